/*
 * Builds invoice documents with stored extraction values, opens them in the invoice extraction
 * frame and checks automatic line-item matching, matching by hand, row merges, moved columns,
 * saving and reopening. invoice writes a page image and saves a type definition holding a misspelt
 * hospital name and BILL_ITEM rows. item inserts a line item for the hospital, and open shows the
 * frame and confirms the company matcher dialog. MyTableHolder selects an attribute in the frame's
 * tree and keeps the table shown for it. Matching runs on a thread named Invoice Line Matcher
 * Thread, so waitFor polls each condition together with lineMatcherRunning.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.dao.InvoiceLineItemDAO;
import com.galmetor.extraction.data.ExtractionDAO;
import com.galmetor.extraction.data.InvoiceLineItem;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.DocumentXML;
import com.galmetor.tools.Conn;
import com.galmetor.umran_additions.Config;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Extracting an invoice as the My Documents tab opens it: confirm the misspelt hospital, see the
 * rows matched to its invoice line items, match one by hand, merge a split row, save and reopen.
 */
public class FrameInvoiceExtractionTest {

    /**
     * Each row fills value indexes 1, 2 and 3 in order, read by the tests as date, code and
     * description. The second and third rows split one code and description between them, the
     * fourth has no code, and the last has a code no line item carries.
     */
    private static final String[][] ROWS = {
        {"01/02/2024", "LAB01", "FULL BLOOD COUNT"},
        {"01/02/2024", "PH0", "PARACETA"},
        {"", "3", "MOL 500MG"},
        {"02/02/2024", "", "GLOVE"},
        {"02/02/2024", "ZZ999", "PARKING FEE"},
    };

    @Test
    public void matchMergeSaveAndReopen() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        // A unique word keeps this run's hospital and its line items apart from data left by other
        // runs.
        String word = TestDb.unique("QV");
        int hospital = TestDb.hospital(conn, word + " SPECIALIST HOSPITAL", TestDb.unique("T"), "GROUP Q", "MALAYSIA");
        int lab = item(conn, hospital, "LAB01", "FULL BLOOD COUNT");
        int para = item(conn, hospital, "PH03", "PARACETAMOL 500MG");
        int gloves = item(conn, hospital, "SG77", "SURGICAL GLOVES (PAIR)");
        // The invoice names the hospital with a misspelling, so open has to confirm the matcher's
        // offer of the stored name.
        int doc = invoice(session, word + " SPECIALIST HOSPTAL", ROWS);

        FrameInvoiceExtraction frame = open(doc, session);
        MyTableHolder t = new MyTableHolder(frame);
        AttributeDefinition items = t.table.attrDef;
        // Value index 10 holds the matched line item id as a string and is empty when nothing
        // matched; waiting until the matcher thread has also ended keeps the later reads stable.
        waitFor(() -> !items.getValues().get(0).getValue(10).isEmpty() && !lineMatcherRunning());
        assertEquals(String.valueOf(lab), items.getValues().get(0).getValue(10));
        assertEquals("", items.getValues().get(4).getValue(10));
        // The colours of the code cell tell a matched row from an unmatched one; they are taken
        // from the renderer as prepared for that exact cell.
        assertEquals(new Color(255, 200, 145), t.background(0, "10B_ITEM_CODE"));
        assertEquals(new Color(255, 240, 147), t.background(4, "10B_ITEM_CODE"));

        // match the glove row by hand: its description is found only by the plain search
        Thread hand = new Thread(() -> frame.new MyTableExtractPopupMenu(items, 3, 2).matchActionPerformed(null));
        hand.start();
        DiagInvoiceLineMatcher m = TestDb.window(DiagInvoiceLineMatcher.class);
        SwingUtilities.invokeAndWait(() -> m.doSelect());
        // The join is bounded, so a dialog that never closes cannot hang the test here.
        hand.join(10000);
        assertEquals(String.valueOf(gloves), items.getValues().get(3).getValue(10));

