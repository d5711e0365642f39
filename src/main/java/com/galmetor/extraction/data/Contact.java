/*
 * Holds one contact whose six text fields map one to one, in the same order, onto the columns of
 * the dialog's telephone and fax tables: name, designation, department, country code, area code,
 * number.
 */
package com.galmetor.extraction.data;

/**
 * One telephone or fax contact of a company.
 */
public class Contact {

	/**
	 * The dialog builds contacts from table rows without calling setId, so those contacts keep id
	 * 0.
	 */
	private int id;
	private String name;
	private String designation;
	private String department;
	private String country_code;
	private String area_code;
	private String number;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
