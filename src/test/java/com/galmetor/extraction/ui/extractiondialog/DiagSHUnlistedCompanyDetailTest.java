/*
 * Tests the unlisted-company detail dialog and its DAO against a real database from TestDb. Each
 * test opens an admin session, acts, checks the result with SQL over the session's connection, and
 * then closes that connection.
 */
package com.galmetor.extraction.ui.extractiondialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.Company_unlistedDAO;
import com.galmetor.extraction.data.Company_unlisted;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DiagSHUnlistedCompanyDetailTest {

    /** Submit on a new company creates its row, with name, registration and country upper-cased; the search reads it back whole. */
    @Test
    public void submitCreatesTheCompany() throws Exception {
        AppSession session = TestDb.adminSession();
        String name = TestDb.unique("Unlisted ");
        // invokeAndWait runs the dialog on the Swing event thread and blocks, so the checks below
        // run only after doSubmit returns.
        SwingUtilities.invokeAndWait(() -> {
            DiagSHUnlistedCompanyDetail diag = new DiagSHUnlistedCompanyDetail(new Frame(), true, new Company_unlisted(), session);
            diag.txtCompanyName.setText(name);
            diag.txtRegistration.setText("reg-1 ");
            diag.txtCountry.setText("malaysia");
            diag.txtDescription.setText("Holding");
            diag.doSubmit();
        });
        // The trailing space in "reg-1 " is gone and the description keeps its case, so only the
        // name, registration and country are upper-cased.
        assertEquals("REG-1 MALAYSIA Holding", TestDb.value(session.getConn(),
                "select registration || ' ' || country || ' ' || description from company_unlisted where company_name = ?",
                name.toUpperCase()));
        assertEquals("Holding", Company_unlistedDAO.searchCompany(name, "", 0).get(0).getDescription());
        // A lower-case "reg-1" still finds the row stored as REG-1.
        assertEquals(1, Company_unlistedDAO.searchCompany(name, "reg-1", 0).size());
        session.getConn().close();
    }

    /** Loading a company that is not there leaves no connection open. */
    @Test
    public void getCompanyOfAMissingIdClosesItsConnection() throws Exception {
        AppSession session = TestDb.adminSession();
        // Counts server connections to this database.
        String count = "select count(*) from pg_stat_activity where datname = current_database()";
        Object before = TestDb.value(session.getConn(), count);
        assertNull(Company_unlistedDAO.getCompany(-1));
        // Polls up to 20 times at 100 ms (about two seconds), since the server may report a closed
        // connection late.
        for (int i = 0; i < 20 && !before.equals(TestDb.value(session.getConn(), count)); i++) Thread.sleep(100);
        assertEquals(before, TestDb.value(session.getConn(), count));
        session.getConn().close();
    }
}
