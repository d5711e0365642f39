/*
 * Maps rows of the company_unlisted table to Company_unlisted objects through static methods.
 * getCompany, getList and searchCompany open and close their own Conn; update, create and search
 * use the caller's Conn and leave it open. Name, registration and country are written uppercased,
 * and the search methods uppercase their input so it can match the stored values. SQLExceptions
 * are printed and never reach the caller.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.Company_unlisted;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Company_unlistedDAO {

	public static Company_unlisted getCompany(int id) {
		Company_unlisted comp = new Company_unlisted();
		Conn conn = new Conn();
		try {
			PreparedStatement prep1 = conn.getPrep("select * from company_unlisted where company_unlisted_id = ?");
			prep1.clearParameters();
			prep1.setInt(1,id);
			ResultSet r = prep1.executeQuery();
			// No matching row returns null; the finally block still closes the connection on this
			// early return.
			if (!r.next()) return null;
			comp.setId(id); 
			comp.setCompany_name(r.getString("company_name"));
			comp.setRegistration(r.getString("registration"));
			comp.setCountry(r.getString("country"));
			comp.setDescription(r.getString("description"));
			r.close();
			r = null;
			prep1.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			conn.close();
		}
		// If a SQLException occurs after the row was found, the partly filled object is returned
		// rather than null.
		return comp;
	}

	public static void update(Company_unlisted comp, Conn conn) {
		try {
			PreparedStatement prep = conn.getPrep("update company_unlisted set company_name = ?, registration = ?, country = ?, description = ? where company_unlisted_id = ?");
			prep.clearParameters();
			// Name, registration and country must be non-null, because toUpperCase would throw a
			// NullPointerException, which is not caught. Description is stored as given.
			prep.setString(1,comp.getCompany_name().toUpperCase());
			prep.setString(2,comp.getRegistration().toUpperCase());
			prep.setString(3,comp.getCountry().toUpperCase());
			prep.setString(4,comp.getDescription());
			prep.setInt(5,comp.getId());
			prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the row could not be inserted.
	 */
	public static boolean create(Company_unlisted comp, Conn conn) {
		try {
			PreparedStatement prep = conn.getPrep("insert into company_unlisted(company_unlisted_id, company_name, registration, country, description) values (?,?,?,?,?)");
			prep.clearParameters();
			// The new id always comes from company_unlisted_seq. comp's own id is ignored and is
			// not updated with the new value.
			prep.setInt(1,conn.getSeq("company_unlisted_seq"));
			prep.setString(2,comp.getCompany_name().toUpperCase());
			prep.setString(3,comp.getRegistration().toUpperCase());
			prep.setString(4,comp.getCountry().toUpperCase());
			prep.setString(5,comp.getDescription());
			prep.executeUpdate();
			// True only means executeUpdate did not throw. Any SQLException leads to the false
			// below.
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static List<Company_unlisted> getList(int offset, int limit) {
		List<Company_unlisted> result = new ArrayList<Company_unlisted>();
		Conn conn = new Conn();
		try {
			// limit is bound before offset to match the placeholder order. For example, offset 20
			// and limit 10 return the 21st to 30th rows in name order.
			String query = "select * from company_unlisted order by company_name limit ? offset ?";
			PreparedStatement prep = conn.getPrep(query);
			prep.clearParameters();
			prep.setInt(1,limit);
			prep.setInt(2,offset);
			ResultSet r = prep.executeQuery();
			while (r.next()) {
				Company_unlisted comp = new Company_unlisted();
				comp.setId(r.getInt("company_unlisted_id"));
				comp.setCompany_name(r.getString("company_name"));
				comp.setRegistration(r.getString("registration"));
				comp.setCountry(r.getString("country"));
				comp.setDescription(r.getString("description"));
				result.add(comp);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		conn.close();
		return result;
	}
	
	public static List<Company_unlisted> search(String text, Conn conn) {
		List<Company_unlisted> list = new ArrayList<Company_unlisted>();
		// Uppercasing and then wrapping in % gives a substring match. For example, "pb" becomes
		// "%PB%" and matches any name or registration that contains PB. An empty text gives "%%",
		// which matches every row whose name or registration is not null.
		text = text.toUpperCase();
		text = "%"+text+"%";
		try {
			PreparedStatement prep = conn.getPrep("select * from company_unlisted where company_name like ? or registration like ?");
			prep.clearParameters();
			prep.setString(1,text);
			prep.setString(2,text);
			ResultSet r = prep.executeQuery();
			while (r.next()) {
				Company_unlisted comp = new Company_unlisted();
				comp.setId(r.getInt("company_unlisted_id"));
				comp.setCompany_name(r.getString("company_name"));
				comp.setRegistration(r.getString("registration"));
				comp.setCountry(r.getString("country"));
				comp.setDescription(r.getString("description"));
				list.add(comp);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Name alone is a substring match on the uppercased name. Registration is always an exact
	 * match on the uppercased text, as it is stored. With both given, the uppercased name must
	 * also match exactly.
	 */
	public static List<Company_unlisted> searchCompany(String name, String registration, int start) {
		Conn conn = new Conn();
		List<Company_unlisted> result = new ArrayList<Company_unlisted>();
		String query = "";
		// values bound to the query placeholders, in order
		List<String> params = new ArrayList<String>();

		// Both arguments must be non-null. An empty string means the field is not used as a
		// filter.
		if (name.equals("") && registration.equals("")) {
			query = "select * from company_unlisted";
		}
		else if (!name.equals("") && registration.equals("")) {
			query = "select * from company_unlisted where company_name like ?";
			params.add("%" + name.toUpperCase() + "%");
		}
		else if (name.equals("") && !registration.equals("")) {
			query = "select * from company_unlisted where registration = ?";
			params.add(registration.toUpperCase());
		}
		else {
			// Registration is added to params before name, so the loop below binds them to the
			// first and second placeholder in that order.
			query = "select * from company_unlisted where registration = ? and company_name = ?";
			params.add(registration.toUpperCase());
			params.add(name.toUpperCase());
		}
		// The order clause is added after every variant, so it always comes after any where
		// clause.
		query += " order by company_name";

		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.clearParameters();
			// JDBC parameter indexes start at 1, so list element i is bound to placeholder i + 1.
			for (int i = 0; i < params.size(); i++) {
				prep.setString(i + 1, params.get(i));
			}
			ResultSet r = prep.executeQuery();
			while (r.next()) {
				Company_unlisted comp = new Company_unlisted();
				comp.setId(r.getInt("company_unlisted_id"));
				comp.setCompany_name(r.getString("company_name"));
				comp.setRegistration(r.getString("registration"));
				comp.setCountry(r.getString("country"));
				comp.setDescription(r.getString("description"));
				result.add(comp);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		conn.close();
		return result;
	}

}
