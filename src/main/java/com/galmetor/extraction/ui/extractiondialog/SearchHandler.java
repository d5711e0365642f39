package com.galmetor.extraction.ui.extractiondialog;

/**
 * Type of the extraction frames' unused search field; it has no members.
 */
public class SearchHandler {
}
