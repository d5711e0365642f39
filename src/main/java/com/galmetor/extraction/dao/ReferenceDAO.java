/*
 * Performs substring search, insert, update and delete of ReferencePrice rows in the reference
 * table, each on a caller-supplied Conn. This table has no date column, so a ReferencePrice's date
 * is neither read nor written here. SQL errors are printed and swallowed; only insert reports
 * success.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.ReferencePrice;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReferenceDAO {
	/**
	 * Case-insensitive substring match on price code and description, both required. Because of
	 * the added % signs, any % or _ in a term also acts as a wildcard.
	 */
	public static List<ReferencePrice> search(String price_code, String description, Conn conn) {
		ArrayList<ReferencePrice> ret = new ArrayList<ReferencePrice>();
		String query = "select * from reference "+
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
				// The date field of each ReferencePrice stays unset, since this table has no date.
				p.setThird_party_code(r.getString("third_party_code"));
				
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
	 * Returns true only when no SQLException occurred. The new reference_id comes from company_seq
	 * and p is not updated with it.
	 */
	public static boolean insert(ReferencePrice p, Conn conn) {
		String query = "insert into reference " +
				"(reference_id, price_code, description, unit_price, icd_code, third_party_code) "+
				"values (?,?,?,?,?,?)";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setInt(1, conn.getSeq("company_seq"));
			prep.setString(2, p.getPrice_code());
			prep.setString(3, p.getDescription());
			prep.setDouble(4, p.getUnit_price());
			prep.setString(5, p.getIcd_code());
			prep.setString(6, p.getThird_party_code());
			
			prep.executeUpdate();
			prep.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Replaces all five data columns of the row keyed by p.getId(); a missing id changes nothing
	 * and is not reported.
	 */
	public static void update(ReferencePrice p, Conn conn) {
		String query = "update reference set " +
				"price_code=?, " +
				"description=?, " +
				"unit_price=?, " +
				"icd_code=?, " +
				"third_party_code=? "+
				"where reference_id=?";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setString(1, p.getPrice_code());
			prep.setString(2, p.getDescription());
			prep.setDouble(3, p.getUnit_price());
			prep.setString(4, p.getIcd_code());
			prep.setString(5, p.getThird_party_code());
			prep.setInt(6, p.getId());
			
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only p.getId() is used to pick the row to delete.
	 */
	public static void delete(ReferencePrice p, Conn conn) {
		String query = "delete from reference " +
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
