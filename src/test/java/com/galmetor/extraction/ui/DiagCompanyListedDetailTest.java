/*
 * Drives the company detail dialog on the Swing event thread against a test database, then checks
 * what was stored through CompanyDAO lookups and raw SQL. open builds the dialog for a session and
 * a company. Each test then edits the dialog's table models and calls doSubmit inside one
 * event-thread task, so the edits and the save finish before any assertion reads the database. The
 * first test creates a company while capturing standard error. The second edits a stored hospital
 * twice, then checks that the session connection still commits later writes on its own.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.data.CompanyMain;
import com.galmetor.extraction.data.CompanySearchParam;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Conn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DiagCompanyListedDetailTest {

    /**
     * Written inside the event-thread task in open; each later call to open replaces it with a new
     * dialog.
     */
    private DiagCompanyListedDetail dialog;

    private void open(AppSession session, CompanyMain company) throws Exception {
        // invokeAndWait blocks until the constructor has run, so the field is set before the
        // caller queues its editing task.
        SwingUtilities.invokeAndWait(() -> dialog = new DiagCompanyListedDetail(null, true, session, company));
    }

    @Test
    public void newHospitalIsSavedUpperCaseWithItsPhoneWithoutAnErrorAndFoundByName() throws Exception {
        AppSession session = TestDb.adminSession();
        String name = TestDb.unique("Klinik ");
        open(session, new CompanyMain());
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Standard error is redirected only around the edit-and-submit task, so anything printed
        // during the save lands in err; the original stream is restored before the assertion.
        System.setErr(new PrintStream(err));
        SwingUtilities.invokeAndWait(() -> {
            // Sector, name and ticker are typed in lower or mixed case, while the search and
            // assertions below use upper case, so submit must upper-case them.
            dialog.comboSector.setSelectedItem("group n");
            dialog.comboCountry.setSelectedItem("MALAYSIA");
            dialog.doAddName();
            // Column 1 of the name model holds the name and column 2 the ticker; column 5 of the
            // telephone model holds the number.
            dialog.modelName.setValueAt(name, 0, 1);
            dialog.modelName.setValueAt("kn1", 0, 2);
            dialog.doAddContact(dialog.modelTelephone);
            dialog.modelTelephone.setValueAt("5551234", 0, 5);
            dialog.doSubmit();
        });
        System.setErr(stderr);
        // An empty capture means nothing at all was written to standard error during the save.
        assertEquals("", err.toString());
        CompanySearchParam p = new CompanySearchParam();
        p.setCountry("MALAYSIA");
        p.setCompany_name(name.toUpperCase());
        p.setParams(1);
        List<CompanyView> found = CompanyDAO.searchCompany(p, session.getConn());
        assertEquals(1, found.size());
        assertEquals("KN1", found.get(0).getTicker());
        assertEquals("GROUP N", found.get(0).getSector());
        // The view carries the id as a string, so it is parsed to load the full company with its
        // telephone list.
        CompanyMain saved = CompanyDAO.retrieveCompany(Integer.parseInt(found.get(0).getId()), session.getConn());
        assertEquals("5551234", saved.getTelephone().get(0).getNumber());
        session.getConn().close();
    }

    @Test
    public void editRenamesAddsTickerRemovesNameAndLeavesAutocommitOn() throws Exception {
        AppSession session = TestDb.adminSession();
        String name = TestDb.unique("OLD ");
        int id = TestDb.hospital(session.getConn(), name, TestDb.unique("T"), "GROUP E", "MALAYSIA");
        open(session, CompanyDAO.retrieveCompany(id, session.getConn()));
        SwingUtilities.invokeAndWait(() -> {
            // Column 0 of the name model holds a boolean; the existing row is cleared and the
            // added second row set before that row gets the new name.
            dialog.modelName.setValueAt(false, 0, 0);
            dialog.doAddName();
            dialog.modelName.setValueAt(true, 1, 0);
            dialog.modelName.setValueAt(name + " NEW", 1, 1);
            dialog.doAddTicker();
            dialog.tableTicker.setValueAt("x9", 0, 1);
            dialog.doSubmit();
        });
        CompanyMain saved = CompanyDAO.retrieveCompany(id, session.getConn());
        assertEquals(2, saved.getCompany_name().size());
        assertEquals("X9", saved.getCompany_te().get(0).getTicker());
        assertEquals(id, saved.getCompany_te().get(0).getCompany_main_id());

        open(session, saved);
        SwingUtilities.invokeAndWait(() -> {
            // The reloaded name rows are not assumed to be in any order, so the row still holding
            // the old name is found by comparing column 1 before it is selected and removed.
            int old = name.equals(dialog.modelName.getValueAt(0, 1)) ? 0 : 1;
            dialog.tableName.setRowSelectionInterval(old, old);
            dialog.doRemoveName();
            dialog.doSubmit();
        });
        // A later write on the session connection must be committed on its own.
        TestDb.value(session.getConn(), "update company_main set status = ? where company_main_id = ?", 7, id);
        // A second connection sees only committed rows, so the reads below show whether the
        // session connection committed the update by itself.
        Conn other = new Conn();
        assertEquals(7, TestDb.value(other, "select status from company_main where company_main_id = ?", id));
        assertEquals(name + " NEW", TestDb.value(other, "select company_name from company_view where company_main_id = ?", id));
        // count(*) comes back as a long, hence 1L; only the renamed row may remain after the old
        // name was removed.
        assertEquals(1L, TestDb.value(other, "select count(*) from company_name where company_main_id_key = ?", id));
        other.close();
        session.getConn().close();
    }
}
