/*
 * Pairs a map of attributes keyed by name with a list of the same names in template order. The map
 * gives lookup and the list gives order, so code that adds an attribute must update both to keep
 * them in step.
 */
package com.galmetor.extraction.data.extraction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One category of a template: its attributes by name, and their names in template order.
 */
public class CategoryDefinition {

	private String category_name = "";
	private Map<String, AttributeDefinition> list;
	private List<String> attributes;

	public CategoryDefinition() {
		list = new HashMap<String, AttributeDefinition>();
		attributes = new ArrayList<String>();
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public Map<String, AttributeDefinition> getList() {
		return list;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	/**
	 * Returns "" until a name is set.
	 */
	public String toString() {
		return category_name;
	}
}
