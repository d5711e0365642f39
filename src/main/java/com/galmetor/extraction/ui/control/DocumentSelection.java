package com.galmetor.extraction.ui.control;

/**
 * A file picked for upload and the outcome of its checks. The status starts as OK; the checks
 * replace it with the reason a file is refused.
 */
public class DocumentSelection {

	private String document_name;
	private String document_path;
	private String status = "OK";
	private String type;
	private String country;
	private String ticker;

	public String getDocument_name() {
		return document_name;
	}

	public void setDocument_name(String document_name) {
		this.document_name = document_name;
	}

	public void setDocument_path(String document_path) {
		this.document_path = document_path;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTicker() {
		return ticker;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

}
