package com.galmetor.extraction.dao;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.CompanySearchParam;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.tools.Conn;

import java.util.List;

import org.junit.Test;

public class CompanyDAOTest {

    @Test
    public void deleteRemovesTheCompanyAndTheRowsThatBelongToIt() throws Exception {
        Conn conn = new Conn();
        int id = TestDb.hospital(conn, TestDb.unique("DEL "), TestDb.unique("D"), "GROUP D", "MALAYSIA");
        TestDb.value(conn, "insert into company_ticker_extra values (?,?,?,?,?)", conn.getSeq("company_seq"), id, "1", "DX", 0);
        TestDb.value(conn, "insert into company_smi values (?,?)", id, 1);
        TestDb.value(conn, "insert into company_telephone (company_telephone_oid, company_main_oid) values (?,?)", conn.getSeq("company_seq"), id);
        TestDb.value(conn, "insert into company_fax (company_fax_oid, company_main_oid) values (?,?)", conn.getSeq("company_seq"), id);
        CompanyDAO.delete(id, conn);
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
        p.setStart(50);
        assertEquals(0, CompanyDAO.searchCompany(p, conn).size());
        p.setStart(0);
        p.setTicker(ticker);
        p.setParams(2);
        p.setIndustry("GROUP S");
        List<CompanyView> found = CompanyDAO.searchCompany(p, conn);
        assertEquals(1, found.size());
        assertEquals(word + " ONE", found.get(0).getCompany_name());
        conn.close();
    }
}
