/*
 * Holds one invoice line: the owning company id, the line's own code and description, several
 * other code strings, a unit price, a payable flag, and hospital group and branch strings. No
 * field has an initializer, so a new instance has id 0, unit price 0.0, payable false and every
 * String null. Setters store values unchanged, with no validation.
 */
package com.galmetor.extraction.data;

public class InvoiceLineItem {
    private int id;
    private int company_main_id;
    private String code;
    private String description;
    private String ref_code;
    private String icd_code;
    private String third_party_code;
    private String mma_code;
    /**
     * unit_price is a double, so prices are binary floating point and a decimal amount such as 0.1
     * is held only approximately.
     */
    private double unit_price;
    private boolean payable;
    private String hospital_group;
    private String hospital_branch;

    public String getMma_code() {
        return mma_code;
    }

    public void setMma_code(String mma_code) {
        this.mma_code = mma_code;
    }

    public String getHospital_branch() {
        return hospital_branch;
    }

    public void setHospital_branch(String hospital_branch) {
        this.hospital_branch = hospital_branch;
    }

    public String getHospital_group() {
        return hospital_group;
    }

    public void setHospital_group(String hospital_group) {
        this.hospital_group = hospital_group;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCompany_main_id() {
        return company_main_id;
    }

    public void setCompany_main_id(int company_main_id) {
        this.company_main_id = company_main_id;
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

    /**
     * Uses the JavaBean "is" prefix because the field is a boolean.
     */
    public boolean isPayable() {
        return payable;
    }

    public void setPayable(boolean payable) {
        this.payable = payable;
    }

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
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
