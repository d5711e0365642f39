/*
 * Holds one company record: codes, par values with their currencies, the fiscal year end both as a
 * String and as a Date, address, market, status and several child lists. The constructor gives
 * each of the eight list fields its own new empty list, so those getters return a usable list
 * until a setter replaces it. Setters store the reference passed in and getters return that same
 * object, so a list or Date passed in stays shared with the caller. No method here keeps fields in
 * step with each other; for example, ssid and stockmarket are set separately.
 */
package com.galmetor.extraction.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyMain {
    /**
     * id starts at 0 until a caller sets it.
     */
    private int id = 0;
    private String stock_code;
    private String isin;
    private String cclass;
    private String industry_code;
    private String industry_sub_code;
    /**
     * The three par values start at 0.00 and their currency strings at null, so a record with
     * nothing set reads 0.00 with a null currency.
     */
    private double par_value = 0.00;
    private String par_value_currency;
    private double par_value_pref = 0.00;
    private String par_value_pref_currency;
    private double par_value_foreign = 0.00;
    private String par_value_foreign_currency;
    private String fye;
    /**
     * fye and fye2 are separate fields; setting one does not change the other.
     */
    private Date fye2;
    private String country;
    /**
     * Null until setStockmarket is called, since the constructor does not create it.
     */
    private StockMarket stockmarket;
    private int ssid;
    private String sector;
    private int status = 0;
    /**
     * company_name and company_name_delete are two separate lists of the same element type; moving
     * an entry from one to the other is up to the caller.
     */
    private List<CompanyName> company_name;
    private List<CompanyName> company_name_delete;
    /**
     * smi and cticker are raw Lists, so any element type can be added, and callers must cast
     * elements when reading them.
     */
    private List smi;
    private List cticker;
    /**
     * company_te and company_te_del are two separate lists of CompanyTE, kept apart in the same
     * way as the name lists.
     */
    private List<CompanyTE> company_te;
    private List<CompanyTE> company_te_del;
    private String street;
    private String city;
    private String state;
    private String postcode;
    /**
     * telephone and fax are separate Contact lists; adding a Contact to one does not put it in the
     * other.
     */
    private List<Contact> telephone;
    private List<Contact> fax;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public List<Contact> getFax() {
        return fax;
    }

    public void setFax(List<Contact> fax) {
        this.fax = fax;
    }

    public List<Contact> getTelephone() {
        return telephone;
    }

    public void setTelephone(List<Contact> telephone) {
        this.telephone = telephone;
    }


    /**
     * Each instance gets its own lists, so two CompanyMain objects never share a child list unless
     * a setter passes the same one to both.
     */
    public CompanyMain(){
        setCompany_name(new ArrayList<CompanyName>());
        setCompany_name_delete(new ArrayList<CompanyName>());
        setSmi(new ArrayList());
        setCticker(new ArrayList());
        setCompany_te(new ArrayList<CompanyTE>());
        setCompany_te_del(new ArrayList<CompanyTE>());
        setTelephone(new ArrayList<Contact>());
        setFax(new ArrayList<Contact>());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getCclass() {
        return cclass;
    }

    public void setCclass(String cclass) {
        this.cclass = cclass;
    }

    public String getIndustry_code() {
        return industry_code;
    }

    public void setIndustry_code(String industry_code) {
        this.industry_code = industry_code;
    }

    public String getIndustry_sub_code() {
        return industry_sub_code;
    }

    public void setIndustry_sub_code(String industry_sub_code) {
        this.industry_sub_code = industry_sub_code;
    }

    public double getPar_value() {
        return par_value;
    }

    public void setPar_value(double par_value) {
        this.par_value = par_value;
    }

    public String getPar_value_currency() {
        return par_value_currency;
    }

    public void setPar_value_currency(String par_value_currency) {
        this.par_value_currency = par_value_currency;
    }

    public double getPar_value_pref() {
        return par_value_pref;
    }

    public void setPar_value_pref(double par_value_pref) {
        this.par_value_pref = par_value_pref;
    }

    public String getPar_value_pref_currency() {
        return par_value_pref_currency;
    }

    public void setPar_value_pref_currency(String par_value_pref_currency) {
        this.par_value_pref_currency = par_value_pref_currency;
    }

    public double getPar_value_foreign() {
        return par_value_foreign;
    }

    public void setPar_value_foreign(double par_value_foreign) {
        this.par_value_foreign = par_value_foreign;
    }

    public String getPar_value_foreign_currency() {
        return par_value_foreign_currency;
    }

    public void setPar_value_foreign_currency(String par_value_foreign_currency) {
        this.par_value_foreign_currency = par_value_foreign_currency;
    }

    public String getFye() {
        return fye;
    }

    public void setFye(String fye) {
        this.fye = fye;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public StockMarket getStockmarket() {
        return stockmarket;
    }

    public void setStockmarket(StockMarket stockmarket) {
        this.stockmarket = stockmarket;
    }

    public int getSsid() {
        return ssid;
    }

    public void setSsid(int ssid) {
        this.ssid = ssid;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CompanyName> getCompany_name() {
        return company_name;
    }

    public void setCompany_name(List<CompanyName> company_name) {
        this.company_name = company_name;
    }

    public List<CompanyName> getCompany_name_delete() {
        return company_name_delete;
    }

    public void setCompany_name_delete(List<CompanyName> company_name_delete) {
        this.company_name_delete = company_name_delete;
    }

    /**
     * Returns the stored raw list itself, so adding to the result changes this record.
     */
    public List getSmi() {
        return smi;
    }

    public void setSmi(List smi) {
        this.smi = smi;
    }

    public List getCticker() {
        return cticker;
    }

    public void setCticker(List cticker) {
        this.cticker = cticker;
    }

    public Date getFye2() {
        return fye2;
    }

    public void setFye2(Date fye2) {
        this.fye2 = fye2;
    }

    public List<CompanyTE> getCompany_te() {
        return company_te;
    }

    public void setCompany_te(List<CompanyTE> company_te) {
        this.company_te = company_te;
    }

    public List<CompanyTE> getCompany_te_del() {
        return company_te_del;
    }

    public void setCompany_te_del(List<CompanyTE> company_te_del) {
        this.company_te_del = company_te_del;
    }
}
