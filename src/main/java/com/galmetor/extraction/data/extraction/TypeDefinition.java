package com.galmetor.extraction.data.extraction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The template of one document type filled with one document's values: its categories by name,
 * and their names in template order.
 */
public class TypeDefinition {

	private int document = 0;
	private int company_id = 0;
	private int document_year = 0;
	private Map<String, CategoryDefinition> list;
	private List<String> category_list;

	public TypeDefinition() {
		list = new HashMap<String, CategoryDefinition>();
		category_list = new ArrayList<String>();
	}

	public int getDocument() {
		return document;
	}

	public void setDocument(int document) {
		this.document = document;
	}

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public void setDocument_year(int document_year) {
		this.document_year = document_year;
	}

	public Map<String, CategoryDefinition> getList() {
		return list;
	}

	public List<String> getCategory_list() {
		return category_list;
	}
}
