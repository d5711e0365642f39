/*
 * Carries one row of a company listing as text only, so each value is kept exactly as it was read,
 * with no parsing. toString returns just the name, so a list or combo box built from these objects
 * shows company names.
 */
package com.galmetor.extraction.data;

/**
 * One row of company_view: a hospital with its current name. Every field is text, the id too.
 */
public class CompanyView {

	/**
	 * The id is a String here, unlike the int ids of CompanyName and Company_unlisted, so
	 * comparing it with those needs a conversion.
	 */
	private String id;
	private String company_name;
	private String sector;
	private String stock_code;
	private String ticker;
	private String par_value;
	private String country;
	private String stock_market;
	private String sub_stock_market;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getSector() {
		return sector;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}

	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}

	public String getTicker() {
		return ticker;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public void setPar_value(String par_value) {
		this.par_value = par_value;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setStock_market(String stock_market) {
		this.stock_market = stock_market;
	}

	public void setSub_stock_market(String sub_stock_market) {
		this.sub_stock_market = sub_stock_market;
	}

	/**
	 * Returns null while no name has been set.
	 */
	public String toString() {
		return company_name;
	}

}
