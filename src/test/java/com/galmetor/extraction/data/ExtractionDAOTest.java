/*
 * Round-trips captured extraction values through ExtractionDAO. A document's attribute and value
 * rows are inserted directly, loaded into a TypeDefinition from DocumentXML, changed, saved with
 * save and reopened. The test checks how missing array elements read, that saving twice keeps the
 * values it added, and that deleted values are removed and the pending list cleared.
 */
package com.galmetor.extraction.data;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.CategoryDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.DocumentXML;
import com.galmetor.tools.Conn;

import org.junit.Test;

public class ExtractionDAOTest {

    /**
     * Each call builds a fresh TypeDefinition and loads the document's stored rows into it, so
     * reopening shows only what was saved.
     */
    private static TypeDefinition open(int doc, Conn conn) {
        TypeDefinition td = new DocumentXML("KURNIA_ADM").getTd();
        td.setDocument(doc);
        ExtractionDAO.load(td, conn);
        return td;
    }

    @Test
    public void capturedValuesRoundTripThroughSaveAndReopen() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        int doc = ((Number) TestDb.value(conn, "select nextval('documents_seq')")).intValue();
        TestDb.value(conn, "insert into extr_main (document_id) values (?)", doc);
        // What a capture step writes: short arrays with NULL elements.
        TestDb.value(conn, "insert into extr_attribute (extr_attribute_id, document_id, category_name, attribute_name) "
                + "values (nextval('extr_seq'), ?, 'ADMISSION', 'PATIENT')", doc);
        // vals has a null second element and coords has a single element, so slot 2 reads a null
        // value and a missing coordinate.
        TestDb.value(conn, "insert into extr_value (extr_value_id, extr_attribute_id, vals, coords) values (nextval('extr_seq'), "
                + "(select extr_attribute_id from extr_attribute where document_id = ? and attribute_name = 'PATIENT'), "
                + "array['ALI BIN ABU', null], array['1,10,20,200,40'])", doc);

        TypeDefinition td = open(doc, conn);
        CategoryDefinition c = td.getList().get("ADMISSION");
        // Every attribute of the category has at least one value after loading, including those
        // with no stored row.
        for (AttributeDefinition a : c.getList().values()) assertFalse(a.getValues().isEmpty());
        AttributeDefinition patient = c.getList().get("PATIENT");
        ValueDefinition v = patient.getValues().get(0);
        // Slots are 1-based: slot 1 holds the first array element, and both the null and the
        // missing element read as "".
        assertEquals("ALI BIN ABU", v.getValue(1));
        assertEquals("", v.getValue(2));
        assertEquals("", v.getCoord(2));
        assertEquals("1,10,20,200,40", v.getCoord(1));

        patient.setStatus(2);
        v.setLock(1, true);
        v.setValue(20, "slot 20");
        ValueDefinition added = new ValueDefinition();
        added.setValue(1, "SECOND");
        patient.getValues().add(added);
        ExtractionDAO.save(td, session);
        // The first save gives the new value an id; the second save must update rather than add it
        // again, so two values remain after reopening.
        assertTrue(added.getId() != 0);
        ExtractionDAO.save(td, session);

        td = open(doc, conn);
        patient = td.getList().get("ADMISSION").getList().get("PATIENT");
        assertEquals(2, patient.getStatus());
        assertEquals(2, patient.getValues().size());
        assertTrue(patient.getValues().get(0).isLock(1));
        assertEquals("slot 20", patient.getValues().get(0).getValue(20));
        assertEquals("SECOND", patient.getValues().get(1).getValue(1));

        // Moving a value from values to values_del marks it for deletion; save must delete it and
        // empty values_del.
        patient.getValues_del().add(patient.getValues().remove(0));
        ExtractionDAO.save(td, session);
        assertTrue(patient.getValues_del().isEmpty());
        patient = open(doc, conn).getList().get("ADMISSION").getList().get("PATIENT");
        assertEquals(1, patient.getValues().size());
        assertEquals("SECOND", patient.getValues().get(0).getValue(1));
        // The three saves leave three rows in log_document_change for this document.
        assertEquals(3L, ((Number) TestDb.value(conn, "select count(*) from log_document_change where document_id = ?", doc)).longValue());
        session.getLogger().close();
        conn.close();
    }
}
