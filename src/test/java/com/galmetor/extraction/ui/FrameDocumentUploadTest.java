/*
 * Tests the upload frame's file-name validation and upload by filling its dlist directly, as
 * doSelect does after its chooser, then calling doValidation and doUpload on the event thread.
 * Validation and upload set a status on each DocumentSelection, which the tests read back along
 * with the stored documents and extr_main rows. The well-formed names follow a country, ticker,
 * date and code pattern, with the ticker belonging to a hospital created for the test.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.DocumentSelection;
import com.galmetor.tools.Conn;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class FrameDocumentUploadTest {

    /** Adds the files to the frame's selection as doSelect does after its chooser, then validates. */
    private static Runnable select(FrameDocumentUpload f, String... names) {
        return () -> {
            for (String n : names) {
                DocumentSelection ds = new DocumentSelection();
                ds.setDocument_name(n);
                ds.setDocument_path("/tmp/" + n);
                // Entries are appended, so a later call keeps the earlier ones and validation runs
                // over the whole list.
                f.dlist.add(ds);
            }
            f.doValidation();
        };
    }

    /**
     * The event-thread calls would block if validation or upload stopped on a modal dialog, so the
     * test is bounded in time.
     */
    @Test(timeout = 30000)
    public void uploadStoresCheckedFilesAndSelectingOneAgainShowsDuplicate() throws Exception {
        AppSession session = new AppSession();
        Conn conn = session.getConn();
        String t = TestDb.unique("T");
        int company = TestDb.hospital(conn, TestDb.unique("HOSPITAL "), t, "GROUP A", "MALAYSIA");
        String k = "MY_" + t + "_20120331_10KGN.TXT";
        String q = "MY_" + t + "_20120630_2QBK.HTML";
        FrameDocumentUpload f = new FrameDocumentUpload(session);
        SwingUtilities.invokeAndWait(select(f, k, q));
        assertEquals("OK", f.dlist.get(1).getStatus());
        SwingUtilities.invokeAndWait(f::doUpload);
        assertEquals("UPLOADED", f.dlist.get(0).getStatus());
        assertEquals("UPLOADED", f.dlist.get(1).getStatus());

        // Concatenating the fields lets one string compare company, date, the type, quarter and
        // month codes, and status for each stored document.
        String row = "select company_id || ' ' || document_date || ' ' || document_type1 || document_type2"
                + " || document_quarter || document_month || ' ' || status from documents where document_name = ?";
        assertEquals(company + " 2012-03-31 2103 0", TestDb.value(conn, row, k));
        assertEquals(company + " 2012-06-30 1226 0", TestDb.value(conn, row, q));
        assertEquals(2L, TestDb.value(conn, "select count(*) from extr_main e join documents d"
                + " on d.document_id = e.document_id where d.document_name in (?, ?)", k, q));

        // Selecting the first file again adds a third entry, and validation now expects all three,
        // including the two already uploaded, to show DUPLICATE.
        SwingUtilities.invokeAndWait(select(f, k));
        assertEquals(3, f.dlist.size());
        for (DocumentSelection ds : f.dlist)
            assertEquals("DUPLICATE", ds.getStatus());
        f.dispose();
        session.getLogger().close();
        conn.close();
    }

    @Test
    public void badNameIsListedAsInvalidAndUnknownTickerIsMarked() throws Exception {
        AppSession session = new AppSession();
        FrameDocumentUpload f = new FrameDocumentUpload(session);
        String z = "MY_" + TestDb.unique("Z") + "_20120331_10KGN.TXT";
        // a date too short to hold year and month, and a ticker the name cannot be split around
        String shortDate = "MY_ABC_2012_10KGN.TXT", hyphen = "MY_ABC-WA_20120331_10KGN.TXT";
        // invokeLater because invalid names bring up a modal message; closeMessage closes it and
        // returns its text.
        SwingUtilities.invokeLater(select(f, "notes.txt", z, shortDate, hyphen));

        String message = TestDb.closeMessage();
        // The message ends with the three rejected names, one per line in selection order; only
        // the well-formed name with an unknown ticker stays in the list.
        assertTrue(message.endsWith("\nnotes.txt\n" + shortDate + "\n" + hyphen));
        assertEquals(1, f.dlist.size());
        assertEquals("INVALID TICKER", f.dlist.get(0).getStatus());
        f.dispose();
        session.getLogger().close();
        session.getConn().close();
    }
}
