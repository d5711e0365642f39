/*
 * Reads and writes rows of the invoice_line_item table, mapping each to an InvoiceLineItem whose
 * group and branch names come from the joined company_view row. Items can be looked up by id, by
 * case-insensitive substring on code and description, or through the database function
 * fuzzy_match. The fuzzy lookups return a Pair of a best-first list and a map from each item to
 * its match score. Every method works on a caller-supplied Conn and closes only the statements and
 * result sets it opens itself. SQL errors are printed and swallowed, so callers see null, an empty
 * or partial result, or a silent no-op rather than an exception.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.InvoiceLineItem;
import com.galmetor.tools.Conn;
import com.galmetor.tools.Pair;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state: every member is static and needs the caller's Conn for each call.
 */
public class InvoiceLineItemDAO {
	/**
	 * Fetches one item by primary key, joined to company_view, and returns null both when no row
	 * matches and when the query fails, so callers cannot tell the two apart. The join is an inner
	 * one, so an item whose company_main_id has no company_view row is not found at all.
	 */
	public static InvoiceLineItem getInvoiceItemID(Conn conn, int id) {
		String query = "select * from " + 
				"invoice_line_item, company_view "+
				"where invoice_line_item.company_main_id=company_view.company_main_id " + 
				"and invoice_line_item.invoice_line_item_id=? ";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setInt(1, id);
			
			ResultSet r = prep.executeQuery();

			if (r.next() == false) {
				r.close();
				prep.close();
				return null;
			}
			else {
				InvoiceLineItem i = new InvoiceLineItem();
				
				i.setId(r.getInt("invoice_line_item_id"));
				i.setCompany_main_id(r.getInt("company_main_id"));
				i.setCode(r.getString("code"));
				i.setDescription(r.getString("description"));
				i.setRef_code(r.getString("ref_code"));
				i.setUnit_price(r.getDouble("unit_price"));
				i.setIcd_code(r.getString("icd_code"));
				i.setThird_party_code(r.getString("third_party_code"));
				i.setPayable(r.getBoolean("payable"));
				// sector and company_name come from company_view, not from invoice_line_item, and
				// fill the hospital group and branch.
				i.setHospital_group(r.getString("sector"));
				i.setHospital_branch(r.getString("company_name"));
				i.setMma_code(r.getString("mma_code"));
				r.close();
				prep.close();
				
				return i;
			}
		} catch (SQLException e) {
			System.out.println(e);
		}
		return null;
	}
	
	/**
	 * Scores one company's items against code alone and keeps hits scoring at least 50.0, best
	 * first, at most 10. The list keeps that order and probMatch gives each item's score; for
	 * example, if the top hit scores 87.5, it is list.get(0) and probMatch maps it to 87.5.
	 */
	public static Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem, Double>> fuzzySearchCode(int company_main_id, String code, Conn conn) {
		
		ArrayList<InvoiceLineItem> list = new ArrayList<InvoiceLineItem>(10);
		HashMap<InvoiceLineItem, Double> probMatch = new HashMap<InvoiceLineItem, Double>(10);
		
		try {
			// fuzzy_match is given an array of search values, the id column name, an array of
			// columns to compare and the text of a subquery. The database splices company_main_id
			// into that text with ||, so the bound integer becomes part of the subquery string.
			// Its row_id output is joined back to the full item plus company_view row, which
			// supplies the columns read below.
			PreparedStatement prep = conn.getPrep(
					"SELECT *, MATCH_INFO.prob_match AS prob FROM " +
					"fuzzy_match(ARRAY[?],'invoice_line_item_id',ARRAY['code'], " + 
					"'(SELECT * FROM invoice_line_item WHERE invoice_line_item.company_main_id=' || ? || ') AS invoice_line_info') AS MATCH_INFO " +
					"INNER JOIN " + 
					"(SELECT * FROM invoice_line_item, company_view WHERE invoice_line_item.company_main_id=company_view.company_main_id) AS INVOICE_INFO " + 
					"ON (INVOICE_INFO.invoice_line_item_id=MATCH_INFO.row_id) " + 
					"WHERE MATCH_INFO.prob_match >= 50.0 " + 
					"ORDER BY MATCH_INFO.prob_match DESC " +
					"FETCH FIRST 10 ROWS ONLY;");
			
			
			prep.clearParameters();
			// Parameter 1 fills ARRAY[?] and parameter 2 fills the || ? || slot inside the
			// subquery text, so this order must follow the SQL.
			prep.setString(1, code);
			prep.setInt(2, company_main_id);
			
			System.out.println("Prepared Statement:\n" + prep);

			ResultSet r = prep.executeQuery();
			

			while(r.next())
			{
				InvoiceLineItem i = new InvoiceLineItem();
				
				// Row data
				i.setId(r.getInt("invoice_line_item_id"));
				i.setCompany_main_id(r.getInt("company_main_id"));
				i.setCode(r.getString("code"));
				i.setDescription(r.getString("description"));
				i.setRef_code(r.getString("ref_code"));
				i.setUnit_price(r.getDouble("unit_price"));
				i.setIcd_code(r.getString("icd_code"));
				i.setThird_party_code(r.getString("third_party_code"));
				i.setPayable(r.getBoolean("payable"));
				i.setHospital_group(r.getString("sector"));
				i.setHospital_branch(r.getString("company_name"));
				i.setMma_code(r.getString("mma_code"));
				
				// Match probability
				Double prob = r.getDouble("prob");
				
				list.add(i);
				probMatch.put(i, prob);
				
				// break to ensure only a maximum of 10 to be done
				if(list.size() == 10) break;
			}
			r.close();
			prep.close();
		}
		catch (SQLException e) {
			// On failure the pair is still returned, holding whatever rows were read before the
			// error, possibly none.
			e.printStackTrace();
		}
		return new Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem,Double>>(list, probMatch);
	}
	
	/**
	 * Works like fuzzySearchCode but compares description only. Here the 10-row cap rests on FETCH
	 * FIRST alone, with no client-side break.
	 */
	public static Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem, Double>> fuzzySearchDescription(int company_main_id, String description, Conn conn) {

		ArrayList<InvoiceLineItem> list = new ArrayList<InvoiceLineItem>(10);
		HashMap<InvoiceLineItem, Double> probMatch = new HashMap<InvoiceLineItem, Double>(10);

		try {
			PreparedStatement prep = conn.getPrep(
					"SELECT *, MATCH_INFO.prob_match AS prob FROM " +
					"fuzzy_match(ARRAY[?],'invoice_line_item_id',ARRAY['description'], " + 
					"'(SELECT * FROM invoice_line_item WHERE invoice_line_item.company_main_id=' || ? || ') AS invoice_line_info') AS MATCH_INFO " +
					"INNER JOIN " + 
					"(SELECT * FROM invoice_line_item, company_view WHERE invoice_line_item.company_main_id=company_view.company_main_id) AS INVOICE_INFO " + 
					"ON (INVOICE_INFO.invoice_line_item_id=MATCH_INFO.row_id) " + 
					"WHERE MATCH_INFO.prob_match >= 50.0 " + 
					"ORDER BY MATCH_INFO.prob_match DESC " +
					"FETCH FIRST 10 ROWS ONLY; "); 
			
			prep.clearParameters();
			// The description goes into ARRAY[?] and the company id into the subquery text, as in
			// the code search.
			prep.setString(1, description);
			prep.setInt(2, company_main_id);

            System.out.println("Prepared Statement:\n" + prep);
			
			ResultSet r = prep.executeQuery();
			
			while(r.next())
			{
				InvoiceLineItem i = new InvoiceLineItem();
				
				// Row data
				i.setId(r.getInt("invoice_line_item_id"));
				i.setCompany_main_id(r.getInt("company_main_id"));
				i.setCode(r.getString("code"));
				i.setDescription(r.getString("description"));
				i.setRef_code(r.getString("ref_code"));
				i.setUnit_price(r.getDouble("unit_price"));
				i.setIcd_code(r.getString("icd_code"));
				i.setThird_party_code(r.getString("third_party_code"));
				i.setPayable(r.getBoolean("payable"));
				i.setHospital_group(r.getString("sector"));
				i.setHospital_branch(r.getString("company_name"));
				i.setMma_code(r.getString("mma_code"));
				
				// Match probability
				Double prob = r.getDouble("prob");
				
				list.add(i);
				probMatch.put(i, prob);
			}
			r.close();
			prep.close();
		} 
		catch (SQLException e) {
			System.out.println(e);
		}

		return new Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem,Double>>(list, probMatch);
	}
	
	/**
	 * Compares code and description together. ARRAY[?,?] pairs position by position with
	 * ARRAY['code','description'], so parameters 1 and 2 must keep that order. The company id
	 * moves to parameter 3.
	 */
	public static Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem, Double>> fuzzySearchCodeDescription(int company_main_id, String code, String description, Conn conn) {

		ArrayList<InvoiceLineItem> list = new ArrayList<InvoiceLineItem>(10);
		HashMap<InvoiceLineItem, Double> probMatch = new HashMap<InvoiceLineItem, Double>(10);

		try {
			PreparedStatement prep = conn.getPrep(
					"SELECT *, MATCH_INFO.prob_match AS prob FROM " +
					"fuzzy_match(ARRAY[?,?],'invoice_line_item_id',ARRAY['code','description'], " + 
					"'(SELECT * FROM invoice_line_item WHERE invoice_line_item.company_main_id=' || ? || ') AS invoice_line_info') AS MATCH_INFO " +
					"INNER JOIN " + 
					"(SELECT * FROM invoice_line_item, company_view WHERE invoice_line_item.company_main_id=company_view.company_main_id) AS INVOICE_INFO " + 
					"ON (INVOICE_INFO.invoice_line_item_id=MATCH_INFO.row_id) " + 
					"WHERE MATCH_INFO.prob_match >= 50.0 " + 
					"ORDER BY MATCH_INFO.prob_match DESC " +
					"FETCH FIRST 10 ROWS ONLY; ");

			prep.clearParameters();
			prep.setString(1, code);
			prep.setString(2, description);
			prep.setInt(3, company_main_id);

            System.out.println("Prepared Statement:\n" + prep);
			
			ResultSet r = prep.executeQuery();
			
			while(r.next())
			{
				InvoiceLineItem i = new InvoiceLineItem();
				
				// Row data
				i.setId(r.getInt("invoice_line_item_id"));
				i.setCompany_main_id(r.getInt("company_main_id"));
				i.setCode(r.getString("code"));
				i.setDescription(r.getString("description"));
				i.setRef_code(r.getString("ref_code"));
				i.setUnit_price(r.getDouble("unit_price"));
				i.setIcd_code(r.getString("icd_code"));
				i.setThird_party_code(r.getString("third_party_code"));
				i.setPayable(r.getBoolean("payable"));
				i.setHospital_group(r.getString("sector"));
				i.setHospital_branch(r.getString("company_name"));
				i.setMma_code(r.getString("mma_code"));
				
				// Match probability
				Double prob = r.getDouble("prob");
				
				list.add(i);
				probMatch.put(i, prob);
			}
			r.close();
			prep.close();
		} 
		catch (SQLException e) {
			System.out.println(e);
		}

		return new Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem,Double>>(list, probMatch);
	}
	
	/**
	 * Case-insensitive substring search within one company, where both terms must match. Rows come
	 * back unscored and uncapped, in whatever order the database yields them. A failure partway
	 * through returns the rows gathered so far.
	 */
	public static List<InvoiceLineItem> search(int company_main_id, String code, String description, Conn conn) {
		ArrayList<InvoiceLineItem> ret = new ArrayList<InvoiceLineItem>();
		
		String query = "select * from " + 
				"invoice_line_item, company_view "+
				"where invoice_line_item.company_main_id=company_view.company_main_id " + 
				"and invoice_line_item.company_main_id=? " +
				"and upper(invoice_line_item.code) like upper(?) " +
				"and upper(invoice_line_item.description) like upper(?) ";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setInt(1, company_main_id);
			// Wrapping each term in % makes it a substring match, and any % or _ inside the term
			// also acts as a LIKE wildcard.
			prep.setString(2, "%"+code+"%");
			prep.setString(3, "%"+description+"%");
			
			ResultSet r = prep.executeQuery();

			while (r.next()) {
				InvoiceLineItem i = new InvoiceLineItem();
				
				i.setId(r.getInt("invoice_line_item_id"));
				i.setCompany_main_id(r.getInt("company_main_id"));
				i.setCode(r.getString("code"));
				i.setDescription(r.getString("description"));
				i.setRef_code(r.getString("ref_code"));
				i.setUnit_price(r.getDouble("unit_price"));
				i.setIcd_code(r.getString("icd_code"));
				i.setThird_party_code(r.getString("third_party_code"));
				i.setPayable(r.getBoolean("payable"));
				i.setHospital_group(r.getString("sector"));
				i.setHospital_branch(r.getString("company_name"));
				i.setMma_code(r.getString("mma_code"));
				
				ret.add(i);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			System.out.println(e);
		}
		
		return ret;
	}

	/**
	 * Hospital group and branch are not columns of invoice_line_item, so they are not written.
	 */
	public static void insert(InvoiceLineItem i, Conn conn) {
		String query = "insert into invoice_line_item " + 
				"(invoice_line_item_id, company_main_id, code, description, ref_code, unit_price, icd_code, third_party_code, payable, mma_code) " +
				"values (?,?,?,?,?,?,?,?,?,?)";
		try {
			PreparedStatement prep = conn.getPrep(query);
			// The new id comes from the company_seq sequence through conn.getSeq, not from
			// i.getId(), and i is not updated with it, so the caller does not learn the stored id.
			prep.setInt(1, conn.getSeq("company_seq"));
			prep.setInt(2, i.getCompany_main_id());
			prep.setString(3, i.getCode());
			prep.setString(4, i.getDescription());
			prep.setString(5, i.getRef_code());
			prep.setDouble(6, i.getUnit_price());
			prep.setString(7, i.getIcd_code());
			prep.setString(8, i.getThird_party_code());
			prep.setBoolean(9, i.isPayable());
			prep.setString(10, i.getMma_code());
			
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Matches on i.getId() and overwrites every data column except company_main_id, which keeps
	 * its stored value. An id that matches no row changes nothing and reports nothing.
	 */
	public static void update(InvoiceLineItem i, Conn conn) {
		String query = "update invoice_line_item set " +
				"code=?, " +
				"description=?, " +
				"ref_code=?, " +
				"unit_price=?, " +
				"icd_code=?, " +
				"third_party_code=?, " +
				"payable=?, " +
				"mma_code=? "+
				"where invoice_line_item_id=?";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setString(1, i.getCode());
			prep.setString(2, i.getDescription());
			prep.setString(3, i.getRef_code());
			prep.setDouble(4, i.getUnit_price());
			prep.setString(5, i.getIcd_code());
			prep.setString(6, i.getThird_party_code());
			prep.setBoolean(7, i.isPayable());
			prep.setString(8, i.getMma_code());
			prep.setInt(9, i.getId());
			
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only i.getId() is used; the other fields of i are ignored.
	 */
	public static void delete(InvoiceLineItem i, Conn conn) {
		String query = "delete from invoice_line_item " +
				"where invoice_line_item_id=?";
		try {
			PreparedStatement prep = conn.getPrep(query);
			prep.setInt(1, i.getId());
			
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
}
