/*
 * Holds one row that links a company (company_main_id) to a stock code and a ticker, with an
 * integer type. The strings start as empty strings and the ints at 0, so a new instance returns
 * non-null strings until a setter is given null.
 */
package com.galmetor.extraction.data;

public class CompanyTE {
    /**
     * company_te_id and company_main_id start at 0 until the caller sets them.
     */
    private int company_te_id = 0;
    private int company_main_id = 0;
    private String stockcode = "";
    private String ticker = "";
    private int type = 0;

    public int getCompany_te_id() {
        return company_te_id;
    }

    public void setCompany_te_id(int company_te_id) {
        this.company_te_id = company_te_id;
    }

    public int getCompany_main_id() {
        return company_main_id;
    }

    public void setCompany_main_id(int company_main_id) {
        this.company_main_id = company_main_id;
    }

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
