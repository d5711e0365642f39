/*
 * Reads and writes the diagnosis table as ReferencePrice objects through static methods. Every
 * method uses the caller's Conn and leaves it open. SQLExceptions are printed, not thrown.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.ReferencePrice;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DiagnosisDAO {

	public static List<ReferencePrice> search(String price_code, String description, Conn conn) {
		ArrayList<ReferencePrice> ret = new ArrayList<ReferencePrice>();
		// Applying upper to both the column and the parameter makes each condition
		// case-insensitive. Because the inputs are wrapped in %, empty strings match every row
		// whose price code and description are not null.
		String query = "select * from diagnosis where upper(price_code) like upper(?) and upper(description) like upper(?) ";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setString(1, "%" + price_code + "%");
			prep.setString(2, "%" + description + "%");
			ResultSet r = prep.executeQuery();
			while (r.next()) {
				ReferencePrice p = new ReferencePrice();
				p.setId(r.getInt("reference_id"));
				p.setPrice_code(r.getString("price_code"));
				p.setDescription(r.getString("description"));
				p.setUnit_price(r.getDouble("unit_price"));
				p.setIcd_code(r.getString("icd_code"));
				p.setThird_party_code(r.getString("third_party_code"));
				p.setVendor_code(r.getString("vendor_code"));
				ret.add(p);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static void insert(ReferencePrice p, Conn conn) {
		String query = "insert into diagnosis (reference_id, price_code, description, unit_price, icd_code, third_party_code, vendor_code) values (?,?,?,?,?,?,?)";
		try {
			PreparedStatement prep = conn.getPrep(query);
			// The new reference_id comes from the company_seq sequence. It is not written back
			// into p, so p's id stays unchanged after the insert.
			prep.setInt(1, conn.getSeq("company_seq"));
			prep.setString(2, p.getPrice_code());
			prep.setString(3, p.getDescription());
			prep.setDouble(4, p.getUnit_price());
			prep.setString(5, p.getIcd_code());
			prep.setString(6, p.getThird_party_code());
			prep.setString(7, p.getVendor_code());
			prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void update(ReferencePrice p, Conn conn) {
		String query = "update diagnosis set price_code=?, description=?, unit_price=?, icd_code=?, third_party_code=?, vendor_code = ? where reference_id=?";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setString(1, p.getPrice_code());
			prep.setString(2, p.getDescription());
			prep.setDouble(3, p.getUnit_price());
			prep.setString(4, p.getIcd_code());
			prep.setString(5, p.getThird_party_code());
			prep.setString(6, p.getVendor_code());
			// The row is chosen only by p's id. Every other column is overwritten with p's values,
			// including nulls.
			prep.setInt(7, p.getId());
			prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void delete(ReferencePrice p, Conn conn) {
		String query = "delete from diagnosis where reference_id=?";		try {
			PreparedStatement prep = conn.getPrep(query);
			// Only the id of p is used, and it selects the single row to delete.
			prep.setInt(1, p.getId());
			prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
