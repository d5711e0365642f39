/*
 * Maps rows of the mma_reference table to ReferencePrice objects for substring search, insert,
 * update and delete, all on a caller-supplied Conn. Each row also carries a date, converted
 * between java.util.Date and java.sql.Date on the way in and out. SQL errors are printed and
 * swallowed; only insert reports success, through its boolean.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.ReferencePrice;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MmaReferenceDAO {
	/**
	 * Both terms are case-insensitive substring matches and must hold together. Results are
	 * unordered and unlimited, and a failure mid-read returns the rows gathered so far.
	 */
	public static List<ReferencePrice> search(String price_code, String description, Conn conn) {
		ArrayList<ReferencePrice> ret = new ArrayList<ReferencePrice>();
		String query = "select * from mma_reference "+
				"where upper(price_code) like upper(?) " +
				"and upper(description) like upper(?) ";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setString(1, "%"+price_code+"%");
			prep.setString(2, "%"+description+"%");

			ResultSet r = prep.executeQuery();
			while (r.next()) {
				ReferencePrice p = new ReferencePrice();
				
				p.setId(r.getInt("reference_id"));
				p.setPrice_code(r.getString("price_code"));
				p.setDescription(r.getString("description"));
				p.setUnit_price(r.getDouble("unit_price"));
				p.setIcd_code(r.getString("icd_code"));
				p.setThird_party_code(r.getString("third_party_code"));
				// Copies the SQL date's millisecond value into a plain java.util.Date, so callers
				// get no JDBC type.
				p.setDate(new Date(r.getDate("date").getTime()));
				
				ret.add(p);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * Returns true only when the statement ran without an SQLException. The id is drawn from
	 * company_seq and is not written back to p.
	 */
	public static boolean insert(ReferencePrice p, Conn conn) {
		String query = "insert into mma_reference " +
				"(reference_id, price_code, description, unit_price, icd_code, third_party_code, date) "+
				"values (?,?,?,?,?,?,?)";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setInt(1, conn.getSeq("company_seq"));
			prep.setString(2, p.getPrice_code());
			prep.setString(3, p.getDescription());
			prep.setDouble(4, p.getUnit_price());
			prep.setString(5, p.getIcd_code());
			prep.setString(6, p.getThird_party_code());
			// Converts back the other way, keeping the same millisecond value.
			prep.setDate(7, new java.sql.Date(p.getDate().getTime()));
			
			prep.executeUpdate();
			prep.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Overwrites every column, the date included, of the row whose reference_id equals p.getId();
	 * no status is returned.
	 */
	public static void update(ReferencePrice p, Conn conn) {
		String query = "update mma_reference set " +
				"price_code=?, " +
				"description=?, " +
				"unit_price=?, " +
				"icd_code=?, " +
				"third_party_code=?, " +
				"date=? "+
				"where reference_id=?";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setString(1, p.getPrice_code());
			prep.setString(2, p.getDescription());
			prep.setDouble(3, p.getUnit_price());
			prep.setString(4, p.getIcd_code());
			prep.setString(5, p.getThird_party_code());
			prep.setDate(6, new java.sql.Date(p.getDate().getTime()));
			prep.setInt(7, p.getId());
			
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only p.getId() decides which row is removed, and no status is returned.
	 */
	public static void delete(ReferencePrice p, Conn conn) {
		String query = "delete from mma_reference " +
				"where reference_id=?";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setInt(1, p.getId());
			
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
