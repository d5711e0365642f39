package com.galmetor.extraction.ui.control;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the lists: rows are only shown, never edited in place.
 */
public class CustomTableModel extends DefaultTableModel {

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
