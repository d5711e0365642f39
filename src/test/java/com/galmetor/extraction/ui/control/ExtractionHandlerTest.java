/*
 * Exercises ExtractionUIHandler, toolBuildTableModel and toolExtractionAppendHandler against a
 * small generated PDF shown in a PDFPanel. Each test gives an AttributeDefinition one
 * ValueDefinition and lets toolBuildTableModel lay it out as a one-row JTable. It then selects a
 * cell and hands a synthetic left click to doHandler, and checks the value, the table model or
 * which dialog opened. Text comes from a box dragged on the panel with synthetic mouse events, and
 * the tests that read the text call doExtract after the drag. Handler calls that show dialogs are
 * queued with invokeLater, so the test thread can find those windows and answer or close them.
 */
package com.galmetor.extraction.ui.control;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.Company_unlistedDAO;
import com.galmetor.extraction.dao.DirectorDAO;
import com.galmetor.extraction.data.Company_unlisted;
import com.galmetor.extraction.data.Director;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.pdfview.PDFPanel;
import com.galmetor.extraction.ui.extractiondialog.DiagDirectorDetail;
import com.galmetor.extraction.ui.extractiondialog.DiagDirectorSelection;
import com.galmetor.extraction.ui.extractiondialog.DiagSHIndividualSelection;
import com.galmetor.extraction.ui.extractiondialog.DiagSHListedCompanySelection;
import com.galmetor.extraction.ui.extractiondialog.DiagSHUnlistedCompanySelection;
import com.galmetor.tools.Conn;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ExtractionHandlerTest {

    /** A one-page 400x200 PDF with HELLO at (50,100) and WORLD at (250,100). */
    private static File makePdf() throws Exception {
        // Objects are numbered by their index plus one. The content stream at index 3 is left null
        // and filled in after, so its /Length can be computed from the text.
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>",
            null,
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        // The second Td is relative to the first, so 200 0 moves the start from x 50 to x 250.
        String text = "BT /F1 24 Tf 50 100 Td (HELLO) Tj 200 0 Td (WORLD) Tj ET";
        objs[3] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The cross-reference table has six entries: the free entry 0 and then one for each of the
        // five objects.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            // The offset is taken before the object is appended, so it points at the object's
            // header. Character counts equal byte counts only because the whole file is written as
            // US-ASCII.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        // startxref must give the offset of the xref keyword, which is where the object bodies
        // end.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        File f = File.createTempFile("box", ".pdf");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        }
        return f;
    }

    /** Opens the PDF in a panel of the page's size and drags a box around HELLO. */
    private static PDFPanel dragBox() throws Exception {
        PDFPanel p = new PDFPanel();
        p.init(makePdf().getPath());
        // The panel is sized to the MediaBox's 400x200, so the mouse coordinates below fall on the
        // page.
        p.setSize(400, 200);
        mouse(p, MouseEvent.MOUSE_PRESSED, 40, 60);
        mouse(p, MouseEvent.MOUSE_DRAGGED, 150, 130);
        mouse(p, MouseEvent.MOUSE_RELEASED, 150, 130);
        return p;
    }

    private static void mouse(PDFPanel p, int id, int x, int y) {
        // BUTTON1 with its down mask makes each event a left-button press, drag or release.
        // dispatchEvent delivers it to the panel's listeners before returning.
        p.dispatchEvent(new MouseEvent(p, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * The point (5,5) is fixed, and each test picks the cell with changeSelection before passing
     * this event.
     */
    private static MouseEvent click(JTable table) {
        return new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1);
    }

    /** Lays out attrdef, of the given legacy type with options F1, F2 ..., on a table of one row, value. */
    private static JTable row(AttributeDefinition attrdef, int type, int options, ValueDefinition value) {
        // The options and the value are added before setExtractionTable, so the table is laid out
        // with them in place.
        attrdef.setAttribute_type(type);
        for (int i = 1; i <= options; i++) attrdef.getAttribute_options().add("F" + i);
        attrdef.getValues().add(value);
        JTable table = new JTable();
        toolBuildTableModel.setExtractionTable(attrdef, table, 0, null);
        return table;
    }

    /**
     * Selects row 0 of the named table, then clicks the named button, so the button acts on the
     * first row. Both fields are looked up on the dialog's own class.
     */
    private static void press(Object dialog, String table, String button) {
        try {
            for (String name : new String[] {table, button}) {
                Field f = dialog.getClass().getDeclaredField(name);
                f.setAccessible(true);
                // Any field that is not a JTable is cast to a button and clicked.
                if (f.get(dialog) instanceof JTable) ((JTable) f.get(dialog)).setRowSelectionInterval(0, 0);
                else ((AbstractButton) f.get(dialog)).doClick();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A left click (click extraction on) in a type 1 row's ATTRIBUTE cell takes the boxed text. */
    @Test
    public void clickExtractsTheBoxedTextIntoTheRow() throws Exception {
        PDFPanel pdfp = dragBox();
        pdfp.doExtract();
        AttributeDefinition attrdef = new AttributeDefinition();
        attrdef.setAttribute_name("10QGI_COMPANY_NAME");
        attrdef.setAttribute_type(1);
        ValueDefinition value = new ValueDefinition();
        attrdef.getValues().add(value);
        JTable table = new JTable();
        DefaultTableModel model = toolBuildTableModel.setExtractionTable(attrdef, table, 0, null);
        // Column 1 is the ATTRIBUTE cell, and the asserts below read field 1 back from it and a
        // TRUE flag from column 2.
        table.changeSelection(0, 1, false, false);

        ExtractionUIHandler.doHandler(click(table), table, attrdef, pdfp, true, null, 0);

        // trim allows for spacing around the extracted word.
        assertEquals("HELLO", value.getValue(1).trim());
        assertEquals(value.getValue(1), model.getValueAt(0, 1));
        assertEquals(Boolean.TRUE, model.getValueAt(0, 2));
        // The coordinates trace the drag from (40,60) to (150,130): page 1, x 40, then 70, which
        // is the page height 200 minus the lower edge 130, then width 150 - 40 = 110 and height
        // 130 - 60 = 70.
        assertEquals("1,40,70,110,70", value.getCoord(1));
        assertEquals(1, attrdef.getStatus());
    }

    /** A click on the page without dragging drops the box, so extraction then gives no text. */
    @Test
    public void clickWithoutDragLeavesNoBox() throws Exception {
        PDFPanel pdfp = dragBox();
        // A press and a release at one point with no drag between them drop the box made by
        // dragBox.
        mouse(pdfp, MouseEvent.MOUSE_PRESSED, 300, 60);
        mouse(pdfp, MouseEvent.MOUSE_RELEASED, 300, 60);
        pdfp.doExtract();
        assertNull(pdfp.getPdata().getResult());
    }

    /** Ticking the lock in column 17 of a type 21 row locks field 9 and no other. */
    @Test
    public void lockInColumn17LocksTheNinthField() {
        AttributeDefinition attrdef = new AttributeDefinition();
        ValueDefinition value = new ValueDefinition();
        // Nine options give fields up to 9. Column 17 must hold field 9's lock, and field 8's lock
        // must stay off.
        JTable table = row(attrdef, 21, 9, value);
        // The tick is set in the table first, and the click then makes the handler copy it into
        // the value.
        table.setValueAt(Boolean.TRUE, 0, 17);
        table.changeSelection(0, 17, false, false);
        ExtractionUIHandler.doHandler(click(table), table, attrdef, null, true, null, 0);
        assertTrue(value.isLock(9));
        assertFalse(value.isLock(8));
    }

    /** Closing the value prompt of a type 22 row's second field stores nothing and leaves it open. */
    @Test
    public void cancelledValueEntryLeavesTheFieldOpen() throws Exception {
        PDFPanel pdfp = dragBox();
        AttributeDefinition attrdef = new AttributeDefinition();
        ValueDefinition value = new ValueDefinition();
        JTable table = row(attrdef, 22, 0, value);
        table.changeSelection(0, 3, false, false);
        // The handler shows a blocking value prompt, so it is queued and TestDb.closeMessage
        // closes the prompt from the test thread.
        SwingUtilities.invokeLater(() -> ExtractionUIHandler.doHandler(click(table), table, attrdef, pdfp, true, null, 0));
        TestDb.closeMessage();
        assertFalse(value.isLock(2));
        // Column 4, the cell after the selected column 3, must keep FALSE.
        assertEquals(Boolean.FALSE, table.getValueAt(0, 4));
    }

    /** An append key appends the editor's selected text to the selected row only when both exist. */
    @Test
    public void appendKeyNeedsARowAndSelectedText() {
        AttributeDefinition attrdef = new AttributeDefinition();
        ValueDefinition value = new ValueDefinition();
        // Field 1 already holds 12 Main, the start of the editor's text.
        value.setValue(1, "12 Main");
        JTable table = row(attrdef, 1, 0, value);
        JEditorPane text = new JEditorPane("text/plain", "12 Main Road");
        // Characters 8 to 12 of "12 Main Road" are Road.
        text.select(8, 12);
        // No table row is selected yet, so this call must leave the value alone. The next call has
        // a row but no selected text, so it must also change nothing.
        toolExtractionAppendHandler.handler('2', table, text, attrdef, 0);
        table.changeSelection(0, 1, false, false);
        text.select(0, 0);
        toolExtractionAppendHandler.handler('2', table, text, attrdef, 0);
        assertEquals("12 Main", value.getValue(1));
        text.select(8, 12);
        // A row and selected text both exist now, so Road is added after a space, giving "12 Main
        // Road".
        toolExtractionAppendHandler.handler('2', table, text, attrdef, 0);
        assertEquals("12 Main Road", value.getValue(1));
    }

    /** A director search from the boxed text that finds no one offers to add one; Yes opens the new-director dialog. */
    @Test
    public void yesToAddingAnUnknownDirectorOpensItsDialog() throws Exception {
        PDFPanel pdfp = dragBox();
        pdfp.doExtract();
        AttributeDefinition attrdef = new AttributeDefinition();
        // Type 10 with five options, clicked in column 2, where the test expects a director search
        // on the boxed text.
        JTable table = row(attrdef, 10, 5, new ValueDefinition());
        table.changeSelection(0, 2, false, false);
        SwingUtilities.invokeLater(() -> ExtractionUIHandler.doHandler(click(table), table, attrdef, pdfp, true, TestDb.adminSession(), 0));
        // The prompt's first content component is its JOptionPane, and setting YES_OPTION answers
        // it as pressing Yes would.
        JOptionPane prompt = (JOptionPane) TestDb.window(JDialog.class).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> prompt.setValue(JOptionPane.YES_OPTION));
        DiagDirectorDetail detail = TestDb.window(DiagDirectorDetail.class);
        DiagDirectorSelection selection = TestDb.window(DiagDirectorSelection.class);
        // Both the detail dialog and the selection dialog behind it are still open, so the test
        // closes them.
        SwingUtilities.invokeAndWait(() -> { detail.dispose(); selection.dispose(); });
    }

    /** Viewing a stored shareholder cell (plain click) and pressing Select writes that cell's field again. */
    @Test
    public void selectOnAStoredShareholderWritesItsField() throws Exception {
        Conn conn = new Conn();
        Director dir = new Director();
        dir.setLastname(TestDb.unique("Lim"));
        DirectorDAO.create(dir, conn);
        // One listed company from TestDb.hospital, one unlisted company and one director give one
        // stored id of each kind.
        int listed = TestDb.hospital(conn, TestDb.unique("SH "), TestDb.unique("S"), "GROUP S", "MALAYSIA");
        Company_unlisted cu = new Company_unlisted();
        cu.setCompany_name(TestDb.unique("SH UNLISTED "));
        cu.setRegistration("R1");
        cu.setCountry("MALAYSIA");
        Company_unlistedDAO.create(cu, conn);
        // The unlisted company's id is read back from the database by its unique name.
        Object unlisted = TestDb.value(conn, "select company_unlisted_id from company_unlisted where company_name = ?", cu.getCompany_name());
        // The prefixes I-, L- and U- line up, in order, with the three selection dialogs listed
        // below.
        String[] stored = {"I-" + dir.getDirector_id(), "L-" + listed, "U-" + unlisted};
        List<Class<? extends JDialog>> dialogs = Arrays.asList(DiagSHIndividualSelection.class,
                DiagSHListedCompanySelection.class, DiagSHUnlistedCompanySelection.class);
        for (int i = 0; i < stored.length; i++) {
            AttributeDefinition attrdef = new AttributeDefinition();
            ValueDefinition value = new ValueDefinition();
            JTable table = row(attrdef, 9, 7, value);
            table.setValueAt(stored[i], 0, 2);
            table.changeSelection(0, 2, false, false);
            // false makes this a plain click, which opens the stored cell's selection dialog
            // instead of extracting.
            SwingUtilities.invokeLater(() -> ExtractionUIHandler.doHandler(click(table), table, attrdef, null, false, TestDb.adminSession(), 0));
            JDialog shown = TestDb.window(dialogs.get(i));
            SwingUtilities.invokeAndWait(() -> press(shown, "tableContent", "cmdSelect"));
            // Pressing Select on row 0 must write the same stored text back into field 2.
            assertEquals(stored[i], value.getValue(2));
        }
        conn.close();
    }
}
