/*
 * Plain mutable holder for one record: two int fields and a String name, each read and written
 * through a getter and setter with no checks, so the ints start at 0 and the name at null until
 * set.
 */
package com.galmetor.extraction.data;

public class StockMarketIndex {

	private int stock_market_index_id;
	private int sub_stock_market_id_key;
	private String stock_market_index_name;

	public int getStock_market_index_id() {
		return stock_market_index_id;
	}

	public void setStock_market_index_id(int stock_market_index_id) {
		this.stock_market_index_id = stock_market_index_id;
	}

	public int getSub_stock_market_id_key() {
		return sub_stock_market_id_key;
	}

	public void setSub_stock_market_id_key(int sub_stock_market_id_key) {
		this.sub_stock_market_id_key = sub_stock_market_id_key;
	}

	public String getStock_market_index_name() {
		return stock_market_index_name;
	}

	public void setStock_market_index_name(String stock_market_index_name) {
		this.stock_market_index_name = stock_market_index_name;
	}

}
