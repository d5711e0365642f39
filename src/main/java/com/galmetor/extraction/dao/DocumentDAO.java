/*
 * Reads and writes document records for the extraction tool through prepared statements from the
 * Conn wrapper. New documents go into documents together with an extr_main row, and reads come
 * from document_view, each row becoming a Document with a CompanyMain that holds one CompanyName.
 * DocumentCheck resolves company_id and marks a status for each entry of an import batch, and
 * insert then stores that company_id. Workflow moves change owner and status for many documents in
 * one transaction. Every method catches its SQL errors and prints the trace, so callers get no
 * exception and may receive empty or partial results.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.CompanyMain;
import com.galmetor.extraction.data.CompanyName;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.data.DocumentSearchParam;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.DocumentSelection;
import com.galmetor.tools.Conn;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state: every method is static and works on the Conn it is given, except documentMove,
 * which takes the connection from the AppSession.
 */
public class DocumentDAO {

	/**
	 * Inserts every document of the list, one after another (see insert).
	 */
	public static void create(List<Document> list, Conn conn) 
	{
		// A failed insert only prints its error, and the loop goes on with the next document.
		for (int i=0;i<list.size();i++)
			insert(list.get(i), conn);
	}
	
	/**
	 * Stores a new document under the next id of documents_seq, with its extr_main row, and sets
	 * that id on doc once both rows are written. getDocument_date() is read as yyyyMMdd. On SQL
	 * error the id of doc stays as it was.
	 */
	public static void insert(Document doc, Conn conn)
	{
		try {
			int id = conn.getSeq("documents_seq");
			PreparedStatement prep = conn.getPrep("insert into documents (document_id, company_id, " +
					"document_date, document_quarter, document_year, document_name, document_path, " +
					"document_revision, document_type1, document_type2, status, document_format, " +
					"priority, document_month) values (?,?,to_date(?,'YYYYMMDD'),?,?,?,?,?,?,?,?,?,?,?)");
			prep.clearParameters();
			prep.setInt(1, id);
			prep.setInt(2, doc.getCompany_id());
			// The string must be eight digits in year, month, day order to satisfy the to_date
			// mask.
			prep.setString(3, doc.getDocument_date());
			prep.setInt(4, doc.getDocument_quarter());
			prep.setInt(5, doc.getDocument_year());
			prep.setString(6, doc.getDocument_name());
			prep.setString(7, doc.getDocument_path());
			prep.setInt(8, doc.getDocument_revision());
			prep.setInt(9, doc.getDocument_type1());
			prep.setInt(10, doc.getDocument_type2());
			prep.setInt(11, doc.getStatus());
			prep.setInt(12, doc.getDocument_format());
			prep.setInt(13, doc.getPriority());
			prep.setInt(14, doc.getDocument_month());
			prep.executeUpdate();
			prep.close();
			
			// Every status move stamps extr_main.date_done, so each document needs its row.
			PreparedStatement prep2 = conn.getPrep("insert into extr_main (document_id) values (?)");
			prep2.setInt(1, id);
			prep2.executeUpdate();
			prep2.close();
			// The id is set only after both rows are written, so a document that got a new id is
			// known to have its extr_main row.
			doc.setId(id);
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites every column of the documents row whose id is d.getId(), including user_id_key
	 * taken from d.getUser(), so d must carry a user. A null user throws NullPointerException,
	 * which is not caught here. document_date goes through Date.valueOf, which takes the
	 * yyyy-[m]m-[d]d form, not the eight-digit form that insert uses.
	 */
	public static void update(Document d, Conn conn)
	{
		try {
			PreparedStatement prep = conn.getPrep("update documents set " +
					"company_id=?," +
					"document_date=?, " +
					"document_quarter=?, " +
					"document_year=?," +
					"document_name=?, " +
					"document_path=?, " +
					"document_revision=?," +
					"document_type1=?, " +
					"document_type2=?, " +
					"status=?," +
					"document_format=?, " +
					"priority=?, " +
					"document_month=?, " +
					"user_id_key=? " +
					"where document_id=?;"
					);
			prep.clearParameters();
			prep.setInt(1,d.getCompany_id());
			prep.setDate(2,Date.valueOf(d.getDocument_date()));
			prep.setInt(3,d.getDocument_quarter());
			prep.setInt(4,d.getDocument_year());
			prep.setString(5,d.getDocument_name());
			prep.setString(6,d.getDocument_path());
			prep.setInt(7, d.getDocument_revision());
			prep.setInt(8,d.getDocument_type1());
			prep.setInt(9,d.getDocument_type2());
			prep.setInt(10,d.getStatus());
			prep.setInt(11,d.getDocument_format());
			prep.setInt(12,d.getPriority());
			prep.setInt(13, d.getDocument_month());
			prep.setInt(14, d.getUser().getUser_id());
			prep.setInt(15, d.getId());
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * list and dlist are parallel by index, so dlist needs at least as many entries as list. For
	 * each entry still marked OK, a match on all eight key fields makes it DUPLICATE. Otherwise a
	 * ticker and country lookup either sets company_id on the document and keeps it OK, or marks
	 * it INVALID TICKER.
	 */
	public static void DocumentCheck(List<Document> list, List<DocumentSelection> dlist, Conn conn) 
	{
		// comparing if exist
		try {
			PreparedStatement prep = conn.getPrep("select document_id from document_view where document_type1 = ? and document_type2 = ? and document_year = ? and document_month = ? and document_quarter = ? and document_revision = ? and ticker = ? and country = ? ");			
			PreparedStatement prep2 = conn.getPrep("select company_main_id from company_view where ticker = ? and country = ?");
			
			
			for (int i=0;i<list.size();i++)
			{
				Document doc = list.get(i);
				DocumentSelection ds = dlist.get(i);
				
				// Entries already marked with any other status are skipped and keep that status.
				if (!ds.getStatus().equals("OK"))
					continue;
				
				prep.clearParameters();
				prep.setInt(1, doc.getDocument_type1());
				prep.setInt(2, doc.getDocument_type2());
				prep.setInt(3, doc.getDocument_year());
				prep.setInt(4, doc.getDocument_month());
				prep.setInt(5, doc.getDocument_quarter());
				prep.setInt(6, doc.getDocument_revision());
				prep.setString(7, ds.getTicker());
				prep.setString(8, ds.getCountry());
				ResultSet r = prep.executeQuery();
				// One matching row is enough; the document_id it holds is not used.
				if (r.next()) 
				{
					ds.setStatus("DUPLICATE");
					r.close();
					continue;
				}
				r.close();
				
				// check company 
				prep2.clearParameters();
				prep2.setString(1, ds.getTicker());
				prep2.setString(2, ds.getCountry());
				
				ResultSet r2 = prep2.executeQuery();
				// If several companies share the ticker and country, the first row returned gives
				// the id.
				if (r2.next()) 
				{
					doc.setCompany_id(r2.getInt("company_main_id"));
					ds.setStatus("OK");
				}
				else
				{
					ds.setStatus("INVALID TICKER");
				}
				r2.close();
			}
			prep.close();
			prep2.close();
			
			
		} catch (Exception e) {

			e.printStackTrace();
		}	
				
		
		
		
	}
	
	
	/**
	 * Returns the documents whose user_id_key equals user_id, ordered by ticker, with company data
	 * filled from the view. No User is attached to them. The list is empty when nothing matches or
	 * the query fails.
	 */
	public static List<Document> getOwnDocument(int user_id, Conn conn)
	{
		List<Document> results = new ArrayList<Document>();
		try {
			PreparedStatement prep = conn.getPrep("select * from document_view where user_id_key = ? order by ticker");
			
			Document docr;
			
			prep.clearParameters();
			
			prep.setInt(1, user_id);
			ResultSet r = prep.executeQuery();
			while (r.next())
			{
				docr = new Document();
				docr.setId(r.getInt("document_id"));
				docr.setCompany_id(r.getInt("company_id"));
				docr.setDocument_date(r.getString("document_date"));
				docr.setDocument_quarter(r.getInt("document_quarter"));
				docr.setDocument_year(r.getInt("document_year"));
				docr.setDocument_name(r.getString("document_name"));
				docr.setDocument_path(r.getString("document_path"));
				docr.setDocument_type1(r.getInt("document_type1"));
				docr.setDocument_type2(r.getInt("document_type2"));
				docr.setDocument_month(r.getInt("document_month"));
				docr.setDocument_revision(r.getInt("document_revision"));
				docr.setDocument_format(r.getInt("document_format"));
				docr.setPriority(r.getInt("priority"));
				docr.setStatus(r.getInt("status"));
				
				CompanyMain comp = new CompanyMain();
				CompanyName cname = new CompanyName();
				
				comp.setId(docr.getCompany_id());
				comp.setSector(r.getString("sector"));
				comp.setCountry(r.getString("country"));
				cname.setCompany_name(r.getString("company_name"));
				cname.setTicker(r.getString("ticker"));
				comp.getCompany_name().add(cname);
				
				docr.setCompany(comp);
				results.add(docr);
				
			}
			r.close();
			prep.close();
		
		} catch (SQLException e) {

			e.printStackTrace();
		}	
		return results;
	}
	
	/**
	 * Gives the first total documents of doclist the owner user_id and a status derived from
	 * newStatus, logs each move and stamps extr_main.date_done. All rows commit together or are
	 * rolled back together. doclist and oldStatus must hold at least total entries and be aligned
	 * by index.
	 */
	private static void documentMove(int[] doclist, int user_id, String[] oldStatus, int newStatus, int total, AppSession session)
	{
		Conn conn = session.getConn();
		try {
			conn.setAutoCommit(false);
			PreparedStatement prep = conn.getPrep("update documents set user_id_key = ?, status = ? where document_id = ?");		
			PreparedStatement pupdate = conn.getPrep("update extr_main set date_done = current_timestamp where document_id = ?");
			
			for (int i=0;i<total;i++)
			{
				prep.clearParameters();
				prep.setInt(1, user_id);
				int status_set = newStatus;
				int status_old = 0;
				
				// Maps the status label shown to the user to its stored code, for the log only. A
				// label not listed here is logged as 0.
				if (oldStatus[i].equals("Issues")) { status_old = 2; }
				else if (oldStatus[i].equals("Q/A")) { status_old = 3; }
				else if (oldStatus[i].equals("Completed")) { status_old = 4; }
				else if (oldStatus[i].equals("Available")) { status_old = 0; }
				else if (oldStatus[i].equals("Checked Out")) { status_old = 1; }
				else if (oldStatus[i].equals("C/O - Issue")) { status_old = 6; }
				else if (oldStatus[i].equals("C/O - Q/A")) { status_old = 5; }
				else if (oldStatus[i].equals("C/O - Complete")) { status_old = 7; }
				
				// A checkout keeps track of the stage the document came from. For example,
				// documentDownload on a "Q/A" document logs 3 to 5 and stores 5, while an
				// "Available" one stores 1.
				if (newStatus==1)
				{
					if (oldStatus[i].equals("Issues")) { status_set = 6; }
					else if (oldStatus[i].equals("Q/A")) { status_set = 5; }
					else if (oldStatus[i].equals("Completed")) { status_set = 7; }
					else { status_set = 1; }
				}
				
				// The move is logged for the session user before the row is changed, and that user
				// can differ from the new owner in user_id.
				session.getLogger().logDocumentMove(session.getUser().getUser_id(), doclist[i], status_old, status_set);
				prep.setInt(2, status_set);
				
				prep.setInt(3,doclist[i]);
				prep.execute();
				
				pupdate.clearParameters();
				pupdate.setInt(1, doclist[i]);
				pupdate.executeUpdate();
			}
			
			prep.close();
			pupdate.close();
			// Auto-commit is switched back on only after a successful commit.
			conn.commit();
			conn.setAutoCommit(true);
			
		} catch (SQLException e) {

			e.printStackTrace();
			// On failure, every update made in this call is undone.
			conn.rollback();
		}	
		
	}
	
	/**
	 * Passing 0 as the owner clears user_id_key, which search and load treat as having no user.
	 */
	public static void documentMyDocToComplete(int[] doclist,String[] oldStatus, int total, AppSession session)
	{
		documentMove( doclist, 0, oldStatus, 4, total, session);
	}

	public static void documentMyDocToPublic(int[] doclist,String[] oldStatus, int total, AppSession session)
	{
		documentMove( doclist, 0, oldStatus, 0, total, session);
	}
	
	public static void documentMyDocToQA(int[] doclist,String[] oldStatus, int total, AppSession session)
	{
		documentMove( doclist, 0, oldStatus, 3, total, session);
	}
	
	public static void documentMyDocToIssue(int[] doclist,String[] oldStatus, int total, AppSession session)
	{
		documentMove( doclist, 0, oldStatus, 2, total, session);
	}
	
	
	/**
	 * The only move that assigns an owner; the stored status is 1, 5, 6 or 7, depending on the old
	 * label.
	 */
	public static void documentDownload(int[] doclist, String[] oldStatus, int user_id, int total, AppSession session)
	{
		documentMove( doclist, user_id, oldStatus, 1, total, session);
	}
	
	/**
	 * Builds a WHERE clause from the non-empty fields of doc and runs it on document_view. For
	 * each row that has an owner, it looks up the owner's username. Every getter must return a
	 * non-null string, or equals throws NullPointerException. An empty result means nothing
	 * matched or the query failed.
	 */
	public static List<Document> search(DocumentSearchParam doc, Conn conn)
	{
		List<Document> results = new ArrayList<Document>();
		
		boolean first = true;
		boolean second = false;
		
		String query = "select * from document_view ";
		
		// values bound to the query placeholders, in query order
		List<String> textParams = new ArrayList<String>();
		
		first = true;
		// first decides whether a condition opens with "where" or is joined with "and". For
		// example, country "US" with company name "acme" and nothing else gives "where country = ?
		// and upper(company_name) like upper(?)" with the parameters "US" and "%acme%".
		if (!doc.getCountry().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "country = ? ";
			textParams.add(doc.getCountry());
			
		}
		
		if (!doc.getDocument_type().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "document_type1 = ?";
			textParams.add(doc.getDocument_type());
			
		}
		
		if (!doc.getExtraction_type().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "document_type2 = ?";
			textParams.add(doc.getExtraction_type());
			
		}
		
		if (!doc.getDocument_year().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "document_year = ?";
			textParams.add(doc.getDocument_year());
			
		}
		
		if (!doc.getDocument_status().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "status = ?";
			textParams.add(doc.getDocument_status());
			
		}
		
		// The name and ticker filters are case-insensitive substring matches, because the value is
		// wrapped in % and both sides are upper-cased.
		if (!doc.getCompany_name().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "upper(company_name) like upper(?)";
			textParams.add("%" + doc.getCompany_name() + "%");
			
		}
		
		if (!doc.getCompany_ticker().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "upper(ticker) like upper(?)";
			textParams.add("%" + doc.getCompany_ticker() + "%");
			
		}
		
		// The date bounds are inclusive and are bound as strings like every other filter.
		if (!doc.getDate_from().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "document_date >= ?";
			textParams.add(doc.getDate_from());
			
		}
		
		if (!doc.getDate_to().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "document_date <= ?";
			textParams.add(doc.getDate_to());
			
		}
		
		if (!doc.getIndustry().equals(""))
		{
			if (first) { query+="where "; first = false;} else { query+=" and ";}
			query += "sector = ?";
			textParams.add(doc.getIndustry());
			
		}
		
		query += " order by ticker, document_type1, document_type2, document_year, document_month, country";
		
		try {
			PreparedStatement prep = conn.getPrep(query);
			
			PreparedStatement prep2 = conn.getPrep("select username from users where user_id = ?");
			
			Document docr;
			
			prep.clearParameters();
			int paramIndex = 1;
			// Parameters are bound in the order the conditions were appended, which is why
			// textParams must be filled in that same order.
			for (String p : textParams)
				prep.setString(paramIndex++, p);
			
			ResultSet r = prep.executeQuery();
			while (r.next())
			{
				docr = new Document();
				docr.setId(r.getInt("document_id"));
				docr.setCompany_id(r.getInt("company_id"));
				docr.setDocument_date(r.getString("document_date"));
				docr.setDocument_quarter(r.getInt("document_quarter"));
				docr.setDocument_year(r.getInt("document_year"));
				docr.setDocument_name(r.getString("document_name"));
				docr.setDocument_path(r.getString("document_path"));
				docr.setDocument_type1(r.getInt("document_type1"));
				docr.setDocument_type2(r.getInt("document_type2"));
				docr.setDocument_format(r.getInt("document_format"));
				docr.setPriority(r.getInt("priority"));
				docr.setDocument_month(r.getInt("document_month"));
				docr.setDocument_revision(r.getInt("document_revision"));
				docr.setStatus(r.getInt("status"));
				CompanyMain comp = new CompanyMain();
				CompanyName cname = new CompanyName();
				
				comp.setId(docr.getCompany_id());
				comp.setSector(r.getString("sector"));
				cname.setCompany_name(r.getString("company_name"));
				cname.setTicker(r.getString("ticker"));
				comp.getCompany_name().add(cname);
				comp.setCountry(r.getString("country"));
				docr.setCompany(comp);
				
				// An owner id of 0 means no owner and skips the lookup. The attached User carries
				// only the username, not the id.
				int user_id = r.getInt("user_id_key");
				User user = new User();
				if (user_id != 0) {
					prep2.clearParameters();
					prep2.setInt(1, user_id);
					ResultSet r2 = prep2.executeQuery();
					
					if (r2.next())				
						user.setUsername(r2.getString("username"));
								
					r2.close();
				}
				
				docr.setUser(user);
				
				results.add(docr);
				
				
				
			}
		
			r.close();
			prep.close();
			prep2.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}	
		
		return results;
	}
	
	public static ArrayList documentSearch(DocumentSearchParam param){
		return new ArrayList();
	}
	
	/**
	 * Loads one document with its company and owner. An unknown id, or a failed query, returns a
	 * fresh Document with default values and no company or user set.
	 */
	public static Document load(int id, Conn conn)
	{
		Document doc = new Document();
		
		CompanyMain comp = new CompanyMain();
		CompanyName cname = new CompanyName();
		
		try {
			PreparedStatement prep = conn.getPrep("select * from document_view where document_id = ?");
			PreparedStatement prep2 = conn.getPrep("select username from users where user_id = ?");
			prep.clearParameters();
			prep.setInt(1, id);
			ResultSet r = prep.executeQuery();
			if (r.next()) {
				doc.setId(r.getInt("document_id"));
				doc.setCompany_id(r.getInt("company_id"));
				doc.setDocument_date(r.getString("document_date"));
				doc.setDocument_quarter(r.getInt("document_quarter"));
				doc.setDocument_year(r.getInt("document_year"));
				doc.setDocument_name(r.getString("document_name"));
				doc.setDocument_path(r.getString("document_path"));
				doc.setDocument_type1(r.getInt("document_type1"));
				doc.setDocument_type2(r.getInt("document_type2"));			
				doc.setDocument_revision(r.getInt("document_revision"));
				doc.setDocument_month(r.getInt("document_month"));
				
				doc.setDocument_format(r.getInt("document_format"));
				doc.setPriority(r.getInt("priority"));
				
				
				
				comp.setId(doc.getCompany_id());
				comp.setSector(r.getString("sector"));
				cname.setCompany_name(r.getString("company_name"));
				cname.setTicker(r.getString("ticker"));
				comp.getCompany_name().add(cname);
				comp.setCountry(r.getString("country"));
				doc.setStatus(r.getInt("status"));
				doc.setCompany(comp);
				
				// Unlike search, the User here keeps the id even when no username is found.
				int user_id = r.getInt("user_id_key");
				User user = new User();
				user.setUser_id(user_id);
				
				if (user_id != 0) {
					prep2.clearParameters();
					prep2.setInt(1, user_id);
					ResultSet r2 = prep2.executeQuery();
					
					if (r2.next())				
						user.setUsername(r2.getString("username"));
				
					r2.close();
				}				
				
				doc.setUser(user);
			}
			
			r.close();
			prep.close();
			prep2.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}	
		
		return doc;
	}
}