        // merge the split row and let it be matched again
        SwingUtilities.invokeAndWait(() -> frame.new MyDragEndPopupMenu(items, 1, 2).mergeActionPerformed(null));
        waitFor(() -> String.valueOf(para).equals(items.getValues().get(1).getValue(10)) && !lineMatcherRunning());
        assertEquals(4, items.getValues().size());
        assertEquals("PARACETAMOL 500MG", items.getValues().get(1).getValue(3));

        // save writes the values; the frame is then disposed and the same document opened again to
        // read what was stored.
        SwingUtilities.invokeAndWait(() -> frame.save());
        SwingUtilities.invokeAndWait(() -> frame.dispose());

        FrameInvoiceExtraction again = open(doc, session);
        AttributeDefinition reopened = new MyTableHolder(again).table.attrDef;
        waitFor(() -> !reopened.getValues().get(1).getValue(10).isEmpty() && !lineMatcherRunning());
        assertEquals(4, reopened.getValues().size());
        // The stored hospital name is the confirmed one, not the misspelling the invoice was
        // created with; td reads it straight from the database.
        assertEquals(word + " SPECIALIST HOSPITAL", td(doc, conn).getList().get("BILL").getList()
                .get("10B_EXTRACT_HOSPITAL_NAME").getValues().get(0).getValue(1));
        assertEquals(String.valueOf(para), reopened.getValues().get(1).getValue(10));
        assertEquals(String.valueOf(gloves), reopened.getValues().get(2).getValue(10));
        SwingUtilities.invokeAndWait(() -> again.dispose());
        session.getLogger().close();
        conn.close();
    }

    /**
     * Cells after the user dragged the date column behind the code: Amend, a right click on a
     * locked code and a date edit act on the field under the mouse. Then a row merged into one
     * added below it survives there and is matched again.
     */
    @Test
    public void movedColumnsActOnTheirOwnFieldAndMergedRowBelowIsRematched() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        String word = TestDb.unique("QM");
        int hospital = TestDb.hospital(conn, word + " SPECIALIST HOSPITAL", TestDb.unique("T"), "GROUP Q", "MALAYSIA");
        int lab = item(conn, hospital, "LAB01", "FULL BLOOD COUNT");
        FrameInvoiceExtraction frame = open(invoice(session, word + " SPECIALIST HOSPTAL", ROWS[0]), session);
        FrameInvoiceExtraction.MyTable table = new MyTableHolder(frame).table;
        AttributeDefinition items = table.attrDef;
        waitFor(() -> !items.getValues().get(0).getValue(10).isEmpty() && !lineMatcherRunning());
        // Moving view column 0 to position 1 puts the code first and the date second; the popup,
        // the click and setValueAt below all use view positions.
        SwingUtilities.invokeAndWait(() -> table.moveColumn(0, 1));

        // A plain thread because the amend dialog is modal; its text field is read and the dialog
        // disposed on the event thread.
        Thread amend = new Thread(() -> frame.new MyTableExtractPopupMenu(items, 0, 1).amendActionPerformed(null));
        amend.start();
        DiagSingleExtraction d = TestDb.window(DiagSingleExtraction.class);
        String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> { shown[0] = find(d, JTextField.class).getText(); d.dispose(); });
        amend.join(10000);
        assertEquals("01/02/2024", shown[0]);

        // With value index 2, the code, locked, a right click at x 5 lands in view column 0, which
        // now shows the code, so the popup's Amend item must be disabled.
        items.getValues().get(0).setLock(2, true);
        SwingUtilities.invokeAndWait(() -> table.tableMouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
                0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
        assertFalse(find(frame.getLayeredPane(), FrameInvoiceExtraction.MyTableExtractPopupMenu.class).amendItem.isEnabled());

        // View column 1 now shows the date, so this edit must reach value index 1.
        SwingUtilities.invokeAndWait(() -> table.setValueAt("03/02/2024", 0, 1));
        assertEquals("03/02/2024", items.getValues().get(0).getValue(1));

        // An empty row is appended below and the table rebuilt, then row 0 is merged with it; a
        // single row remains and is matched again to the lab item.
        SwingUtilities.invokeAndWait(() -> {
            items.getValues().add(new ValueDefinition());
            table.buildTable();
            frame.new MyDragEndPopupMenu(items, 0, 1).mergeActionPerformed(null);
        });
        waitFor(() -> String.valueOf(lab).equals(items.getValues().get(0).getValue(10)) && !lineMatcherRunning());
        assertEquals(1, items.getValues().size());
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        session.getLogger().close();
        conn.close();
    }

    /** The hospital chosen in the validator reaches the document when Q/A saves, as with Save. */
    @Test
    public void qaButtonSavingStoresTheValidatedHospital() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        String word = TestDb.unique("QS");
        int hospital = TestDb.hospital(conn, word + " SPECIALIST HOSPITAL", TestDb.unique("T"), "GROUP Q", "MALAYSIA");
        int doc = invoice(session, word + " SPECIALIST HOSPTAL", ROWS[4]);
        FrameInvoiceExtraction frame = open(doc, session);
        // The validator's choice is set straight on the HOSPITAL value: index 1 takes the name and
        // index 2 the company id as a string.
        ValueDefinition chosen = new MyTableHolder(frame, "HOSPITAL").table.attrDef.getValues().get(0);
        chosen.setValue(1, word + " SPECIALIST HOSPITAL");
        chosen.setValue(2, String.valueOf(hospital));

        SwingUtilities.invokeLater(() -> button(frame, "Q/A").doClick());
        JDialog confirm = TestDb.window(JDialog.class);
        SwingUtilities.invokeAndWait(() -> button(confirm, "Yes").doClick());
        // An empty task waits until the work the Yes click posted to the event thread has run.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(3, TestDb.value(conn, "select status from documents where document_id = ?", doc));
        assertEquals(hospital, TestDb.value(conn, "select company_id from documents where document_id = ?", doc));
        session.getLogger().close();
        conn.close();
    }

    /** A checked-out 10/2 document with one page image and its stored extraction; returns its id. */
    private static int invoice(AppSession session, String hospitalName, String[]... rows) throws Exception {
        Conn conn = session.getConn();
        String page = TestDb.unique("inv") + ".png";
        // The page image goes into the folder given by the image_server property, read as a file
        // URL.
        File dir = new File(new URL(Config.getProperty("image_server")).toURI());
        dir.mkdirs();
        ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "png", new File(dir, page));
        int doc = ((Number) TestDb.value(conn, "select nextval('documents_seq')")).intValue();
        // company_id starts at 0 and the row is assigned to the session's user; saving is expected
        // to replace the company with the matched hospital.
        TestDb.value(conn, "insert into documents (document_id, company_id, document_date, document_year, document_name, "
                + "document_type1, document_type2, status, user_id_key) values (?,0,'2024-02-02',2024,?,10,2,1,?)", doc, page, session.getUser().getUser_id());
        TestDb.value(conn, "insert into extr_main (document_id) values (?)", doc);
        TypeDefinition td = new DocumentXML("KURNIA_INV").getTd();
        td.setDocument(doc);
        ValueDefinition name = new ValueDefinition();
        name.setValue(1, hospitalName);
        td.getList().get("BILL").getList().get("10B_EXTRACT_HOSPITAL_NAME").getValues().add(name);
        for (String[] r : rows) {
            ValueDefinition v = new ValueDefinition();
            // Row cells start at value index 1, so the first array element becomes value 1.
            for (int i = 0; i < r.length; i++) v.setValue(i + 1, r[i]);
            td.getList().get("BILL").getList().get("BILL_ITEM").getValues().add(v);
        }
        // Saving through ExtractionDAO stores the values the frame loads when it opens.
        ExtractionDAO.save(td, session);
        return doc;
    }

    private static int item(Conn conn, int hospital, String code, String description) throws Exception {
        InvoiceLineItem i = new InvoiceLineItem();
        i.setCompany_main_id(hospital);
        i.setCode(code);
        i.setDescription(description);
        InvoiceLineItemDAO.insert(i, conn);
        // insert's result is not used; the id is looked up by hospital and code, which each test
        // keeps distinct within its hospital.
        return ((Number) TestDb.value(conn, "select invoice_line_item_id from invoice_line_item where company_main_id = ? and code = ?",
                hospital, code)).intValue();
    }

    /**
     * Loads the stored extraction into a fresh type definition, apart from any frame, so
     * assertions see what was actually saved.
     */
    private static TypeDefinition td(int doc, Conn conn) {
        TypeDefinition td = new DocumentXML("KURNIA_INV").getTd();
        td.setDocument(doc);
        ExtractionDAO.load(td, conn);
        return td;
    }

    /** Opens the frame as My Documents does and confirms the best hospital the matcher offers. */
    private static FrameInvoiceExtraction open(int doc, AppSession session) throws Exception {
        FrameInvoiceExtraction[] f = new FrameInvoiceExtraction[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new FrameInvoiceExtraction(DocumentDAO.load(doc, session.getConn()), session, 1, 0);
            f[0].setVisible(true);
            // postConstruction runs after the frame is visible; it brings up the company matcher
            // dialog that the caller answers next.
            f[0].postConstruction();
        });
        // doConfirm accepts the matcher's best offer, which the tests expect to be the correctly
        // spelt hospital.
        DiagCompanyMatcher d = TestDb.window(DiagCompanyMatcher.class);
        SwingUtilities.invokeAndWait(() -> d.doConfirm());
        return f[0];
    }

    /** Selects BILL_ITEM in the frame's tree and takes the table it shows. */
    private static class MyTableHolder {
        FrameInvoiceExtraction.MyTable table;

        MyTableHolder(FrameInvoiceExtraction frame) throws Exception {
            this(frame, "BILL_ITEM");
        }

        MyTableHolder(FrameInvoiceExtraction frame, String attribute) throws Exception {
            SwingUtilities.invokeAndWait(() -> {
                JTree tree = find(frame, JTree.class);
                // Only rows currently shown in the tree are scanned; if several trimmed node names
                // equal the attribute, the last one stays selected.
                for (int i = 0; i < tree.getRowCount(); i++) {
                    TreePath path = tree.getPathForRow(i);
                    if (path.getLastPathComponent().toString().trim().equals(attribute)) tree.setSelectionPath(path);
                }
                table = find(frame, FrameInvoiceExtraction.MyTable.class);
            });
        }

        Color background(int row, String column) throws Exception {
            Color[] c = new Color[1];
            SwingUtilities.invokeAndWait(() -> {
                // columnNameIndexes maps a field name to the table's column index, so colour
                // checks follow the field rather than a fixed position.
                int col = table.columnNameIndexes.get(column);
                c[0] = table.prepareRenderer(table.getCellRenderer(row, col), row, col).getBackground();
            });
            return c[0];
        }
    }

    /** The matcher's wait dialog, closed before it came to be shown, stays closed. */
    @Test
    public void waitDialogClosedBeforeItIsShownStaysClosed() throws Exception {
        javax.swing.JFrame owner = new javax.swing.JFrame();
        DiagWait[] wait = new DiagWait[1];
        SwingUtilities.invokeAndWait(() -> {
            // holding the tree lock keeps the dialog from being shown until closeDialog has run
            synchronized (owner.getTreeLock()) {
                wait[0] = new DiagWait(owner, "Matching invoice items...");
                try { Thread.sleep(300); } catch (InterruptedException e) { }
                wait[0].closeDialog();
            }
        });
        // The sleep outlasts any show the dialog might have had pending, so isShowing reflects the
        // final state.
        Thread.sleep(1000);
        boolean shown = wait[0].isShowing();
        // Closed again and the owner disposed on the event thread, so no window is left for later
        // tests.
        SwingUtilities.invokeAndWait(() -> { wait[0].closeDialog(); owner.dispose(); });
        assertFalse(shown);
    }

    /**
     * Depth-first search for the first button whose text equals text exactly; returns null when
     * none is found.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first component of the given type; returns null when none is
     * found.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean lineMatcherRunning() {
        // Every live thread is checked by name; the matcher thread can be found only while it is
        // still running.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("Invoice Line Matcher Thread")) return true;
        }
        return false;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 100 ms for up to 20 seconds; the first check after the deadline fails the
        // test with timed out.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
