/*
 * Holds one document record: its company, date, period (quarter, month, year), name, path,
 * revision, two type codes, format, priority, status and an attached user. Every field is a plain
 * get/set pair with no checks, so any int is stored as given, including a month or quarter outside
 * the usual range. company_id and company are stored separately, and setting one leaves the other
 * unchanged.
 */
package com.galmetor.extraction.data;

public class Document {
    /**
     * All int fields start at 0, whether initialized here or left at Java's default.
     */
    private int id = 0;
    private int company_id = 0;
    /**
     * document_date is a String, so its format is whatever the caller stores.
     */
    private String document_date;
    private int document_quarter;
    private int document_year;
    private String document_name;
    private String document_path;
    private int document_revision;
    private int document_type1;
    private int document_type2;
    /**
     * user and company hold references to objects that can be shared with other holders, and both
     * are null until set.
     */
    private User user;
    private int status;
    private int document_format;
    private int priority;
    private int document_month;
    private CompanyMain company;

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

    public String getDocument_date() {
        return document_date;
    }

    public void setDocument_date(String document_date) {
        this.document_date = document_date;
    }

    public int getDocument_quarter() {
        return document_quarter;
    }

    public void setDocument_quarter(int document_quarter) {
        this.document_quarter = document_quarter;
    }

    public int getDocument_year() {
        return document_year;
    }

    public void setDocument_year(int document_year) {
        this.document_year = document_year;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public String getDocument_path() {
        return document_path;
    }

    public void setDocument_path(String document_path) {
        this.document_path = document_path;
    }

    public int getDocument_revision() {
        return document_revision;
    }

    public void setDocument_revision(int document_revision) {
        this.document_revision = document_revision;
    }

    public int getDocument_type1() {
        return document_type1;
    }

    public void setDocument_type1(int document_type1) {
        this.document_type1 = document_type1;
    }

    public int getDocument_type2() {
        return document_type2;
    }

    public void setDocument_type2(int document_type2) {
        this.document_type2 = document_type2;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDocument_format() {
        return document_format;
    }

    public void setDocument_format(int document_format) {
        this.document_format = document_format;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDocument_month() {
        return document_month;
    }

    public void setDocument_month(int document_month) {
        this.document_month = document_month;
    }

    public CompanyMain getCompany() {
        return company;
    }

    public void setCompany(CompanyMain company) {
        this.company = company;
    }
}
