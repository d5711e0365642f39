/*
 * Describes one attribute and the value rows entered for it. The int type also fixes the length
 * and the number of option slots: setAttribute_type derives attribute_len, and
 * cleanAttributeOptions pads or trims the option list to that count. The has* queries fold the
 * per-row ValueDefinition checks over values only, never values_del.
 */
package com.galmetor.extraction.data.extraction;

import java.util.ArrayList;
import java.util.List;

public class AttributeDefinition {

	private int id = 0;
	private int master = 0;
	private String attribute_name = "";
	private int status = 0;
	private int attribute_type = 0;
	private int attribute_len = 0;
	private List<String> attribute_options;
	private int option_default = 0;
	private List<ValueDefinition> values;
	private List<ValueDefinition> values_del;

	/**
	 * All three lists start empty rather than null, so the loops in the has* methods and
	 * cleanAttributeOptions work at once; the list getters hand back these live lists, so callers
	 * edit this object through them.
	 */
	public AttributeDefinition() {
		attribute_options = new ArrayList<String>();
		values = new ArrayList<ValueDefinition>();
		values_del = new ArrayList<ValueDefinition>();
	}

	public String getAttribute_name() {
		return attribute_name;
	}

	public void setAttribute_name(String attribute_name) {
		this.attribute_name = attribute_name;
	}

	public List<String> getAttribute_options() {
		return attribute_options;
	}

	public void setAttribute_options(List<String> attribute_options) {
		this.attribute_options = attribute_options;
	}

	public int getAttribute_type() {
		return attribute_type;
	}

	/**
	 * attribute_len follows the type except that 18 maps to 9; for example type 5 gives length 5
	 * and type 18 gives length 9.
	 */
	public void setAttribute_type(int attribute_type) {
		this.attribute_type = attribute_type;
		this.attribute_len = attribute_type;
		if (this.attribute_len == 18) this.attribute_len = 9;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMaster() {
		return master;
	}

	public void setMaster(int master) {
		this.master = master;
	}

	public int getOption_default() {
		return option_default;
	}

	public void setOption_default(int option_default) {
		this.option_default = option_default;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<ValueDefinition> getValues() {
		return values;
	}

	public void setValues(List<ValueDefinition> values) {
		this.values = values;
	}

	public List<ValueDefinition> getValues_del() {
		return values_del;
	}

	public void setValues_del(List<ValueDefinition> values_del) {
		this.values_del = values_del;
	}

	public boolean hasAmend() {
		for (ValueDefinition v : this.values) {
			if (v.hasAmend()) return true;
		}
		return false;
	}

	public boolean hasIssue() {
		for (ValueDefinition v : this.values) {
			if (v.hasIssue()) return true;
		}
		return false;
	}

	/**
	 * True on an empty values list, since no row can fail.
	 */
	public boolean hasAllValidated() {
		for (ValueDefinition v : this.values) {
			if (!v.hasAllValidated()) return false;
		}
		return true;
	}

	public boolean hasExtracted() {
		for (ValueDefinition v : this.values) {
			if (v.hasExtracted()) return true;
		}
		return false;
	}

	/**
	 * Makes the option list exactly attribute_type long. Example with type 3: [a] becomes [a,
	 * VALUE, VALUE]; [a, b, c, d, e] has index 3 removed twice, leaving [a, b, c]. Size is read
	 * after padding, so the trim loop runs only when the list was longer.
	 */
	public void cleanAttributeOptions() {
		for (int i = this.attribute_options.size(); i < this.attribute_type; i++) {
			this.attribute_options.add("VALUE");
		}
		int size = this.attribute_options.size();
		for (int i = this.attribute_type; i < size; i++) {
			this.attribute_options.remove(this.attribute_type);
		}
	}

	@Override
	public String toString() {
		return this.getAttribute_name();
	}

	public int getAttribute_len() {
		return attribute_len;
	}
}
