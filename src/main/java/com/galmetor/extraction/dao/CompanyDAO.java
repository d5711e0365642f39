/*
 * Static data-access methods that read and write companies over a shared Conn, across
 * company_main, company_name, company_ticker_extra, company_smi, company_telephone and
 * company_fax, with company_view used for lookups. insert and update write the main row, names and
 * extra tickers, then call updateSMI, all inside one transaction. Only after that commit do they
 * write contacts through addContacts; update first empties both contact tables, because
 * addContacts only inserts. The search and list methods map company_view rows onto CompanyView,
 * while retrieveCompany builds a full CompanyMain from the view, the main table and each child
 * table. Generated ids come from conn.getSeq("company_seq"). Public methods print SQL errors
 * instead of throwing them, and the two private helpers rethrow so their callers can roll back.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.CompanyMain;
import com.galmetor.extraction.data.CompanyName;
import com.galmetor.extraction.data.CompanySearchParam;
import com.galmetor.extraction.data.CompanyTE;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.Contact;
import com.galmetor.extraction.data.StockMarket;
import com.galmetor.extraction.data.StockMarketIndex;
import com.galmetor.tools.Conn;
import com.galmetor.tools.Pair;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyDAO {
	/**
	 * Returns each distinct sector in company_main once, in whatever order the database gives,
	 * since the query has no order by. A NULL sector comes back as a single null element, and any
	 * error gives an empty list.
	 */
	public static List<String> getGroups(Conn conn){
		try {
			PreparedStatement prep=conn.getPrep("select distinct sector from company_main");
			ResultSet r = prep.executeQuery();
			List<String> ret = new ArrayList<String>();
			while(r.next())
				ret.add(r.getString(1));
			return ret;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<String>();
	}
	/**
	 * Stores a new company with its names, extra tickers, index links and contacts, and writes the
	 * new id back onto company. Any id already on the object is ignored and replaced. Returns true
	 * only when every step, contacts included, succeeds.
	 */
	public static boolean insert(CompanyMain company,Conn conn){
		try {
			// With autocommit off, the main row, names, extra tickers and index links either all
			// commit at the commit below or are all rolled back in the catch.
			conn.setAutoCommit(false);
			PreparedStatement prep1=conn.getPrep("insert into company_main(company_main_id, stock_code, isin, class, industry_code, industry_sub_code, par_value, par_value_currency, par_value_pref, par_value_pref_currency, par_value_foreign, par_value_foreign_currency, stock_market, sector, status, fye, country, address_street, address_city, address_state, address_postcode)"+
			" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			PreparedStatement prep2=conn.getPrep("insert into company_name(company_name_id, company_main_id_key, current_name, company_name, ticker, third_party_ticker_a, third_party_ticker_b, ticker_date) values(?,?,?,?,?,?,?,?)");
			// The insert names no columns, so the five values go in the table's column order: row
			// id, owning company id, stockcode, ticker and type. retrieveCompany reads them back
			// by position in the same order.
			PreparedStatement prep3=conn.getPrep("insert into company_ticker_extra values (?,?,?,?,?)");
			// The id is set on the object before any write so that every later statement keys its
			// rows to it. After a failed insert the object still carries this id, although its row
			// was rolled back.
			company.setId(conn.getSeq("company_seq"));
			prep1.clearParameters();
			prep1.setInt(1, company.getId());
			prep1.setString(2, company.getStock_code());
			prep1.setString(3, company.getIsin());
			prep1.setString(4, company.getCclass());
			prep1.setString(5, company.getIndustry_code());
			prep1.setString(6, company.getIndustry_sub_code());
			prep1.setDouble(7, company.getPar_value());
			prep1.setString(8, company.getPar_value_currency());
			prep1.setDouble(9, company.getPar_value_pref());
			prep1.setString(10, company.getPar_value_pref_currency());
			prep1.setDouble(11, company.getPar_value_foreign());
			prep1.setString(12, company.getPar_value_foreign_currency());
			// Whatever the object holds, stock_market is always written as 3 and fye as SQL NULL;
			// update writes the same two values.
			prep1.setInt(13, 3);
			prep1.setString(14, company.getSector());
			prep1.setInt(15,company.getStatus());
			prep1.setDate(16,null);
			prep1.setString(17, company.getCountry());
			prep1.setString(18,company.getStreet());
			prep1.setString(19,company.getCity());
			prep1.setString(20,company.getState());
			prep1.setString(21,company.getPostcode());
			prep1.executeUpdate();
			
			// Every entry becomes a new row with a fresh id, even if the entry already has one.
			// The entry objects are not given the new ids, so they keep their old id values.
			for(int i=0;i<company.getCompany_name().size();i++){
				CompanyName name=company.getCompany_name().get(i);
				prep2.clearParameters();
				prep2.setInt(1, conn.getSeq("company_seq"));
				prep2.setInt(2, company.getId());
				prep2.setBoolean(3, name.isCurrent());
				prep2.setString(4, name.getCompany_name());
				prep2.setString(5, name.getTicker());
				prep2.setString(6, name.getThird_party_ticker_a());
				prep2.setString(7, name.getThird_party_ticker_b());
				// Each name needs a ticker date, because getTime is called on it; a null one
				// throws NullPointerException, which is not an SQLException and so leaves the
				// method.
				prep2.setDate(8, new java.sql.Date(name.getTicker_date().getTime()));
				prep2.executeUpdate();	
			}
			
			for(CompanyTE ce:company.getCompany_te()){
				prep3.clearParameters();
				prep3.setInt(1, conn.getSeq("company_seq"));
				// Like the names, the ticker row belongs to the id assigned above.
				prep3.setInt(2, company.getId());
				prep3.setString(3, ce.getStockcode());
				prep3.setString(4, ce.getTicker());
				prep3.setInt(5, ce.getType());
				prep3.executeUpdate();
			}
			// updateSMI rethrows its SQLException, so a failed index write lands in the catch
			// below and rolls back everything written above it.
			updateSMI(company, conn);
			conn.commit();
			// Autocommit is back on, so each contact row written by addContacts commits by itself.
			// A failure there leaves the company, names and tickers stored, and returns false.
			conn.setAutoCommit(true);
			prep1.close();
			prep2.close();
			prep3.close();
			addContacts(company,conn);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			// The rollback undoes only the open transaction. Before the commit that covers all
			// company rows; after it nothing, since contacts are written with autocommit on.
			conn.rollback();
		}
		return false;
	}

	/**
	 * Writes the main row, names and tickers, then the SMI links, and commits. After that,
	 * contacts are replaced wholesale. Each list on the company decides its action: entries in the
	 * *_delete or *_del lists are removed, and the rest are inserted or updated by id. On an error
	 * the open transaction is rolled back and false is returned.
	 */
	public static boolean update(CompanyMain company,Conn conn){
		try {
			// All nine statements are prepared before autocommit is switched off. prep8 and prep9
			// are used only after the first commit, in the contact transaction.
			PreparedStatement prep1=conn.getPrep("update company_main set stock_code = ?, isin = ?, class = ?, industry_code = ?, industry_sub_code = ?, par_value = ?, par_value_currency = ?, par_value_pref = ?, par_value_pref_currency = ?," +
					" par_value_foreign = ?, par_value_foreign_currency = ?, sector = ?, status = ?, stock_market = ?, fye = ?, country = ?, address_street=?, address_city=?, address_state=?, address_postcode=? where company_main_id = ?");
			PreparedStatement prep2 = conn.getPrep("update company_name set current_name = ?, company_name = ?, ticker = ?, third_party_ticker_a = ?, third_party_ticker_b = ?, ticker_date = ? where company_name_id = ?");
			PreparedStatement prep3 = conn.getPrep("insert into company_name (company_name_id, company_main_id_key, current_name, company_name, ticker, third_party_ticker_a, third_party_ticker_b, ticker_date) values(?,?,?,?,?,?,?,?)");
			PreparedStatement prep4 = conn.getPrep("delete from company_name where company_name_id = ?");
			PreparedStatement prep5 = conn.getPrep("update company_ticker_extra set stockcode = ?, ticker = ?, type = ? where company_te_id = ?");
			PreparedStatement prep6 = conn.getPrep("insert into company_ticker_extra values (?,?,?,?,?)");
			PreparedStatement prep7 = conn.getPrep("delete from company_ticker_extra where company_te_id = ?");
			PreparedStatement prep8 = conn.getPrep("delete from company_telephone where company_main_oid = ?");
			PreparedStatement prep9 = conn.getPrep("delete from company_fax where company_main_oid = ?");
			
			// The first transaction covers the main row, names, extra tickers and index links, and
			// it ends at the first commit.
			conn.setAutoCommit(false);
			prep1.clearParameters();
			
			prep1.setString(1, company.getStock_code());
			prep1.setString(2, company.getIsin());
			prep1.setString(3,company.getCclass());
			prep1.setString(4, company.getIndustry_code());
			prep1.setString(5, company.getIndustry_sub_code());
			prep1.setDouble(6,company.getPar_value());
			prep1.setString(7,company.getPar_value_currency());
			prep1.setDouble(8,company.getPar_value_pref());
			prep1.setString(9,company.getPar_value_pref_currency());
			prep1.setDouble(10, company.getPar_value_foreign());
			prep1.setString(11,company.getPar_value_foreign_currency());
			prep1.setString(12,company.getSector());
			prep1.setInt(13,company.getStatus());
			// As in insert, stock_market is always 3 and fye is SQL NULL. The id bound at 21
			// selects the row; if no row has it, nothing changes here and the child rows are still
			// written for that id.
			prep1.setInt(14, 3);
			prep1.setDate(15,null);
			prep1.setString(16, company.getCountry());
			
			prep1.setString(17,company.getStreet());
			prep1.setString(18,company.getCity());
			prep1.setString(19,company.getState());
			prep1.setString(20,company.getPostcode());
			
			prep1.setInt(21,company.getId());
			
			prep1.executeUpdate();
			
			for(int i=0;i<company.getCompany_name().size();i++){
				CompanyName name = company.getCompany_name().get(i);
				// A non-zero id marks a stored name, which is updated in place. Id 0 marks a new
				// name, which is inserted under a fresh id and tied to this company; its object id
				// stays 0. For example, names with ids 0 and 42 give one insert plus an update of
				// row 42.
				if(name.getId()!=0){ //existing
					prep2.clearParameters();
					prep2.setBoolean(1, name.isCurrent());
					prep2.setString(2, name.getCompany_name());
					prep2.setString(3, name.getTicker());
					prep2.setString(4, name.getThird_party_ticker_a());
					prep2.setString(5,name.getThird_party_ticker_b());
					prep2.setDate(6,new java.sql.Date(name.getTicker_date().getTime()));
					prep2.setInt(7, name.getId());
					prep2.executeUpdate();
				}else{ //new Company_names
					prep3.clearParameters();
					prep3.setInt(1, conn.getSeq("company_seq"));
					name.setCompany_id(company.getId());
					prep3.setInt(2, company.getId());
					prep3.setBoolean(3, name.isCurrent());
					prep3.setString(4, name.getCompany_name());
					prep3.setString(5, name.getTicker());
					prep3.setString(6, name.getThird_party_ticker_a());
					prep3.setString(7, name.getThird_party_ticker_b());
					prep3.setDate(8, new java.sql.Date(name.getTicker_date().getTime()));
					prep3.executeUpdate();
				}
			}
			
			// Only entries with a non-zero id are deleted, since an id-0 entry was never stored.
			// This loop runs after the insert/update loop, so a name that is on both lists ends up
			// removed.
			for(int i =0;i< company.getCompany_name_delete().size();i++){
				CompanyName name = company.getCompany_name_delete().get(i);
				if(name.getId()!=0){
					prep4.clearParameters();
					prep4.setInt(1,name.getId());
					prep4.executeUpdate();
				}
			}
			// Extra tickers follow the same rule by company_te_id. A value of 0 inserts a row with
			// its columns in the table's order, as in insert, and any other value updates that
			// row.
			for(CompanyTE ce:company.getCompany_te()){
				if(ce.getCompany_te_id()==0){ //new ticker
					prep6.clearParameters();
					prep6.setInt(1, conn.getSeq("company_seq"));
					prep6.setInt(2, company.getId());
					prep6.setString(3, ce.getStockcode());
					prep6.setString(4, ce.getTicker());
					prep6.setInt(5, ce.getType());
					prep6.executeUpdate();
				}
				else{//update 
					prep5.clearParameters();
					prep5.setString(1, ce.getStockcode());
					prep5.setString(2, ce.getTicker());
					prep5.setInt(3, ce.getType());
					prep5.setInt(4, ce.getCompany_te_id());
					prep5.executeUpdate();
				}
			}
			// Unlike names, removed tickers are deleted by id with no zero check.
			for(CompanyTE ce:company.getCompany_te_del()){
				prep7.clearParameters();
				prep7.setInt(1, ce.getCompany_te_id());
				prep7.executeUpdate();
			}
			updateSMI(company, conn);
			conn.commit();
			// Autocommit stays off, which opens a second transaction for the contacts. The deletes
			// below and the inserts of addContacts commit together, so a failure keeps the old
			// telephones and faxes. The first transaction is already committed by then and is not
			// undone.
			conn.setAutoCommit(false);
			prep1.close();
			prep2.close();
			prep3.close();
			prep4.close();
			prep5.close();
			prep6.close();
			prep7.close();
			// Both contact tables are emptied for this company before addContacts runs. Together
			// these give a full replacement by the object's telephone and fax lists.
			prep8.clearParameters();
			prep8.setInt(1, company.getId());
			prep8.executeUpdate();
			prep9.clearParameters();
			prep9.setInt(1, company.getId());
			prep9.executeUpdate();
			addContacts(company,conn);
			conn.commit();
			conn.setAutoCommit(true);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			conn.rollback();
		}
		return false;
	}
	
	/**
	 * Removes the company and its names, extra tickers, SMI links, telephones and faxes.
	 */
	public static void delete(int id,Conn conn){
		// company_main comes last, after every table that refers to the company by its id. Each
		// statement has a single parameter, and id is bound to it.
		String[] queries = { "delete from company_name where company_main_id_key = ?",
				"delete from company_ticker_extra where company_main_id_key = ?",
				"delete from company_smi where company_main_id = ?",
				"delete from company_telephone where company_main_oid = ?",
				"delete from company_fax where company_main_oid = ?",
				"delete from company_main where company_main_id = ?" };
		// No transaction is opened here, so each delete takes effect under the connection's
		// current autocommit mode. An error stops the loop, and the remaining tables, company_main
		// included, keep their rows.
		try {
			for(String query:queries){
				PreparedStatement prep = conn.getPrep(query);
				prep.setInt(1, id);
				prep.executeUpdate();
				prep.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The search term is upper-cased and wrapped in wildcards, so "abc" becomes "%ABC%". A row
	 * matches when its ticker or company name is like that pattern and its country is MALAYSIA.
	 * param must not be null, because toUpperCase is called on it.
	 */
	public static List<CompanyView> doSHSearch(String param,Conn conn){
		List<CompanyView> list = new ArrayList<CompanyView>();
		param = param.toUpperCase();
		param="%"+param+"%";
		try {
			PreparedStatement prep=conn.getPrep("select * from company_view where (ticker like ? or company_name like ?) and country = 'MALAYSIA'");
			prep.clearParameters();
			prep.setString(1, param);
			prep.setString(2, param);
			ResultSet r = prep.executeQuery();
			while(r.next()){
				CompanyView company=new CompanyView();
				company.setId(r.getString("company_main_id"));
				company.setCompany_name(r.getString("company_name"));
				company.setSector(r.getString("sector"));
				company.setStock_code(r.getString("stock_code"));
				company.setTicker(r.getString("ticker"));
				company.setPar_value(r.getString("par_value"));
				list.add(company);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
		return list;
	}
	
	/**
	 * Returns up to 10 fuzzy matches on company name and ticker for Malaysian rows. The list is in
	 * descending match order, and the map gives each view's score.
	 */
	public static Pair<List<CompanyView>, HashMap<CompanyView,Double>> doSHFuzzySearch(String param,Conn conn){
		List<CompanyView> list = new ArrayList<CompanyView>();
		HashMap<CompanyView,Double> probMatch = new HashMap<>(10);
		try {
			// The third parameter is joined into the SQL text passed to fuzzy_match. With MALAYSIA
			// bound, the doubled quotes and || produce (SELECT * FROM company_view WHERE
			// UPPER(country) LIKE 'MALAYSIA') AS company_info. The matched rows are then joined
			// back to company_view by row_id to fetch the display columns.
			PreparedStatement prep=conn.getPrep("SELECT *, MATCH_INFO.prob_match AS prob FROM fuzzy_match(ARRAY[?,?],'company_main_id',ARRAY['company_name','ticker'],"
					+ "   '(SELECT * FROM company_view WHERE UPPER(country) LIKE ''' || ? || ''') AS company_info') AS MATCH_INFO"
					+ " INNER JOIN company_view ON (company_view.company_main_id=MATCH_INFO.row_id) ORDER BY MATCH_INFO.prob_match DESC FETCH FIRST 10 ROWS ONLY;");
			prep.clearParameters();
			prep.setString(1, param);
			prep.setString(2, param);
			prep.setString(3, "MALAYSIA");
			// The statement is printed to standard output on every call.
			System.out.println("Prepared Statement:\n" + prep);
			ResultSet r = prep.executeQuery();
			while(r.next()){
				CompanyView company=new CompanyView();
				company.setId(r.getString("company_main_id"));
				company.setCompany_name(r.getString("company_name"));
				company.setSector(r.getString("sector"));
				company.setStock_code(r.getString("stock_code"));
				company.setTicker(r.getString("ticker"));
				company.setPar_value(r.getString("par_value"));
				// getDouble returns 0.0 when the score is SQL NULL.
				Double prob = r.getDouble("prob");
				list.add(company);
				// Map keys rely on CompanyView's equals and hashCode. If two rows give equal
				// views, the later score replaces the earlier one while both entries stay in the
				// list.
				probMatch.put(company, prob);
				// This cap matches the FETCH FIRST 10 ROWS in the query.
				if (list.size()==10) {
					break;
				}
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
		// On an error the pair holds whatever rows were read before it, possibly none.
		return new Pair<List<CompanyView>, HashMap<CompanyView,Double>>(list,probMatch);
	}
	
	/**
	 * Returns the first 50 companies by ticker, with country and the stock market and sub market
	 * names. There is no offset, so rows past the 50th cannot be reached through this method.
	 */
	public static List<CompanyView> getCompanyList(Conn conn){
		List<CompanyView> list = new ArrayList<CompanyView>();
		String query="select * from company_view order by ticker limit 50";
		try {
			PreparedStatement prep=conn.getPrep(query);
			prep.clearParameters();
			ResultSet r = prep.executeQuery();
			while(r.next()){
				CompanyView company=new CompanyView();
				company.setId(r.getString("company_main_id"));
				company.setCompany_name(r.getString("company_name"));
				company.setSector(r.getString("sector"));
				company.setStock_code(r.getString("stock_code"));
				company.setTicker(r.getString("ticker"));
				company.setPar_value(r.getString("par_value"));
				company.setCountry(r.getString("country"));
				company.setStock_market(r.getString("sm_name"));
				company.setSub_stock_market(r.getString("ssm_name"));
				list.add(company);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
		
		return list;
	}
	
	/**
	 * Matches sector exactly against group_name, the kind of value getGroups lists. Returns at
	 * most 50 rows by ticker, with country but no stock market names.
	 */
	public static List<CompanyView> searchCompanyByGroupName(String group_name,Conn conn){
		List<CompanyView> list = new ArrayList<CompanyView>();
		String query="select * from company_view where sector = ? order by ticker limit 50";
		try {
			PreparedStatement prep=conn.getPrep(query);
			prep.clearParameters();
			prep.setString(1, group_name);
			ResultSet r = prep.executeQuery();
			while(r.next()){
				CompanyView company=new CompanyView();
				company.setId(r.getString("company_main_id"));
				company.setCompany_name(r.getString("company_name"));
				company.setSector(r.getString("sector"));
				company.setStock_code(r.getString("stock_code"));
				company.setTicker(r.getString("ticker"));
				company.setPar_value(r.getString("par_value"));
				company.setCountry(r.getString("country"));
				list.add(company);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Exact name match. When several companies share the name, the first in ticker order is
	 * returned; null is returned when none matches or on error.
	 */
	public static CompanyView searchCompanyByName(String name,Conn conn){
		CompanyView c = null;
		String query="select * from company_view where company_name = ? order by ticker limit 50";
		try {
			PreparedStatement prep=conn.getPrep(query);
			prep.clearParameters();
			prep.setString(1, name);
			ResultSet r = prep.executeQuery();
			if(r.next()){
				c=new CompanyView();
				c.setId(r.getString("company_main_id"));
				c.setCompany_name(r.getString("company_name"));
				c.setSector(r.getString("sector"));
				c.setStock_code(r.getString("stock_code"));
				c.setTicker(r.getString("ticker"));
				c.setPar_value(r.getString("par_value"));
				c.setCountry(r.getString("country"));
				c.setStock_market(r.getString("sm_name"));
				c.setSub_stock_market(r.getString("ssm_name"));
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return c;		
	}
	
	/**
	 * getParams 1 filters on a name substring, or on an exact ticker if the name is null.
	 * getParams 2 filters on both, and any other value, or 1 with both fields null, filters on
	 * country alone. A non-null industry adds an exact sector filter.
	 */
	public static List<CompanyView> searchCompany(CompanySearchParam param,Conn conn){
		List<CompanyView> list = new ArrayList<CompanyView>();
		String query="select * from company_view where country = ? ";
		if(param.getParams()==1){
			if(param.getCompany_name()!=null)
				query=query+"and company_name like ?";
			else if(param.getTicker()!=null)
				query=query+"and ticker = ?";
		}
		else if(param.getParams()==2){
			query=query+"and company_name like ? and ";
			query=query+"ticker = ?";
		}
		if(param.getIndustry()!=null ){
			query=query+" and sector = ?";
		}
		// The start offset is joined into the SQL text rather than bound. Pages are 50 rows, so a
		// start of 50 gives rows 51 to 100 in ticker order.
		query=query+" order by TICKER limit 50 offset " + param.getStart();
		
		try {
			PreparedStatement prep=conn.getPrep(query);
			prep.clearParameters();
			// position of the sector parameter, after the ones bound below
			int industryIndex=2;
			
			// Binding mirrors the query branches above so that each ? gets one value. For example,
			// getParams 2 with an industry binds country, %name%, ticker, and then the industry at
			// index 4.
			if(param.getParams()==1){
				if(param.getCompany_name()!=null){
					prep.setString(1, param.getCountry());
					prep.setString(2, "%"+param.getCompany_name()+"%");
					industryIndex=3;
				}
				else if(param.getTicker()!=null){
					prep.setString(1, param.getCountry());
					prep.setString(2, param.getTicker());
					industryIndex=3;
				}
			}
			else if(param.getParams()==2){
				prep.setString(1, param.getCountry());
				// With a null name this binds "%null%", because string concatenation turns null
				// into that text.
				prep.setString(2, "%"+param.getCompany_name()+"%");
				prep.setString(3, param.getTicker());
				industryIndex=4;
			}
			else{
				prep.setString(1, param.getCountry());
			}
			if(param.getIndustry()!=null){
				prep.setString(industryIndex, param.getIndustry());
			}
			ResultSet r = prep.executeQuery();
			
			while(r.next()){
				CompanyView company=new CompanyView();
				
				company.setId(r.getString("company_main_id"));
				company.setCompany_name(r.getString("company_name"));
				company.setSector(r.getString("sector"));
				company.setStock_code(r.getString("stock_code"));
				company.setTicker(r.getString("ticker"));
				company.setPar_value(r.getString("par_value"));
				company.setCountry(r.getString("country"));
				list.add(company);
			}
			r.close();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Always returns a new object and never null. When the view has no row for id, names and
	 * address stay unset, yet the ticker, contact and index queries still run with the object's
	 * default id. On an error the object comes back partly filled.
	 */
	public static CompanyMain retrieveCompany(int id,Conn conn){
			CompanyMain comp = new CompanyMain();
			CompanyName name = new CompanyName();
			try {
				PreparedStatement prep2=conn.getPrep("select * from company_view where company_main_id = ?");
				PreparedStatement prep2a=conn.getPrep("select * from company_main where company_main_id = ?");
				PreparedStatement prep3=conn.getPrep("select * from company_name where company_main_id_key = ?");
				PreparedStatement prep4=conn.getPrep("select * from company_ticker_extra where company_main_id_key = ?");
				PreparedStatement prep5=conn.getPrep("select * from company_telephone where company_main_oid=?");
				PreparedStatement prep6=conn.getPrep("select * from company_fax where company_main_oid=?");
				
				prep2.clearParameters();
				prep2.setInt(1, id);
				ResultSet r2 = prep2.executeQuery();
				if(r2.next()){
					comp.setId(r2.getInt("company_main_id"));
					comp.setStock_code(r2.getString("stock_code"));
					comp.setSector(r2.getString("sector"));
					// The stock market is kept twice: as the raw id through setSsid, and as an
					// object that StockMarketDAO loads on the same connection.
					comp.setSsid(r2.getInt("stock_market"));
					comp.setPar_value(r2.getDouble("par_value"));
					comp.setPar_value_currency(r2.getString("par_value_currency"));
					comp.setPar_value_foreign(r2.getDouble("par_value_foreign"));
					comp.setPar_value_foreign_currency(r2.getString("par_value_foreign_currency"));
					comp.setPar_value_pref(r2.getDouble("par_value_pref"));
					comp.setPar_value_pref_currency(r2.getString("par_value_pref_currency"));
					comp.setIsin(r2.getString("isin"));
					comp.setCclass(r2.getString("class"));
					comp.setIndustry_code(r2.getString("industry_code"));
					comp.setIndustry_sub_code(r2.getString("industry_sub_code"));
					comp.setStatus(r2.getInt("status"));
					comp.setSector(r2.getString("sector"));
					comp.setStockmarket(StockMarketDAO.getStockMarket(conn,r2.getInt("stock_market")));
					comp.setFye2(r2.getDate("fye"));
					comp.setCountry(r2.getString("country"));
					
					//get address
					prep2a.clearParameters();
					prep2a.setInt(1, id);
					ResultSet r2a = prep2a.executeQuery();
					if(r2a.next()){
						// This sector replaces the two values read from the view, so
						// company_main's value is the one kept.
						comp.setSector(r2a.getString("sector"));
						comp.setStreet(r2a.getString("address_street"));
						comp.setCity(r2a.getString("address_city"));
						comp.setState(r2a.getString("address_state"));
						comp.setPostcode(r2a.getString("address_postcode"));
					}
					r2a.close();
					
					
					
					prep3.clearParameters();
					prep3.setInt(1, comp.getId());
					ResultSet r3 = prep3.executeQuery();
					// Names are loaded with their ids and company id, so passing this object to
					// update updates these rows instead of inserting copies.
					while(r3.next()){
						name=new CompanyName();
						name.setId(r3.getInt("company_name_id"));
						name.setCompany_id(r3.getInt("company_main_id_key"));
						name.setCurrent(r3.getBoolean("current_name"));
						name.setCompany_name(r3.getString("company_name"));
						name.setTicker(r3.getString("ticker"));
						name.setThird_party_ticker_a(r3.getString("third_party_ticker_a"));
						name.setThird_party_ticker_b(r3.getString("third_party_ticker_b"));
						name.setTicker_date(r3.getDate("ticker_date"));
						comp.getCompany_name().add(name);
					}
					r3.close();
					r3=null;
				}
				r2.close();
				r2=null;
				
				// This query and the contact queries below sit outside the if, so they run whether
				// or not the view row was found.
				prep4.clearParameters();
				prep4.setInt(1, comp.getId());
				ResultSet r4=prep4.executeQuery();
				while(r4.next()){
					CompanyTE ce=new CompanyTE();
					// Columns are read by position.
					ce.setCompany_te_id(r4.getInt(1));
					ce.setCompany_main_id(r4.getInt(2));
					ce.setStockcode(r4.getString(3));
					ce.setTicker(r4.getString(4));
					ce.setType(r4.getInt(5));
					// Each ticker keeps its company_te_id, which update uses to choose between
					// update and insert.
					comp.getCompany_te().add(ce);
				}
				r4.close();
				r4=null;
				
				//get telephone
				prep5.clearParameters();
				prep5.setInt(1, comp.getId());
				ResultSet r5=prep5.executeQuery();
				while(r5.next()){
					Contact c = new Contact();
					// Contact ids are loaded, but update deletes and reinserts every contact under
					// new ids, so these ids match nothing there.
					c.setId(r5.getInt("company_telephone_oid"));
					c.setName(r5.getString("name"));
					c.setDesignation(r5.getString("designation"));
					c.setDepartment(r5.getString("department"));
					c.setCountry_code(r5.getString("country_code"));
					c.setArea_code(r5.getString("area_code"));
					c.setNumber(r5.getString("number"));
					
					comp.getTelephone().add(c);
				}
				r5.close();
				
				//get fax
				prep6.clearParameters();
				prep6.setInt(1, comp.getId());
				ResultSet r6=prep6.executeQuery();
				while(r6.next()){
					Contact c=new Contact();
					c.setId(r6.getInt("company_fax_oid"));
					c.setName(r6.getString("name"));
					c.setDesignation(r6.getString("designation"));
					c.setDepartment(r6.getString("department"));
					c.setCountry_code(r6.getString("country_code"));
					c.setArea_code(r6.getString("area_code"));
					c.setNumber(r6.getString("number"));
					
					comp.getFax().add(c);
				}
				r6.close();
				
				
				
				
				
				prep2.close();prep2a.close();prep3.close();prep4.close();prep5.close();prep6.close();
				// The links come from StockMarketIndexDAO.getList with 2 as its second argument
				// and are set as the smi list that updateSMI later writes back.
				comp.setSmi(StockMarketIndexDAO.getList(comp.getId(), 2, conn));
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return comp;
	}
	
	/**
	 * A light lookup returning name, sector, codes, ticker and par value. The stock market field
	 * comes from a StockMarket built from the stored id. Returns null when no row matches or on
	 * any exception, since the catch takes every Exception.
	 */
	public static CompanyView retrieve(int id,Conn conn){
		CompanyView company=null;
		try {
			
			PreparedStatement prep = conn.getPrep("select * from company_view where company_main_id = ?");
			prep.clearParameters();
			prep.setInt(1, id);
			ResultSet r = prep.executeQuery();
			if(r.next()){
				company=new CompanyView();
				company.setId(r.getString("company_main_id"));
				company.setCompany_name(r.getString("company_name"));
				company.setSector(r.getString("sector"));
				company.setStock_code(r.getString("stock_code"));
				company.setTicker(r.getString("ticker"));
				company.setPar_value(r.getString("par_value"));
				StockMarket sm = new StockMarket(r.getInt("stock_market"));
				company.setStock_market(sm.getSubStockMarket());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return company;
	}
	
	/**
	 * Replaces all index links for the company by deleting them and inserting one row per entry in
	 * getSmi(). An empty list leaves the company with no links. Errors are printed and passed on,
	 * so the caller rolls back instead of committing.
	 */
	private static void updateSMI(CompanyMain comp,Conn conn) throws SQLException{
		try {
			PreparedStatement prep1 = conn.getPrep("delete from company_smi where company_main_id = ?");
			PreparedStatement prep2 = conn.getPrep("insert into company_smi values(?,?)");
			prep1.clearParameters();
			prep1.setInt(1, comp.getId());
			prep1.executeUpdate();
			for(int i=0;i<comp.getSmi().size();i++){
				prep2.clearParameters();
				StockMarketIndex smi = (StockMarketIndex)comp.getSmi().get(i);
				prep2.setInt(1, comp.getId());
				// The insert names no columns, so the values follow the table's order: company id,
				// then index id.
				prep2.setInt(2, smi.getStock_market_index_id());
				prep2.executeUpdate();
			}
			prep1.close();
			prep2.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * The view's ticker comes first, then every extra ticker, so a company with two extra tickers
	 * gives three names with the main one at index 0. An id with no rows in either table gives an
	 * empty array, and an error gives the names read up to that point.
	 */
	public static String[] getStockNames(int cid,Conn conn){
		List<String> list = new ArrayList<String>();
		try {
			PreparedStatement prep1 = conn.getPrep("select ticker from company_view where company_main_id = ?");
			PreparedStatement prep2 = conn.getPrep("select ticker from company_ticker_extra where company_main_id_key = ?");
			prep1.setInt(1, cid);
			ResultSet r = prep1.executeQuery();
			if(r.next()){
				list.add(r.getString(1));
			}
			r.close();r=null;
			
			prep2.setInt(1, cid);
			r = prep2.executeQuery();
			while(r.next()){
				list.add(r.getString(1));
			}
			r.close();r=null;
			prep1.close();prep2.close();prep1=null;prep2=null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String[] output = new String[list.size()];
		for(int i=0;i<list.size();i++)
			output[i]=list.get(i);
		return output;
	}
	
	/**
	 * Only inserts rows and never removes any, so calling it twice for the same company duplicates
	 * contacts. update clears both tables first. Errors are printed and passed on to the caller.
	 */
	private static void addContacts(CompanyMain company,Conn conn) throws SQLException{
		try {
			PreparedStatement prep1 = conn.getPrep("insert into company_telephone (company_telephone_oid,name,designation,department,country_code,area_code,number,company_main_oid) values (?,?,?,?,?,?,?,?)");
			PreparedStatement prep2 = conn.getPrep("insert into company_fax (company_fax_oid,name,designation,department,country_code,area_code,number,company_main_oid) values (?,?,?,?,?,?,?,?)");
			for(Contact c:company.getTelephone()){
				prep1.clearParameters();
				// Each row gets a fresh id and is tied to the company through company_main_oid.
				// The Contact's own id is never read, so rows loaded by retrieveCompany are
				// reinserted under new ids.
				prep1.setInt(1, conn.getSeq("company_seq"));
				prep1.setString(2, c.getName());
				prep1.setString(3, c.getDesignation());
				prep1.setString(4, c.getDepartment());
				prep1.setString(5, c.getCountry_code());
				prep1.setString(6, c.getArea_code());
				prep1.setString(7, c.getNumber());
				prep1.setInt(8, company.getId());
				prep1.executeUpdate();
			}
			for(Contact c:company.getFax()){
				prep2.clearParameters();
				prep2.setInt(1, conn.getSeq("company_seq"));
				prep2.setString(2, c.getName());
				prep2.setString(3, c.getDesignation());
				prep2.setString(4, c.getDepartment());
				prep2.setString(5, c.getCountry_code());
				prep2.setString(6, c.getArea_code());
				prep2.setString(7, c.getNumber());
				prep2.setInt(8, company.getId());
				prep2.executeUpdate();
			}
			prep1.close();
			prep2.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}
}
