/*
 * Reads stock market entries from stock_market_view, each row pairing a main market with a
 * sub-market, a country and their ids. Methods without a Conn parameter open a new Conn and close
 * it before returning; those that take one leave it open for the caller. Single-row lookups read
 * only the first matching row. When nothing matches or the query fails, they return an empty
 * StockMarket rather than null, so callers must check its fields. Errors are printed and
 * swallowed.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.StockMarket;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StockMarketDAO {
	
	/**
	 * Lists every row of the view but fills only the country and the two ids; both name fields
	 * stay unset.
	 */
	public static List<StockMarket> getStockMarketList() {
		List<StockMarket> result = new ArrayList<StockMarket>();
		Conn conn = new Conn();
		
		try {
			PreparedStatement prep = conn.getPrep(
					"select * from stock_market_view");
			
			ResultSet r = prep.executeQuery();

			while (r.next()) {
				StockMarket sm = new StockMarket();
				sm.setCountry(r.getString("country"));
				sm.setId(r.getInt("stock_market_id"));
				sm.setSubid(r.getInt("sub_stock_market_id"));
				result.add(sm);
			}
			
			r.close();
			prep.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached after success or after a caught SQLException, so the connection opened above is
		// closed on both paths.
		conn.close();
		
		return result;
	}

	/**
	 * Lists the sub-markets of the main market whose sm_name equals main exactly, with both names
	 * filled in.
	 */
	public static List<StockMarket> getStockMarketList(String main) {
		List<StockMarket> result = new ArrayList<StockMarket>();
		Conn conn = new Conn();
		
		try {
			PreparedStatement prep = conn.getPrep(
					"select * from stock_market_view " +
					"where sm_name = ?");
			
			prep.clearParameters();
			prep.setString(1, main);

			ResultSet r = prep.executeQuery();

			while (r.next()) {
				StockMarket sm = new StockMarket();
				sm.setCountry(r.getString("country"));
				sm.setId(r.getInt("stock_market_id"));
				sm.setSubid(r.getInt("sub_stock_market_id"));
				sm.setStockMarket(r.getString("sm_name"));
				sm.setSubStockMarket(r.getString("ssm_name"));
				result.add(sm);
			}
			
			r.close();
			prep.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		conn.close();
		
		return result;
	}
	
	/**
	 * Backs the name-based getStockMarket overloads. It matches ssm_name exactly and keeps only
	 * the first row if several sub-markets share that name.
	 */
	private static StockMarket getStockMarketData(Conn conn, String subMarket) {
		StockMarket sm = new StockMarket();
		
		try {
			PreparedStatement prep = conn.getPrep(
					"select * from stock_market_view " +
					"where ssm_name = ?");
			
			prep.clearParameters();
			prep.setString(1, subMarket);

			ResultSet r = prep.executeQuery();

			if (r.next()) {
				sm.setCountry(r.getString("country"));
				sm.setId(r.getInt("stock_market_id"));
				sm.setSubid(r.getInt("sub_stock_market_id"));
				sm.setStockMarket(r.getString("sm_name"));
				sm.setSubStockMarket(r.getString("ssm_name"));
			}
			
			r.close();
			prep.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		return sm;
	}

	/**
	 * Matches on sub_stock_market_id, not stock_market_id, so id must be a sub-market id.
	 */
	private static StockMarket getStockMarketData(Conn conn, int id) {
		StockMarket sm = new StockMarket();
		
		try {
			PreparedStatement prep = conn.getPrep(
					"select * from stock_market_view " +
					"where sub_stock_market_id = ?");
			
			prep.clearParameters();
			prep.setInt(1, id);

			ResultSet r = prep.executeQuery();

			if (r.next()) {
				sm.setCountry(r.getString("country"));
				sm.setId(r.getInt("stock_market_id"));
				sm.setSubid(r.getInt("sub_stock_market_id"));
				sm.setStockMarket(r.getString("sm_name"));
				sm.setSubStockMarket(r.getString("ssm_name"));
			}
			
			r.close();
			prep.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		return sm;
	}

	/**
	 * Opens and closes its own connection for the single lookup.
	 */
	public static StockMarket getStockMarket(int id) {
		Conn conn = new Conn();
		
		StockMarket sm = getStockMarketData(conn, id);

		conn.close();
		
		return sm;
	}

	/**
	 * Reuses the caller's connection and leaves it open.
	 */
	public static StockMarket getStockMarket(Conn conn, int id) {
		return getStockMarketData(conn, id);
	}

	public static StockMarket getStockMarket(String subMarket) {
		Conn conn = new Conn();
		
		StockMarket sm = getStockMarketData(conn, subMarket);

		conn.close();
		
		return sm;
	}

	public static StockMarket getStockMarket(Conn conn, String subMarket) {
		
		return getStockMarketData(conn, subMarket);
	}

	/**
	 * Adds country to the name match, so a sub-market name found in several countries resolves to
	 * the one in the given country. It catches any Exception, not only SQLException, so runtime
	 * errors also end in a printed trace and a possibly empty result.
	 */
	public static StockMarket getStockMarket(String country, String ssm, Conn conn) {
		StockMarket sm = new StockMarket();
		
		try {
			PreparedStatement prep = conn.getPrep(
					"select * from stock_market_view " +
					"where country = ? and ssm_name = ?");
			
			prep.clearParameters();
			prep.setString(1, country);
			prep.setString(2, ssm);

			ResultSet r = prep.executeQuery();

			if (r.next()) {
				sm.setCountry(r.getString("country"));
				sm.setId(r.getInt("stock_market_id"));
				sm.setSubid(r.getInt("sub_stock_market_id"));
				sm.setStockMarket(r.getString("sm_name"));
				sm.setSubStockMarket(r.getString("ssm_name"));
			}
			
			r.close();
			prep.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return sm;
	}
}
