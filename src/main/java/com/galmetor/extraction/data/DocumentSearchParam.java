/*
 * Collects the filters of a document search as strings. Every field begins as "", so a caller can
 * test each field for emptiness to decide whether to filter on it, without checking for null.
 * Dates and the year are held as text, and nothing here parses them or checks their range.
 */
package com.galmetor.extraction.data;

/**
 * Criteria of a document search. Every field starts empty, which means not searched on.
 */
public class DocumentSearchParam {

	private String country = "";
	private String document_type = "";
	/**
	 * This field has a getter but no setter in this class, so it reads as "" on every instance.
	 */
	private String extraction_type = "";
	/**
	 * The year is text, so the setter accepts "" and non-numeric values alike.
	 */
	private String document_year = "";
	private String document_status = "";
	private String company_name = "";
	private String company_ticker = "";
	/**
	 * date_from and date_to are set independently; nothing here checks that the from date comes
	 * before the to date.
	 */
	private String date_from = "";
	private String date_to = "";
	private String industry = "";

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDocument_type() {
		return document_type;
	}

	public void setDocument_type(String document_type) {
		this.document_type = document_type;
	}

	public String getExtraction_type() {
		return extraction_type;
	}

	public String getDocument_year() {
		return document_year;
	}

	public void setDocument_year(String document_year) {
		this.document_year = document_year;
	}

	public String getDocument_status() {
		return document_status;
	}

	public void setDocument_status(String document_status) {
		this.document_status = document_status;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_ticker() {
		return company_ticker;
	}

	public void setCompany_ticker(String company_ticker) {
		this.company_ticker = company_ticker;
	}

	public String getDate_from() {
		return date_from;
	}

	public void setDate_from(String date_from) {
		this.date_from = date_from;
	}

	public String getDate_to() {
		return date_to;
	}

	public void setDate_to(String date_to) {
		this.date_to = date_to;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

}
