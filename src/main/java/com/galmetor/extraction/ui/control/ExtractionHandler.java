/*
 * Copies text chosen in a PDF view into cells of a Swing table and into numbered slots of a
 * ValueDefinition. For some clicks it instead asks the PDF panel to highlight where a slot's text
 * came from. Each public extractModel method reads the selected row and column from the table,
 * then uses the event's modifier mask and the clickExtract flag to choose between extracting and
 * highlighting. Extraction takes PDFData.getResult() as the text and getCoordAsString() as its
 * position, stores both in a slot, sets a flag cell beside the text cell, locks the slot and sets
 * the attribute's status to 1. The methods differ mainly in how table columns map to slots; a few
 * route the text through an input dialog or CalUtil.getPopUpCalendar first. The class has no
 * fields, so all shared state lives in the objects passed in.
 */
package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.pdfview.PDFData;
import com.galmetor.extraction.pdfview.PDFPanel;
import com.galmetor.utilities.cal.CalUtil;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Holds only static members, so callers use it without creating an instance, and separate calls
 * share nothing through the class itself.
 */
public class ExtractionHandler {

    /**
     * Highlights the range from document offset start up to stop in the editor in red, after first
     * removing every highlight the editor's Highlighter holds. Because of that removal, at most
     * one highlight added here is visible at a time.
     */
    private static void highlight(JEditorPane editor, int start, int stop) {

        // Clearing must come before adding; if the order were swapped, the new highlight would be
        // removed immediately along with the old ones.
        remove(editor);

        // The Highlighter belongs to the editor, so highlights added through it are painted by
        // that editor and last until removed.
        Highlighter hi = editor.getHighlighter();

        try {
            // Offsets count characters in the editor's document. For example, start 10 and stop 15
            // paint the five characters at offsets 10 to 14.
            hi.addHighlight(start, stop, new MyHighlightPainter(Color.red));
        } catch (BadLocationException e) {
            // An offset outside the document makes addHighlight throw BadLocationException, which
            // is only printed here. The earlier highlights were already removed, so the editor is
            // left with none.
            e.printStackTrace();
        }
    }

    /**
     * Passes a fixed color to DefaultHighlightPainter and adds no painting behavior of its own;
     * highlight uses it with red.
     */
    private static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

