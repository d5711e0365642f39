/*
 * Drives FrameDocumentRepository through its Repository, My Documents and Q/A tabs, reaching each
 * tab's private controls by reflection and clicking them on the event thread. The first test seeds
 * documents for a new hospital, searches, checks one out and moves it on, then marks a Q/A
 * document done. After each move it checks the documents status and the log_document_move rows.
 * The second test checks that a date range with both ends ticked keeps only the documents dated
 * inside it.
 */
package com.galmetor.extraction.ui.documentrepositorypanel;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.ui.FrameDocumentRepository;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Conn;
import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The repository window as Tools > Document Repository opens it: search, check-out, moves. */
public class DocumentRepositoryTest {

    /**
     * Reads a field declared on owner's own class, not an inherited one.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * The content pane's first child must be the tab pane, and the tab is found by its title.
     */
    private static Component tab(FrameDocumentRepository frame, String title) {
        JTabbedPane tabs = (JTabbedPane) frame.getContentPane().getComponent(0);
        return tabs.getComponentAt(tabs.indexOfTab(title));
    }

    /**
     * Returns the first row whose DOC-ID cell equals doc as an Integer, or -1; a cell holding any
     * other type never matches.
     */
    private static int rowOf(JTable table, int docIdColumn, int doc) {
        for (int r = 0; r < table.getRowCount(); r++)
            if (Integer.valueOf(doc).equals(table.getValueAt(r, docIdColumn))) return r;
        return -1;
    }

    @Test
    public void searchCheckOutAndMovesLogTheirOldStatus() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        String name = TestDb.unique("REPO HOSPITAL ");
        int company = TestDb.hospital(conn, name, TestDb.unique("R"), "GROUP R", "MALAYSIA");
        // Three documents for 2005 to 2007. The third is given 5 and the session user's id, and
        // the test later expects it on the Q/A tab.
        int doc2005 = TestDb.document(conn, company, 2005, 0, 0);
        TestDb.document(conn, company, 2006, 0, 0);
        int qaDoc = TestDb.document(conn, company, 2007, 5, session.getUser().getUser_id());
        // Only the 2005 document gets document_type1 = 1, and the 10Q filter below must leave it
        // alone in the results.
        TestDb.value(conn, "update documents set document_type1 = 1 where document_id = ?", doc2005);

        FrameDocumentRepository[] frame = new FrameDocumentRepository[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new FrameDocumentRepository(session));
        Object repo = tab(frame[0], "Repository");
        JTable found = (JTable) field(repo, "tableDocument");
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) field(repo, "txtSearch")).setText(name);
                ((JComboBox) field(repo, "comboDocumentType")).setSelectedItem("10Q");
                ((AbstractButton) field(repo, "cmdSearch")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(1, found.getRowCount());
        // Column 6 of the search table holds the year.
        assertEquals(2005, found.getValueAt(0, 6));

        SwingUtilities.invokeAndWait(() -> {
            try {
                // Download on the selected row checks the document out, and it must then appear on
                // My Documents.
                found.setRowSelectionInterval(0, 0);
                ((AbstractButton) field(repo, "cmdDownload")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Object mine = tab(frame[0], "My Documents");
        JTable myTable = (JTable) field(mine, "tableDocument");
        // The column is looked up by header, so the check does not depend on column order.
        int idColumn = myTable.getColumnModel().getColumnIndex("DOC-ID");
        int row = rowOf(myTable, idColumn, doc2005);
        assertTrue(row >= 0);

        SwingUtilities.invokeAndWait(() -> {
            try {
                myTable.setRowSelectionInterval(row, row);
                ((AbstractButton) field(mine, "cmdQA")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // QA moves the document off My Documents to status 3 and logs 1 as the status it left.
        assertEquals(-1, rowOf(myTable, idColumn, doc2005));
        assertEquals(3, TestDb.value(conn, "select status from documents where document_id = ?", doc2005));
        assertEquals(1, TestDb.value(conn,
                "select status_old from log_document_move where document_id = ? and status_new = 3", doc2005));

        // Done on the Q/A tab logs the move from C/O - Q/A (5).
        Object qa = tab(frame[0], "Q/A");
        JTable qaTable = (JTable) field(qa, "tableDocument");
        // rowOf gives -1 if qaDoc is not on the Q/A tab, and selecting row -1 would then fail the
        // test.
        int qaRow = rowOf(qaTable, qaTable.getColumnModel().getColumnIndex("DOC-ID"), qaDoc);
        SwingUtilities.invokeAndWait(() -> {
            try {
                qaTable.setRowSelectionInterval(qaRow, qaRow);
                ((AbstractButton) field(qa, "cmdDone")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(5, TestDb.value(conn, "select status_old from log_document_move where document_id = ?", qaDoc));
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }

    /** Ticked Date From and Date To keep the documents dated within them, both days included. */
    @Test
    public void dateRangeKeepsTheDocumentsDatedWithinIt() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        String name = TestDb.unique("DATED HOSPITAL ");
        int company = TestDb.hospital(conn, name, TestDb.unique("D"), "GROUP D", "MALAYSIA");
        int[] docs = new int[3];
        for (int i = 0; i < 3; i++) {
            // Months 3 * i + 3 give 3, 6 and 9, each a single digit, so the literal 0 prefix
            // yields valid two-digit months, each on day 30.
            docs[i] = TestDb.document(conn, company, 2012, 0, 0);
            TestDb.value(conn, "update documents set document_date = ?::date where document_id = ?",
                    "2012-0" + (3 * i + 3) + "-30", docs[i]);
        }
        // Both ends are set to the middle document's day, so only docs[1] can pass, and only if
        // both ends are inclusive.
        Date june = new SimpleDateFormat("yyyy-MM-dd").parse("2012-06-30");

        FrameDocumentRepository[] frame = new FrameDocumentRepository[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new FrameDocumentRepository(session));
        Object repo = tab(frame[0], "Repository");
        JTable found = (JTable) field(repo, "tableDocument");
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) field(repo, "txtSearch")).setText(name);
                // Each end needs both its date chooser and its tick box, whose field names are
                // built from the suffix.
                for (String end : new String[] {"DateFrom", "DateTo"}) {
                    ((JDateChooser) field(repo, "dc" + end)).setDate(june);
                    ((AbstractButton) field(repo, "cb" + end)).setSelected(true);
                }
                ((AbstractButton) field(repo, "cmdSearch")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(1, found.getRowCount());
        // Column 12 of the search table holds the document id.
        assertEquals(docs[1], found.getValueAt(0, 12));
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }
}
