/*
 * Describes a market and one of its sub boards by numeric ids, plus country, market and board name
 * strings. The int constructor fills all five fields from a fixed table of sub ids. The
 * no-argument constructor and the setters let callers set each field freely, with no link between
 * them.
 */
package com.galmetor.extraction.data;

public class StockMarket {
    private int id;
    private int subid;
    private String country;
    private String StockMarket;
    private String subStockMarket;
    /**
     * Sub ids 3, 4 and 5 map to market id 2, and sub ids 8 and 9 map to market id 7, each with its
     * own board label. For example, new StockMarket(4) gets id 2, subid 4 and a board label, and
     * then market 2's country and market strings. Any other sub id matches no branch, so subid
     * stays 0 and not the value passed in.
     */
    public StockMarket(int subid){
        if (subid == 3){
            this.id = 2;
            this.subid = subid;
            this.subStockMarket = "2ND BOARD";
        }else if (subid == 4){
            this.id = 2;
            this.subid = subid;
            this.subStockMarket = "MAIN BOARD";
        }else if (subid == 5){
            this.id = 2;
            this.subid = subid;
            this.subStockMarket = "MESDAQ";
        }else if (subid == 8){
            this.id = 7;
            this.subid = subid;
            this.subStockMarket = "MAIN BOARD";
        }else if (subid == 9){
            this.id = 7;
            this.subid = subid;
            this.subStockMarket = "SESDAQ";
        }

        // This step reads the id set just above. For an unknown sub id, id is still 0, so country
        // and market name stay null.
        if (id == 2){
            country = "MALAYSIA";
            StockMarket = "KLSE";
        } else if (id == 7){
            country = "SINGAPORE";
            StockMarket = "SGX";
        }
    }

    public StockMarket(){

    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStockMarket() {
        return StockMarket;
    }

    /**
     * No "this." is needed because the field name StockMarket differs from the parameter only in
     * case.
     */
    public void setStockMarket(String stockMarket) {
        StockMarket = stockMarket;
    }

    public String getSubStockMarket() {
        return subStockMarket;
    }

    public void setSubStockMarket(String subStockMarket) {
        this.subStockMarket = subStockMarket;
    }

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }
}
