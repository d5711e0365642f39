/*
 * Saves invoice line items through DiagInvoiceLineItemNew and reads them back in
 * FrameInvoiceLineItems, on the Swing event thread and against the test database. Each test
 * creates hospitals in a fresh group, fills the dialog's fields and calls doSave. It then opens
 * the frame, picks the group and branch in its combos and checks the frame's list and table. The
 * list is read only after doSearch or a combo change has refilled it, so each assertion follows
 * one of those calls.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.ui.control.AppSession;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FrameInvoiceLineItemsTest {

    /**
     * Each test instance opens an admin session, and its connection seeds the hospitals and is
     * handed to the dialogs and the frame.
     */
    private final AppSession session = TestDb.adminSession();

    @Test
    public void addedItemIsFoundByPartOfItsDescriptionInItsBranchOnly() throws Throwable {
        // A unique group name keeps the counts asserted below to the items this test saves.
        String group = TestDb.unique("GROUP ");
        // Two branches of one group: a gets the item, and b shows the item is not listed under a
        // sibling branch.
        int a = TestDb.hospital(session.getConn(), TestDb.unique("HA"), TestDb.unique("A"), group, "MALAYSIA");
        int b = TestDb.hospital(session.getConn(), TestDb.unique("HB"), TestDb.unique("B"), group, "MALAYSIA");
        String word = TestDb.unique("SALINE");
        onEdt(() -> {
            // As FrameInvoiceExtraction's Add Item does: group first, then its branch at once.
            DiagInvoiceLineItemNew diag = new DiagInvoiceLineItemNew(null, true, session.getConn());
            diag.comboGroupName.setSelectedItem(group);
            select(diag.comboBranch, a);
            diag.txtCode.setText("C1");
            diag.txtDescription.setText(word + " 500ML");
            diag.txtUnitPrice.setText("12.5");
            diag.doSave();
            assertTrue(diag.isSaved());

            FrameInvoiceLineItems frame = new FrameInvoiceLineItems(session);
            frame.comboGroup.setSelectedItem(group);
            select(frame.comboBranch, a);
            // Dropping the first four characters and lower-casing the rest makes the match both
            // partial and case-insensitive, and the exact count of 1 rests on the unique word.
            frame.txtDescription.setText(word.substring(4).toLowerCase());
            frame.doSearch();
            assertEquals(1, frame.list.size());
            assertEquals("C1", frame.list.get(0).getCode());
            assertEquals(12.5, frame.list.get(0).getUnit_price(), 0);
            // Changing the branch combo alone refreshes the table, with no doSearch call, and
            // branch b has no items.
            select(frame.comboBranch, b);
            assertEquals(0, frame.tableContent.getRowCount());
            frame.dispose();
        });
    }

    @Test
    public void editChangesThePriceAndDeleteRemovesOnlyTheSelectedItem() throws Throwable {
        String group = TestDb.unique("GROUP ");
        TestDb.hospital(session.getConn(), TestDb.unique("HA"), TestDb.unique("A"), group, "MALAYSIA");
        onEdt(() -> {
            // Both items are saved with only a group chosen and no unit price set.
            for (String code : new String[] { "E1", "E2" }) {
                DiagInvoiceLineItemNew diag = new DiagInvoiceLineItemNew(null, true, session.getConn());
                diag.comboGroupName.setSelectedItem(group);
                diag.txtCode.setText(code);
                diag.txtDescription.setText("ITEM " + code);
                diag.doSave();
            }
            FrameInvoiceLineItems frame = new FrameInvoiceLineItems(session);
            frame.comboGroup.setSelectedItem(group);
            // Selecting the group alone fills the table, and row order is not assumed, so e1 is
            // found from the codes.
            assertEquals(2, frame.tableContent.getRowCount());
            int e1 = frame.list.get(0).getCode().equals("E1") ? 0 : 1;

            // The constructor that takes an existing item edits it, so saving updates that row
            // rather than adding one, as the size check of 2 confirms.
            DiagInvoiceLineItemNew edit = new DiagInvoiceLineItemNew(frame, true, session.getConn(), frame.list.get(e1));
            edit.txtUnitPrice.setText("99");
            edit.doSave();
            frame.doSearch();
            assertEquals(2, frame.list.size());
            e1 = frame.list.get(0).getCode().equals("E1") ? 0 : 1;
            assertEquals(99, frame.list.get(e1).getUnit_price(), 0);

            // Row 1 - e1 is E2's row (e1 = 0 selects row 1), relying on table rows following list
            // order, and deleting it must leave only E1.
            frame.tableContent.setRowSelectionInterval(1 - e1, 1 - e1);
            frame.doDelete();
            assertEquals(1, frame.list.size());
            assertEquals("E1", frame.list.get(0).getCode());
            frame.dispose();
        });
    }

    /**
     * Selects the entry whose CompanyView id string equals id, and with no match the selection is
     * left unchanged.
     */
    private static void select(JComboBox<CompanyView> combo, int id) {
        for (int i = 0; i < combo.getItemCount(); i++)
            if (combo.getItemAt(i).getId().equals(Integer.toString(id)))
                combo.setSelectedIndex(i);
    }

    /**
     * Runs r on the event thread and waits for it. Rethrowing the cause of
     * InvocationTargetException makes JUnit report the original assertion failure rather than a
     * wrapper.
     */
    private static void onEdt(Runnable r) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
