package com.galmetor.extraction.data;

/**
 * Criteria of a company search. A null name, ticker or industry is not searched on; params
 * counts the name and ticker criteria set; start is the offset of the page.
 */
public class CompanySearchParam {

	private int start;
	private int params;
	private String company_name;
	private String ticker;
	private String industry;
	private String country;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getParams() {
		return params;
	}

	public void setParams(int params) {
		this.params = params;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getTicker() {
		return ticker;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

}
