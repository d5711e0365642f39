package com.galmetor.extraction.ui.control;

import static org.junit.Assert.assertEquals;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.pdfview.PDFPanel;
import com.galmetor.extraction.pdfview.PDFPanelTest;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.junit.Test;

public class ExtractionHandlerTest {

    /** A left click (click extraction on) in a type 1 row's ATTRIBUTE cell takes the boxed text. */
    @Test
    public void clickExtractsTheBoxedTextIntoTheRow() throws Exception {
        PDFPanel pdfp = PDFPanelTest.dragBox();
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
