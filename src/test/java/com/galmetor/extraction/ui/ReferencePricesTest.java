/*
 * Saves reference prices through DiagReferencePrice, DiagMmaReferencePrice and DiagDiagnosis by
 * setting their fields and calling doSubmit on the event thread. The rows are then read back with
 * the search of ReferenceDAO, MmaReferenceDAO or DiagnosisDAO. Each dialog gets a new parent Frame
 * and the shared admin session, and passing a found ReferencePrice to the constructor opens that
 * row for editing.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.DiagnosisDAO;
import com.galmetor.extraction.dao.MmaReferenceDAO;
import com.galmetor.extraction.dao.ReferenceDAO;
import com.galmetor.extraction.data.ReferencePrice;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The edit dialogs save as the frames' New and Edit buttons open them; the DAO search finds it. */
public class ReferencePricesTest {

    private final AppSession session = TestDb.adminSession();

    @Test
    public void internalCodeIsSavedFoundAndEdited() throws Exception {
        String code = TestDb.unique("IC");
        SwingUtilities.invokeAndWait(() -> {
            DiagReferencePrice d = new DiagReferencePrice(new Frame(), true, session);
            d.txtCode.setText(code);
            d.txtDescription.setText("Ward charge");
            d.txtUnitPrice.setText("12.5");
            d.doSubmit();
        });
        // The code is searched in lower case and the description by WARD against "Ward charge", so
        // the search must match by part and ignore case; the unique code makes exactly one row.
        List<ReferencePrice> found = ReferenceDAO.search(code.toLowerCase(), "WARD", session.getConn());
        assertEquals(1, found.size());
        assertEquals(12.5, found.get(0).getUnit_price(), 0);

        SwingUtilities.invokeAndWait(() -> {
            DiagReferencePrice d = new DiagReferencePrice(new Frame(), true, session, found.get(0));
            d.txtUnitPrice.setText("20");
            d.doSubmit();
        });
        // An empty description term still finds the row by code, and the price must now be the
        // edited 20 rather than 12.5.
        assertEquals(20.0, ReferenceDAO.search(code, "", session.getConn()).get(0).getUnit_price(), 0);
    }

    @Test
    public void mmaPriceKeepsItsDate() throws Exception {
        String code = TestDb.unique("MM");
        SwingUtilities.invokeAndWait(() -> {
            DiagMmaReferencePrice d = new DiagMmaReferencePrice(new Frame(), true, session);
            d.txtCode.setText(code);
            d.txtUnitPrice.setText("80");
            try {
                // parse throws a checked exception, which a Runnable cannot throw, so it is
                // wrapped.
                d.dcDate.setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-01"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            d.doSubmit();
        });
        List<ReferencePrice> found = MmaReferenceDAO.search(code, "", session.getConn());
        assertEquals(1, found.size());
        // Formatting the stored date with the same pattern checks that it comes back as the same
        // day it was set to.
        assertEquals("2024-03-01", new SimpleDateFormat("yyyy-MM-dd").format(found.get(0).getDate()));
    }

    @Test
    public void diagnosisIsSavedWithItsVendorCode() throws Exception {
        String code = TestDb.unique("DX");
        SwingUtilities.invokeAndWait(() -> {
            DiagDiagnosis d = new DiagDiagnosis(new Frame(), true, session);
            d.txtCode.setText(code);
            d.txtUnitPrice.setText("5");
            d.txtIcdCode.setText("J10");
            d.txtVendorCode.setText("V7");
            d.doSubmit();
        });
        List<ReferencePrice> found = DiagnosisDAO.search(code, "", session.getConn());
        assertEquals(1, found.size());
        // Both diagnosis-only fields must come back unchanged from the search.
        assertEquals("J10", found.get(0).getIcd_code());
        assertEquals("V7", found.get(0).getVendor_code());
    }
}
