/*
 * Holds one stored name of a company as a plain bean. The dialog shows each name as a table row
 * and writes edited cells back into the same object by row index, so each object keeps its id
 * across edits. The current flag marks the name in use, and the ticker fields and date travel with
 * that name.
 */
package com.galmetor.extraction.data;

import java.util.Date;

/**
 * One row of company_name: a name and ticker of a company, one of them current.
 */
public class CompanyName {

	/**
	 * 0 by default, which means the name is not stored yet. The dialog's remove step queues a name
	 * for deletion only when this is non-zero, so a name added and removed in one edit is simply
	 * dropped.
	 */
	private int id;
	private int company_id;
	private boolean current;
	private String company_name;
	private String ticker;
	private String third_party_ticker_a;
	private String third_party_ticker_b;
	private Date ticker_date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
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

	public String getThird_party_ticker_a() {
		return third_party_ticker_a;
	}

	public void setThird_party_ticker_a(String third_party_ticker_a) {
		this.third_party_ticker_a = third_party_ticker_a;
	}

	public String getThird_party_ticker_b() {
		return third_party_ticker_b;
	}

	public void setThird_party_ticker_b(String third_party_ticker_b) {
		this.third_party_ticker_b = third_party_ticker_b;
	}

	public Date getTicker_date() {
		return ticker_date;
	}

	public void setTicker_date(Date ticker_date) {
		this.ticker_date = ticker_date;
	}

}
