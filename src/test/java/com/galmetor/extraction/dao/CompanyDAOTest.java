/*
 * Runs CompanyDAO against the configured database. Each test opens its own Conn, builds companies
 * through TestDb with run-unique names and ticker codes, checks stored rows with TestDb.value and
 * closes the connection. Failure cases use failingOn, a Conn whose SQL is rewritten so that one
 * chosen statement fails, to show that updates and inserts report false and keep nothing.
 */
package com.galmetor.extraction.dao;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.CompanyMain;
import com.galmetor.extraction.data.CompanySearchParam;
import com.galmetor.extraction.data.CompanyTE;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.Contact;
import com.galmetor.extraction.data.StockMarketIndex;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.junit.Test;

public class CompanyDAOTest {

    /** A connection on which the statement starting with the given text fails when it runs. */
    private static Conn failingOn(String start) {
        // Only statements beginning with start are altered: "insert into company_fax" becomes
        // "insert into company_fax_missing", so that statement fails when it runs and every other
        // statement passes through unchanged.
        return new Conn() {
            public PreparedStatement getPrep(String sql) throws SQLException {
                return super.getPrep(sql.startsWith(start) ? sql.replace(start, start + "_missing") : sql);
            }
        };
    }

    @Test
    public void extraTickerKeepsItsHospitalAndTypeThroughInsertAndUpdate() throws Exception {
        // The ticker type 2 must survive both the insert and an update of the freshly retrieved
        // copy.
        Conn conn = new Conn();
        CompanyMain c = new CompanyMain();
        CompanyTE te = new CompanyTE();
        te.setType(2);
        c.getCompany_te().add(te);
        assertTrue(CompanyDAO.insert(c, conn));
        assertTrue(CompanyDAO.update(CompanyDAO.retrieveCompany(c.getId(), conn), conn));
        assertEquals(2, TestDb.value(conn, "select type from company_ticker_extra where company_main_id_key = ?", c.getId()));
        conn.close();
    }

    @Test
    public void failedSaveIsRolledBackAndReported() throws Exception {
        Conn conn = new Conn();
        CompanyMain c = CompanyDAO.retrieveCompany(TestDb.hospital(conn, TestDb.unique("FAIL "), TestDb.unique("F"), "GROUP F", "MALAYSIA"), conn);
        Contact phone = new Contact();
        phone.setNumber("111");
        // The same Contact goes into both the telephone and the fax list, so the first update
        // stores 111 in both tables.
        c.getTelephone().add(phone);
        c.getFax().add(phone);
        assertTrue(CompanyDAO.update(c, conn));
        // Changing the number to 222 and adding a ticker and an index gives each later update
        // something to write into all three target tables.
        phone.setNumber("222");
        c.getCompany_te().add(new CompanyTE());
        c.getSmi().add(new StockMarketIndex());
        for (String failing : new String[] { "insert into company_ticker_extra", "insert into company_smi", "insert into company_fax" }) {
            Conn bad = failingOn(failing);
            assertFalse(failing, CompanyDAO.update(c, bad));
            // Whichever statement fails, the stored telephone still reads 111 rather than 222, so
            // nothing from the failed update is kept.
            assertEquals(failing, "111", TestDb.value(bad, "select number from company_telephone where company_main_oid = ?", c.getId()));
            bad.close();
        }
        Conn bad = failingOn("insert into company_ticker_extra");
        // An id of 0 makes the same company go through insert; after the failure the count is
        // taken with whatever id insert left on c.
        c.setId(0);
        assertFalse(CompanyDAO.insert(c, bad));
        assertEquals(0L, TestDb.value(bad, "select count(*) from company_main where company_main_id = ?", c.getId()));
        bad.close();
        conn.close();
    }

    @Test
    public void retrieveLeavesTheConnectionOpen() {
        Conn conn = new Conn();
        int id = TestDb.hospital(conn, TestDb.unique("VIEW "), TestDb.unique("V"), "GROUP V", "MALAYSIA");
        CompanyDAO.retrieve(id, conn);
        // The second retrieve succeeds on the same Conn, which shows that the first did not close
        // it.
        assertEquals(String.valueOf(id), CompanyDAO.retrieve(id, conn).getId());
        conn.close();
    }

    @Test
    public void deleteRemovesTheCompanyAndTheRowsThatBelongToIt() throws Exception {
        Conn conn = new Conn();
        int id = TestDb.hospital(conn, TestDb.unique("DEL "), TestDb.unique("D"), "GROUP D", "MALAYSIA");
        // Adds one row to each dependent table so the delete has something to remove from all six.
        TestDb.value(conn, "insert into company_ticker_extra values (?,?,?,?,?)", conn.getSeq("company_seq"), id, "1", "DX", 0);
        TestDb.value(conn, "insert into company_smi values (?,?)", id, 1);
        TestDb.value(conn, "insert into company_telephone (company_telephone_oid, company_main_oid) values (?,?)", conn.getSeq("company_seq"), id);
        TestDb.value(conn, "insert into company_fax (company_fax_oid, company_main_oid) values (?,?)", conn.getSeq("company_seq"), id);
        CompanyDAO.delete(id, conn);
        // The six counts are summed in a single query, so any leftover row in any table makes the
        // result non-zero.
        assertEquals(0L, TestDb.value(conn, "select (select count(*) from company_main where company_main_id = ?)"
                + " + (select count(*) from company_name where company_main_id_key = ?)"
                + " + (select count(*) from company_ticker_extra where company_main_id_key = ?)"
                + " + (select count(*) from company_smi where company_main_id = ?)"
                + " + (select count(*) from company_telephone where company_main_oid = ?)"
                + " + (select count(*) from company_fax where company_main_oid = ?)", id, id, id, id, id, id));
        conn.close();
    }

    @Test
    public void searchCompanyCombinesNameTickerGroupAndPage() {
        Conn conn = new Conn();
        String word = TestDb.unique("SRCH");
        String ticker = TestDb.unique("S");
        TestDb.hospital(conn, word + " ONE", ticker, "GROUP S", "MALAYSIA");
        TestDb.hospital(conn, word + " TWO", TestDb.unique("S"), "GROUP S", "MALAYSIA");
        CompanySearchParam p = new CompanySearchParam();
        p.setCountry("MALAYSIA");
        p.setCompany_name(word);
        p.setParams(1);
        assertEquals(2, CompanyDAO.searchCompany(p, conn).size());
        // Both matches sit on the first page; starting at row 50 moves past them and returns
        // nothing.
        p.setStart(50);
        assertEquals(0, CompanyDAO.searchCompany(p, conn).size());
        p.setStart(0);
        // With the ticker and group added and params set to 2, only the first hospital still
        // matches.
        p.setTicker(ticker);
        p.setParams(2);
        p.setIndustry("GROUP S");
        List<CompanyView> found = CompanyDAO.searchCompany(p, conn);
        assertEquals(1, found.size());
        assertEquals(word + " ONE", found.get(0).getCompany_name());
        conn.close();
    }
}