        public MyHighlightPainter(Color color) {
            super(color);
        }
    }

    /**
     * Empties the editor's Highlighter. It is called by highlight and leaves the document text
     * unchanged.
     */
    private static void remove(JEditorPane editor) {

        Highlighter hi = editor.getHighlighter();

        hi.removeAllHighlights();
    }

    /**
     * Compares the attribute's name with two fixed names using String.equals, which is
     * case-sensitive. For either name, when the column is 3, it reads the first entry of
     * getValues(). The result flag starts as true and is not reassigned, so a normal return always
     * yields true. The only other outcome is an exception thrown from the name lookup or the list
     * read. getAttribute_name() must not return null, since equals is called on its result.
     */
    public static boolean checkAttribute(AttributeDefinition attrdef, JTable tableExtract, int row, int col, int doc_id) {

        boolean result = true;

        // The two name tests are separate ifs rather than else-if. A name cannot equal both
        // strings, so at most one block does work on a call.
        if (attrdef.getAttribute_name().equals("10QGI_COMPANY_NAME")) {
            if (col == 3) {
                // Reads entry 0 of getValues(), so these two attributes need at least one value in
                // column 3. Any entry that is not a ValueDefinition throws
                // ClassCastException.
                ValueDefinition value = attrdef.getValues().get(0);
            }
        }
        // Same check as the company-name block, for the stock-name attribute, and likewise limited
        // to column 3.
        if (attrdef.getAttribute_name().equals("10QGI_STOCK_NAME")) {
            if (col == 3) {
                ValueDefinition value = attrdef.getValues().get(0);
            }
        }
        // Rows, columns other than 3 and doc_id have no influence on this value.
        return result;
    }

    /**
     * Handles a row whose text cells are columns 1 and 3, with flag cells in columns 2 and 4.
     * Column 1 maps to slot 1 and column 3 to slot 2. Any other selected column does nothing,
     * including -1 when nothing is selected. Row and column come from the table's current
     * selection, not from the event's point, so the selection must already be on the clicked cell
     * when this runs.
     */
    public static void extractModel1(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        // getSelectedRow and getSelectedColumn return view indices, which go straight to the
        // model's setValueAt below. The right cell changes only while view order matches model
        // order, with no sorting or moved columns.
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // getModifiers returns the old-style mask of buttons and keys. BUTTON1_MASK is 16 and
        // BUTTON2_MASK is 8; InputEvent gives ALT_MASK the same value 8, so button 1 with Alt also
        // produces 24.
        int mod = evt.getModifiers();
        boolean extract = true;
        // In click-extract mode every event extracts except one whose mask is exactly 16|8 = 24,
        // which switches to highlighting. The test is equality, so a Shift-held left click (16|1 =
        // 17) still extracts.
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        // Outside click-extract mode the rule flips. A mask of exactly 16, a plain left click,
        // highlights; any other mask, such as 24 or 17, extracts.
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        // The PDF result is fetched before the column test, so it is read even when the click only
        // highlights or lands on an unhandled column.
        String tempval = pdata.getResult();
        if (col == 1) {
            if (extract) {
                // A locked slot is left alone. Once slot 1 has been filled here, later extracting
                // clicks on column 1 do nothing, and the cell keeps its first text.
                if (!value.isLock(1)) {
                    value.setValue(1, tempval);
                    // The text cell and the slot get the same string. The flag cell to the right
                    // then gets TRUE, and only then is the slot locked.
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 2);
                    value.setLock(1, true);
                    // Status 1 is set on each successful extraction, whichever slot was filled.
                    attrdef.setStatus(1);
                    // This coordinate string is what the highlight branch below later passes to
                    // doHighlight for slot 1.
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                // Highlighting does not look at the lock. For a slot never filled here, it passes
                // whatever getCoord(1) currently holds.
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 3) {
            if (extract) {
                if (!value.isLock(2)) {
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 4);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                // The highlight for column 3 reads slot 2's coordinate, matching the slot that the
                // extract branch writes.
                pdfp.doHighlight(value.getCoord(2));
            }
        }
    }

    /**
     * Uses the same column layout and modifier rules as extractModel1. Column 1 still copies the
     * PDF result, but column 3 takes its text from a dialog in which the user types the value.
     */
    public static void extractModel22(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // The mask follows the same encoding as in extractModel1: 16 for button 1 and 8 for the
        // BUTTON2/ALT bit.
        int mod = evt.getModifiers();
        boolean extract = true;
        // Click-extract mode: exactly 24 highlights, and any other mask extracts.
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        // Non-click mode: exactly 16 highlights, and any other mask extracts.
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        // This PDF text is used as is in the column 1 branch. The column 3 branch replaces it with
        // the dialog's answer before storing anything.
        String tempval = pdata.getResult();
        if (col == 1) {
            if (extract) {
                // Slot 1 follows the same fill-once rule as in extractModel1.
                if (!value.isLock(1)) {
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 2);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    // The coordinate is saved last, after the lock and status, so it always
                    // belongs to the text just stored.
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                // Reads slot 1's stored coordinate and does not look at the lock.
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 3) {
            if (extract) {
                // The lock is tested before the dialog opens, so a locked slot 2 shows no prompt
                // at all.
                if (!value.isLock(2)) {
                    // JOptionPane.showInputDialog returns null when the dialog is cancelled or
                    // closed. Then nothing is stored, and the slot stays open for a later entry.
                    tempval = JOptionPane.showInputDialog("Enter Value");
                    if (tempval == null)
                        return;
                    // Any non-null answer, blank included, is stored in slot 2 and then locks it.
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 4);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    // The coordinate still comes from the PDF selection even though the text came
                    // from the dialog. A later highlight of slot 2 therefore shows the selection
                    // that was current when the value was typed.
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                // Highlight mode on column 3 never opens the dialog; it only reads slot 2's
                // coordinate.
                pdfp.doHighlight(value.getCoord(2));
            }
        }
    }

    /**
     * Single-slot form of extractModel1. Only column 1 is handled, writing slot 1 and flag column
     * 2; a click on column 3 or any other column does nothing.
     */
    public static void extractModel11(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // The same 16/24 modifier rules as the other models decide between extracting and
        // highlighting.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        // Read before the column test, as in extractModel1, so it is fetched for every call, even
        // when nothing is stored.
        String tempval = pdata.getResult();
        if (col == 1) {
            if (extract) {
                // The fill-once rule applies: once slot 1 is locked, the cell and slot keep their
                // first value.
                if (!value.isLock(1)) {
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 2);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                // This highlight also needs column 1 to be selected; a highlighting click on
                // another column does nothing.
                pdfp.doHighlight(value.getCoord(1));
            }
        }
    }

    /**
     * Handles one slot with no column test. Any selected column receives the text, while the flag
     * always goes to column 2. For example, with column 5 selected the text lands in (row,5), TRUE
     * in (row,2), and slot 1 is locked. With column 2 selected, the text is written first and then
     * replaced by TRUE in the same cell.
     */
    public static void extractModel3(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // The mask is compared exactly against 24 and 16, as in every extractModel method.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        // No column test guards this branch, so a selection of -1 still reaches setValueAt below.
        // Highlighting always uses slot 1, whatever column was clicked.
        if (extract) {
            if (!value.isLock(1)) {
                // Read only inside the lock check, so a locked slot or a highlighting click never
                // calls getResult.
                String tempval = pdata.getResult();
                value.setValue(1, tempval);
                tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                // The flag column is fixed at 2 and does not follow the selected column as it does
                // in the column-tested models.
                tableExtract.getModel().setValueAt(new Boolean(true), row, 2);
                value.setLock(1, true);
                attrdef.setStatus(1);
                value.setCoord(1, pdata.getCoordAsString());
            }
        } else {
            // Every highlighting click, on any column, shows slot 1's saved position.
            pdfp.doHighlight(value.getCoord(1));
        }
    }

    /**
     * One slot at column 0 with its flag at column 1. This is the layout where slot n sits at
     * column 2n-2 and its flag at 2n-1. Any other column is ignored.
     */
    public static void extractModel4(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Same modifier handling as every extractModel method: exact 24 in click mode and exact 16
        // otherwise mean highlight.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        // Column 0 is slot 1: 2*1-2 = 0, and its flag is at 2*1-1 = 1.
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    // Fetched only for an unlocked slot on an extracting click.
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    // Here the flag sits at column 1, whereas extractModel1 uses column 2 for slot
                    // 1's flag, because the text column itself moved from 1 to 0.
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                // Highlighting from column 0 uses the coordinate saved when slot 1 was filled.
                pdfp.doHighlight(value.getCoord(1));
            }
        }
    }

    /**
     * Two slots: column 0 to slot 1 with flag 1, and column 2 to slot 2 with flag 3. Odd columns
     * hold flags, and clicks on them do nothing.
     */
    public static void extractModel5(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        // The else-if chain means only the branch for the selected column runs; a click on column
        // 1 or 3 matches none.
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    // Each branch reads the PDF result separately, and only when it is about to
                    // store it.
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                // Slot 2's coordinate was saved by the column 2 branch, so the highlight shows the
                // text that filled that cell.
                pdfp.doHighlight(value.getCoord(2));
            }
        }
    }

    /**
     * Three slots at columns 0, 2 and 4, with flags at 1, 3 and 5. Columns 6 and up, and every odd
     * column, fall through without effect.
     */
    public static void extractModel6(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        // Slots 1 and 2 follow the same pattern as extractModel5; only the column 4 branch is new
        // here.
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(2));
            }
        } else if (col == 4) {
            if (extract) {
                // Slot 3's lock is separate from the others, so filling slot 3 leaves slots 1 and
                // 2 open.
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                // Highlighting from column 4 uses slot 3's coordinate.
                pdfp.doHighlight(value.getCoord(3));
            }
        }
    }

    /**
     * Four slots at columns 0, 2, 4 and 6, with flags at 1, 3, 5 and 7. Columns 8 and up are
     * ignored.
     */
    public static void extractModel7(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Exact comparisons again: mask 24 in click mode or 16 otherwise means highlight, and
        // every other mask extracts.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(2));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    // Each slot keeps its own coordinate, so highlighting one slot never shows the
                    // position saved for another.
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        }
    }

    /**
     * Nine slots at columns 0 to 16, with flags at the odd columns 1 to 17. Column c maps to slot
     * c/2+1. A table narrower than 17 columns simply never reaches the higher branches.
     */
    public static void extractModel18(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // The same exact 16/24 modifier rules as the smaller models decide extract versus
        // highlight.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(2));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        } else if (col == 10) {
            if (extract) {
                if (!value.isLock(6)) {
                    String tempval = pdata.getResult();
                    value.setValue(6, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 11);
                    value.setLock(6, true);
                    attrdef.setStatus(1);
                    value.setCoord(6, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(6));
            }
        } else if (col == 12) {
            if (extract) {
                if (!value.isLock(7)) {
                    String tempval = pdata.getResult();
                    value.setValue(7, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 13);
                    value.setLock(7, true);
                    attrdef.setStatus(1);
                    value.setCoord(7, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(7));
            }
        } else if (col == 14) {
            if (extract) {
                if (!value.isLock(8)) {
                    String tempval = pdata.getResult();
                    value.setValue(8, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 15);
                    value.setLock(8, true);
                    attrdef.setStatus(1);
                    value.setCoord(8, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(8));
            }
        } else if (col == 16) {
            if (extract) {
                if (!value.isLock(9)) {
                    String tempval = pdata.getResult();
                    value.setValue(9, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 17);
                    value.setLock(9, true);
                    attrdef.setStatus(1);
                    value.setCoord(9, pdata.getCoordAsString());
                }
            } else {
                // Like every other branch, this highlight ignores the lock and reads slot 9's
                // stored coordinate.
                pdfp.doHighlight(value.getCoord(9));
            }
        }
    }

    /**
     * Seven slots at columns 0 to 12, with flags at 1 to 13, using the slot = column/2+1 rule.
     * Columns 14 and up are ignored.
     */
    public static void extractModel9(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Extract versus highlight follows the exact mask tests shared by all models.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(2));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        } else if (col == 10) {
            if (extract) {
                if (!value.isLock(6)) {
                    String tempval = pdata.getResult();
                    value.setValue(6, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 11);
                    value.setLock(6, true);
                    attrdef.setStatus(1);
                    value.setCoord(6, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(6));
            }
        } else if (col == 12) {
            if (extract) {
                if (!value.isLock(7)) {
                    String tempval = pdata.getResult();
                    value.setValue(7, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 13);
                    value.setLock(7, true);
                    attrdef.setStatus(1);
                    value.setCoord(7, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(7));
            }
        }
    }

    /**
     * Same column-to-slot mapping and behavior as extractModel9: seven slots, columns 0 to 12.
     */
    public static void extractModel16(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Same exact 16/24 mask tests as every model.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(2));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        } else if (col == 10) {
            if (extract) {
                if (!value.isLock(6)) {
                    String tempval = pdata.getResult();
                    value.setValue(6, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 11);
                    value.setLock(6, true);
                    attrdef.setStatus(1);
                    value.setCoord(6, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(6));
            }
        } else if (col == 12) {
            if (extract) {
                if (!value.isLock(7)) {
                    String tempval = pdata.getResult();
                    value.setValue(7, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 13);
                    value.setLock(7, true);
                    attrdef.setStatus(1);
                    value.setCoord(7, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(7));
            }
        }
    }

    /**
     * Six slots with a gap. Column 0 maps to slot 1, then columns 4 to 12 map to slots 3 to 7.
     * Column 2 has no branch, so this method never writes, locks or highlights slot 2, and a click
     * on column 2 or 3 does nothing.
     */
    public static void extractModel14(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // The mask tests are identical to the other models, so the gap affects only which columns
        // react.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        } else if (col == 10) {
            if (extract) {
                if (!value.isLock(6)) {
                    String tempval = pdata.getResult();
                    value.setValue(6, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 11);
                    value.setLock(6, true);
                    attrdef.setStatus(1);
                    value.setCoord(6, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(6));
            }
        } else if (col == 12) {
            if (extract) {
                if (!value.isLock(7)) {
                    String tempval = pdata.getResult();
                    value.setValue(7, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 13);
                    value.setLock(7, true);
                    attrdef.setStatus(1);
                    value.setCoord(7, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(7));
            }
        }
    }

    /**
     * Same mapping and behavior as extractModel14: column 0 to slot 1, columns 4 to 12 to slots 3
     * to 7, and no branch for column 2.
     */
    public static void extractModel17(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Exact mask comparisons, as in every model.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        } else if (col == 10) {
            if (extract) {
                if (!value.isLock(6)) {
                    String tempval = pdata.getResult();
                    value.setValue(6, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 11);
                    value.setLock(6, true);
                    attrdef.setStatus(1);
                    value.setCoord(6, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(6));
            }
        } else if (col == 12) {
            if (extract) {
                if (!value.isLock(7)) {
                    String tempval = pdata.getResult();
                    value.setValue(7, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 13);
                    value.setLock(7, true);
                    attrdef.setStatus(1);
                    value.setCoord(7, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(7));
            }
        }
    }

    /**
     * Four slots with the column 2 gap: 0→1, 4→3, 6→4 and 8→5, with flags at 1, 5, 7 and 9.
     * Columns 10 and up are ignored.
     */
    public static void extractModel15(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Exact mask comparisons, as in every model.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        }
    }

    /**
     * Same mapping as extractModel15: 0→1, 4→3, 6→4 and 8→5, with no branch for column 2 and
     * nothing above column 8.
     */
    public static void extractModel20(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Exact mask comparisons, as in every model.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        }
    }

    /**
     * Same layout as extractModel15.
     */
    public static void extractModel10(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        // Reads the same inputs in the same order as the other models; only the non-click test
        // below is written differently.
        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        // Joining the two conditions with && gives the same result as the nested ifs in the other
        // models.
        if (!clickExtract && mod == InputEvent.BUTTON1_MASK) {
            extract = false;
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        }
    }

    /**
     * Column 0 works as in the other models. Column 2 passes the PDF text to
     * CalUtil.getPopUpCalendar and stores the string it returns in slot 2, with its flag at column
     * 3.
     */
    public static void extractModel12(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // The exact mask tests decide extract versus highlight, but only column 0 has a highlight
        // branch here.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            // The date branch has no else, so a highlighting click on column 2 does nothing. It
            // also sets no lock, status or coordinate, so while slot 2 stays unlocked each
            // extracting click on column 2 runs the calendar step again and replaces the value.
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    // The PDF text is not stored directly; slot 2 receives only the string
                    // returned by getPopUpCalendar.
                    String date = CalUtil.getPopUpCalendar(tempval);
                    value.setValue(2, date);
                    // The cell shows value.getValue(2) read back from the slot rather than the
                    // local date variable, so it reflects whatever the ValueDefinition holds after
                    // setValue.
                    tableExtract.getModel().setValueAt(value.getValue(2), row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                }
            }
        }
    }

    /**
     * One date slot at column 0, with its flag at column 1, filled through
     * CalUtil.getPopUpCalendar. No branch highlights, and like the date branch of extractModel12
     * it sets no lock, status or coordinate.
     */
    public static void extractModel13(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        int mod = evt.getModifiers();
        boolean extract = true;
        // In click-extract mode a mask of 24 sets extract to false. The column 0 branch below acts
        // only when extracting, so that click does nothing at all.
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        // The non-click case with mask 16 ends here, so the date column is neither written nor
        // highlighted.
        if (!clickExtract && mod == InputEvent.BUTTON1_MASK) {
            extract = false;
        } else if (col == 0) {
            if (extract) {
                // The lock is only read here and is never set by this method, so slot 1 can be
                // refilled by each extracting click until something else locks it.
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    // The returned date string, not the raw PDF text, becomes slot 1's value.
                    String date = CalUtil.getPopUpCalendar(tempval);
                    value.setValue(1, date);
                    // The cell displays the value read back from the slot after setValue.
                    tableExtract.getModel().setValueAt(value.getValue(1), row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                }
            }
        }
    }

    /**
     * Same nine-slot mapping and behavior as extractModel18: columns 0 to 16, flags at 1 to 17,
     * slot = column/2+1.
     */
    public static void extractModel19(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Exact mask comparisons, as in every model.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(2));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        } else if (col == 10) {
            if (extract) {
                if (!value.isLock(6)) {
                    String tempval = pdata.getResult();
                    value.setValue(6, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 11);
                    value.setLock(6, true);
                    attrdef.setStatus(1);
                    value.setCoord(6, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(6));
            }
        } else if (col == 12) {
            if (extract) {
                if (!value.isLock(7)) {
                    String tempval = pdata.getResult();
                    value.setValue(7, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 13);
                    value.setLock(7, true);
                    attrdef.setStatus(1);
                    value.setCoord(7, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(7));
            }
        } else if (col == 14) {
            if (extract) {
                if (!value.isLock(8)) {
                    String tempval = pdata.getResult();
                    value.setValue(8, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 15);
                    value.setLock(8, true);
                    attrdef.setStatus(1);
                    value.setCoord(8, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(8));
            }
        } else if (col == 16) {
            if (extract) {
                if (!value.isLock(9)) {
                    String tempval = pdata.getResult();
                    value.setValue(9, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 17);
                    value.setLock(9, true);
                    attrdef.setStatus(1);
                    value.setCoord(9, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(9));
            }
        }
    }

    /**
     * Eight slots at columns 0 to 14, with flags at 1 to 15; column 16 and up are ignored. It
     * matches extractModel19 without the last slot.
     */
    public static void extractModel21(MouseEvent evt, PDFPanel pdfp, JTable tableExtract, AttributeDefinition attrdef, ValueDefinition value, boolean clickExtract) {

        PDFData pdata = pdfp.getPdata();
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();
        // Exact mask comparisons, as in every model.
        int mod = evt.getModifiers();
        boolean extract = true;
        if (clickExtract) {
            if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK)) {
                extract = false;
            }
        }
        if (!clickExtract) {
            if (mod == InputEvent.BUTTON1_MASK) {
                extract = false;
            }
        }
        if (col == 0) {
            if (extract) {
                if (!value.isLock(1)) {
                    String tempval = pdata.getResult();
                    value.setValue(1, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column a
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 1);
                    value.setLock(1, true);
                    attrdef.setStatus(1);
                    value.setCoord(1, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(1));
            }
        } else if (col == 2) {
            if (extract) {
                if (!value.isLock(2)) {
                    String tempval = pdata.getResult();
                    value.setValue(2, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);	//column b
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 3);
                    value.setLock(2, true);
                    attrdef.setStatus(1);
                    value.setCoord(2, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(2));
            }
        } else if (col == 4) {
            if (extract) {
                if (!value.isLock(3)) {
                    String tempval = pdata.getResult();
                    value.setValue(3, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 5);
                    value.setLock(3, true);
                    attrdef.setStatus(1);
                    value.setCoord(3, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(3));
            }
        } else if (col == 6) {
            if (extract) {
                if (!value.isLock(4)) {
                    String tempval = pdata.getResult();
                    value.setValue(4, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 7);
                    value.setLock(4, true);
                    attrdef.setStatus(1);
                    value.setCoord(4, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(4));
            }
        } else if (col == 8) {
            if (extract) {
                if (!value.isLock(5)) {
                    String tempval = pdata.getResult();
                    value.setValue(5, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 9);
                    value.setLock(5, true);
                    attrdef.setStatus(1);
                    value.setCoord(5, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(5));
            }
        } else if (col == 10) {
            if (extract) {
                if (!value.isLock(6)) {
                    String tempval = pdata.getResult();
                    value.setValue(6, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 11);
                    value.setLock(6, true);
                    attrdef.setStatus(1);
                    value.setCoord(6, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(6));
            }
        } else if (col == 12) {
            if (extract) {
                if (!value.isLock(7)) {
                    String tempval = pdata.getResult();
                    value.setValue(7, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 13);
                    value.setLock(7, true);
                    attrdef.setStatus(1);
                    value.setCoord(7, pdata.getCoordAsString());
                }
            } else {
                pdfp.doHighlight(value.getCoord(7));
            }
        } else if (col == 14) {
            if (extract) {
                if (!value.isLock(8)) {
                    String tempval = pdata.getResult();
                    value.setValue(8, tempval);
                    tableExtract.getModel().setValueAt(tempval, row, col);
                    tableExtract.getModel().setValueAt(new Boolean(true), row, 15);
                    value.setLock(8, true);
                    attrdef.setStatus(1);
                    value.setCoord(8, pdata.getCoordAsString());
                }
            } else {
                // A highlighting click on column 14 shows slot 8's coordinate; column 16 falls
                // through with no effect.
                pdfp.doHighlight(value.getCoord(8));
            }
        }
    }
}
