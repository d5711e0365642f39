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
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Extracting an invoice as the My Documents tab opens it: confirm the misspelt hospital, see the
 * rows matched to its invoice line items, match one by hand, merge a split row, save and reopen.
 */
public class FrameInvoiceExtractionTest {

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
        String word = TestDb.unique("QV");
        int hospital = TestDb.hospital(conn, word + " SPECIALIST HOSPITAL", TestDb.unique("T"), "GROUP Q", "MALAYSIA");
        int lab = item(conn, hospital, "LAB01", "FULL BLOOD COUNT");
        int para = item(conn, hospital, "PH03", "PARACETAMOL 500MG");
        int gloves = item(conn, hospital, "SG77", "SURGICAL GLOVES (PAIR)");

        // a checked-out 10/2 document with one page image and its stored extraction
        String page = TestDb.unique("inv") + ".png";
        File dir = new File(new URL(Config.getProperty("image_server")).toURI());
        dir.mkdirs();
        ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "png", new File(dir, page));
        int doc = ((Number) TestDb.value(conn, "select nextval('documents_seq')")).intValue();
        TestDb.value(conn, "insert into documents (document_id, company_id, document_year, document_name, document_type1, "
                + "document_type2, status, user_id_key) values (?,0,2024,?,10,2,1,?)", doc, page, session.getUser().getUser_id());
        TestDb.value(conn, "insert into extr_main (document_id) values (?)", doc);
        TypeDefinition td = new DocumentXML("KURNIA_INV").getTd();
        td.setDocument(doc);
        ValueDefinition name = new ValueDefinition();
        name.setValue(1, word + " SPECIALIST HOSPTAL");
        td.getList().get("BILL").getList().get("10B_EXTRACT_HOSPITAL_NAME").getValues().add(name);
        for (String[] r : ROWS) {
            ValueDefinition v = new ValueDefinition();
            for (int i = 0; i < r.length; i++) v.setValue(i + 1, r[i]);
            td.getList().get("BILL").getList().get("BILL_ITEM").getValues().add(v);
        }
        ExtractionDAO.save(td, session);

        FrameInvoiceExtraction frame = open(doc, session);
        MyTableHolder t = new MyTableHolder(frame);
        AttributeDefinition items = t.table.attrDef;
        waitFor(() -> !items.getValues().get(0).getValue(10).isEmpty() && !lineMatcherRunning());
        assertEquals(String.valueOf(lab), items.getValues().get(0).getValue(10));
        assertEquals("", items.getValues().get(4).getValue(10));
        assertEquals(new Color(255, 200, 145), t.background(0, "10B_ITEM_CODE"));
        assertEquals(new Color(255, 240, 147), t.background(4, "10B_ITEM_CODE"));

        // match the glove row by hand: its description is found only by the plain search
        Thread hand = new Thread(() -> frame.new MyTableExtractPopupMenu(items, 3, 2).matchActionPerformed(null));
        hand.start();
        DiagInvoiceLineMatcher m = TestDb.window(DiagInvoiceLineMatcher.class);
        SwingUtilities.invokeAndWait(() -> m.doSelect());
        hand.join(10000);
        assertEquals(String.valueOf(gloves), items.getValues().get(3).getValue(10));

        // merge the split row and let it be matched again
        SwingUtilities.invokeAndWait(() -> frame.new MyDragEndPopupMenu(items, 1, 2).mergeActionPerformed(null));
        waitFor(() -> String.valueOf(para).equals(items.getValues().get(1).getValue(10)) && !lineMatcherRunning());
        assertEquals(4, items.getValues().size());
        assertEquals("PARACETAMOL 500MG", items.getValues().get(1).getValue(3));

        SwingUtilities.invokeAndWait(() -> frame.save());
        SwingUtilities.invokeAndWait(() -> frame.dispose());

        FrameInvoiceExtraction again = open(doc, session);
        AttributeDefinition reopened = new MyTableHolder(again).table.attrDef;
        waitFor(() -> !reopened.getValues().get(1).getValue(10).isEmpty() && !lineMatcherRunning());
        assertEquals(4, reopened.getValues().size());
        assertEquals(word + " SPECIALIST HOSPITAL", td(doc, conn).getList().get("BILL").getList()
                .get("10B_EXTRACT_HOSPITAL_NAME").getValues().get(0).getValue(1));
        assertEquals(String.valueOf(para), reopened.getValues().get(1).getValue(10));
        assertEquals(String.valueOf(gloves), reopened.getValues().get(2).getValue(10));
        SwingUtilities.invokeAndWait(() -> again.dispose());
        session.getLogger().close();
        conn.close();
    }

    private static int item(Conn conn, int hospital, String code, String description) throws Exception {
        InvoiceLineItem i = new InvoiceLineItem();
        i.setCompany_main_id(hospital);
        i.setCode(code);
        i.setDescription(description);
        InvoiceLineItemDAO.insert(i, conn);
        return ((Number) TestDb.value(conn, "select invoice_line_item_id from invoice_line_item where company_main_id = ? and code = ?",
                hospital, code)).intValue();
    }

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
            f[0].postConstruction();
        });
        DiagCompanyMatcher d = TestDb.window(DiagCompanyMatcher.class);
        SwingUtilities.invokeAndWait(() -> d.doConfirm());
        return f[0];
    }

    /** Selects BILL_ITEM in the frame's tree and takes the table it shows. */
    private static class MyTableHolder {
        FrameInvoiceExtraction.MyTable table;

        MyTableHolder(FrameInvoiceExtraction frame) throws Exception {
            SwingUtilities.invokeAndWait(() -> {
                JTree tree = find(frame, JTree.class);
                for (int i = 0; i < tree.getRowCount(); i++) {
                    TreePath path = tree.getPathForRow(i);
                    if (path.getLastPathComponent().toString().trim().equals("BILL_ITEM")) tree.setSelectionPath(path);
                }
                table = find(frame, FrameInvoiceExtraction.MyTable.class);
            });
        }

        Color background(int row, String column) throws Exception {
            Color[] c = new Color[1];
            SwingUtilities.invokeAndWait(() -> {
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
        Thread.sleep(1000);
        boolean shown = wait[0].isShowing();
        SwingUtilities.invokeAndWait(() -> { wait[0].closeDialog(); owner.dispose(); });
        assertFalse(shown);
    }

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
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("Invoice Line Matcher Thread")) return true;
        }
        return false;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
