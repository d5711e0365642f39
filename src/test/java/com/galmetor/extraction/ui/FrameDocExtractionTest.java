/*
 * Opens the document extraction window on a prepared document, drives its validator and buttons
 * through the event thread, then checks the document's status, company and value locks in the
 * database. document writes two blank page images and the database rows for a document with one
 * HOSPITAL attribute, whose value holds one coordinate string per page. open loads the document
 * through DocumentDAO and shows the frame in a given mode. find walks the component tree depth
 * first. Modal dialogs are opened with invokeLater and located with TestDb.window, because
 * invokeAndWait would block until they closed.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Conn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Opens the window on a KURNIA_ADM document with two page images in image_server's folder. */
public class FrameDocExtractionTest {

    /**
     * status and user go straight into the documents row; the hospital text becomes the single
     * extracted value the window matches against companies.
     */
    private static int document(Conn conn, int status, int user, String hospital) throws Exception {
        String page = TestDb.unique("p");
        // The page files go into this fixed folder, named by a unique prefix plus 1 or 2, which is
        // how the semicolon-separated document_name refers to them.
        File dir = new File("/var/lib/capture/images");
        dir.mkdirs();
        for (int i = 1; i <= 2; i++) {
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(dir, page + i + ".png"));
        }
        // The id is drawn from the sequence first because the extraction rows inserted below need
        // it.
        int id = ((Number) TestDb.value(conn, "select nextval('documents_seq')")).intValue();
        TestDb.value(conn, "insert into documents (document_id, company_id, document_date, document_year, document_name, "
                + "document_type1, document_type2, status, user_id_key) values (?,0,current_date,2012,?,10,0,?,?)",
                id, page + "1.png;" + page + "2.png", status, user);
        TestDb.value(conn, "insert into extr_main (document_id) values (?)", id);
        TestDb.value(conn, "insert into extr_attribute (extr_attribute_id, document_id, category_name, attribute_name) "
                + "values (nextval('extr_seq'), ?, 'ADMISSION', 'HOSPITAL')", id);
        TestDb.value(conn, "insert into extr_value (extr_value_id, extr_attribute_id, vals, coords) values (nextval('extr_seq'), "
                + "(select extr_attribute_id from extr_attribute where document_id = ?), array[?], "
                + "array['1,10,10,200,40','2,10,10,200,40'])", id, hospital);
        return id;
    }

    private static FrameDocExtraction open(int doc, AppSession session, int mode) throws Exception {
        FrameDocExtraction[] f = new FrameDocExtraction[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new FrameDocExtraction(DocumentDAO.load(doc, session.getConn()), session, mode, 0);
            f[0].setVisible(true);
        });
        return f[0];
    }

    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // The cast to AbstractButton runs only when text is given, so a search by text must
            // ask for a button type or the cast throws.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void wizardValidationLocksTheHospitalAndSaveStoresIt() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        String name = TestDb.unique("WIZARD HOSPITAL ");
        int hospital = TestDb.hospital(conn, name, TestDb.unique("W"), "GROUP W", "MALAYSIA");
        int doc = document(conn, 1, session.getUser().getUser_id(), name);
        FrameDocExtraction frame = open(doc, session, 1);

        // invokeLater because validationWizard opens the modal validator; TestDb.window then waits
        // for it from the test thread.
        SwingUtilities.invokeLater(() -> frame.validationWizard());
        Window validator = TestDb.window(DiagValidator.class);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(validator, JTable.class, null);
            // Row 3 is clicked once in column 0 and once in column 1 before saving; the assertion
            // below expects the hospital value locked on both pages afterwards.
            for (int col = 0; col < 2; col++) {
                table.changeSelection(3, col, false, false);
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            }
            find(validator, AbstractButton.class, "Save and Proceed").doClick();
        });
        // Once the validator has closed, the frame's own Save button writes the extraction and the
        // document's company.
        SwingUtilities.invokeAndWait(() -> find(frame, AbstractButton.class, "Save").doClick());

        assertEquals(Boolean.TRUE, TestDb.value(conn, "select v.locks[1] and v.locks[2] from extr_value v join extr_attribute a "
                + "using (extr_attribute_id) where a.document_id = ? and a.attribute_name = 'HOSPITAL'", doc));
        assertEquals(hospital, TestDb.value(conn, "select company_id from documents where document_id = ?", doc));
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        conn.close();
    }

    @Test
    public void qaButtonOpenedFromQASendsTheDocumentBackToQA() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        // Status 5 with mode 2 sets up a document opened from Q/A; the hospital text is empty
        // because no company is needed here.
        int doc = document(conn, 5, session.getUser().getUser_id(), "");
        FrameDocExtraction frame = open(doc, session, 2);

        SwingUtilities.invokeLater(() -> find(frame, AbstractButton.class, "Q/A").doClick());
        Window confirm = TestDb.window(javax.swing.JDialog.class);
        // Answering No still moves the document, as the status and move-log checks show.
        SwingUtilities.invokeAndWait(() -> find(confirm, AbstractButton.class, "No").doClick());
        // An empty task queued after the click returns only when the work the click posted to the
        // event thread has run.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(3, TestDb.value(conn, "select status from documents where document_id = ?", doc));
        // The move log keeps the status the document had before the move.
        assertEquals(5, TestDb.value(conn, "select status_old from log_document_move where document_id = ?", doc));
        assertFalse(frame.isDisplayable());
        conn.close();
    }

    @Test
    public void issueButtonSavingStoresTheHospitalFoundByName() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        String name = TestDb.unique("MOVED HOSPITAL ");
        int hospital = TestDb.hospital(conn, name, TestDb.unique("M"), "GROUP M", "MALAYSIA");
        int doc = document(conn, 1, session.getUser().getUser_id(), name);
        FrameDocExtraction frame = open(doc, session, 1);

        // invokeLater again, because Issue opens a modal confirmation that is answered from the
        // test thread.
        SwingUtilities.invokeLater(() -> find(frame, AbstractButton.class, "Issue").doClick());
        Window confirm = TestDb.window(javax.swing.JDialog.class);
        SwingUtilities.invokeAndWait(() -> find(confirm, AbstractButton.class, "Yes").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(2, TestDb.value(conn, "select status from documents where document_id = ?", doc));
        // company_id was inserted as 0, so a match here shows the hospital was found by its
        // extracted name and stored.
        assertEquals(hospital, TestDb.value(conn, "select company_id from documents where document_id = ?", doc));
        conn.close();
    }
}
