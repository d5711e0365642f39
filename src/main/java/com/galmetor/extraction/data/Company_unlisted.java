/*
 * Plain bean for a company without a listing: an int id plus name, registration, country and
 * description, each stored and returned unchanged.
 */
package com.galmetor.extraction.data;

/**
 * One row of company_unlisted.
 */
public class Company_unlisted {

	/**
	 * Java sets an unassigned int to 0, so the id is 0 until a setter runs.
	 */
	private int id;
	private String company_name;
	private String registration;
	private String country;
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getRegistration() {
		return registration;
	}

	public void setRegistration(String registration) {
		this.registration = registration;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
