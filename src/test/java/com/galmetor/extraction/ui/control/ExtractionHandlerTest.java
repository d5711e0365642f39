package com.galmetor.extraction.ui.control;

import static org.junit.Assert.assertEquals;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.pdfview.PDFPanel;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JTable;

import org.junit.Test;

public class ExtractionHandlerTest {

    /** A one-page 400x200 PDF with HELLO at (50,100) and WORLD at (250,100). */
    private static File makePdf() throws Exception {
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>",
            null,
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String text = "BT /F1 24 Tf 50 100 Td (HELLO) Tj 200 0 Td (WORLD) Tj ET";
        objs[3] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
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
        p.setSize(400, 200);
        mouse(p, MouseEvent.MOUSE_PRESSED, 40, 60);
        mouse(p, MouseEvent.MOUSE_DRAGGED, 150, 130);
        mouse(p, MouseEvent.MOUSE_RELEASED, 150, 130);
        return p;
    }

    private static void mouse(PDFPanel p, int id, int x, int y) {
        p.dispatchEvent(new MouseEvent(p, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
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
        toolBuildTableModel.setExtractionTable(attrdef, table, 0, null);
        table.changeSelection(0, 1, false, false);

        MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1);
        ExtractionUIHandler.doHandler(click, table, attrdef, pdfp, true, null, 0);

        assertEquals("HELLO", value.getValue(1).trim());
        assertEquals(value.getValue(1), table.getModel().getValueAt(0, 1));
        assertEquals(Boolean.TRUE, table.getModel().getValueAt(0, 2));
        assertEquals("1,40,70,110,70", value.getCoord(1));
        assertEquals(1, attrdef.getStatus());
    }
}
