/*
 * Holds one reference price entry: a price code, a description, two other code strings, a vendor
 * code, a unit price and a date, keyed by an int id. No field has an initializer, so the strings
 * and the date start as null and the numbers at 0.
 */
package com.galmetor.extraction.data;

import java.util.Date;

public class ReferencePrice {
    private String price_code;
    private String description;
    private String icd_code;
    private String third_party_code;
    private int id;
    private double unit_price;
    /**
     * java.util.Date is mutable and the setter stores the caller's instance, so changing that Date
     * later also changes this entry.
     */
    private Date date;
    private String vendor_code;

    public String getVendor_code() {
        return vendor_code;
    }

    public void setVendor_code(String vendor_code) {
        this.vendor_code = vendor_code;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcd_code() {
        return icd_code;
    }

    public void setIcd_code(String icd_code) {
        this.icd_code = icd_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice_code() {
        return price_code;
    }

    public void setPrice_code(String price_code) {
        this.price_code = price_code;
    }

    public String getThird_party_code() {
        return third_party_code;
    }

    public void setThird_party_code(String third_party_code) {
        this.third_party_code = third_party_code;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }
}
