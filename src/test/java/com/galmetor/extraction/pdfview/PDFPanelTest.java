package com.galmetor.extraction.pdfview;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PDFPanelTest {

    /** A one-page 400x200 PDF with HELLO at (50,100) and WORLD at (250,100). */
    public static File makePdf() throws Exception {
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
    public static PDFPanel dragBox() throws Exception {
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

    @Test
    public void extractsTheTextInADraggedBox() throws Exception {
        PDFPanel p = dragBox();
        p.doExtract();
        assertEquals("HELLO", p.getPdata().getResult().trim());
        assertEquals("1,40,70,110,70", p.getPdata().getCoordAsString());
    }
}
