/*
 * Appends the text selected in an editor pane to one field of the record behind the selected table
 * row, then copies the new value into the matching table cell. The single static method reads the
 * attribute type and the selected row, looks up that row's ValueDefinition by index, and then
 * picks a field index and a table column from the type and the digit key. Each edit checks the
 * field's lock and that it is non-empty before joining the old value, one space and the selection.
 * The record is changed in place before the table is written, so the cell shows what the record
 * now holds.
 */
package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;

import javax.swing.JEditorPane;
import javax.swing.JTable;

/**
 * Holds no fields, so calls share no state apart from the table, editor and definition objects
 * each caller passes in; every call works only on the row selected at that moment.
 */
public class toolExtractionAppendHandler {

    /**
     * input is the digit key that picks the field. Which digits are accepted, and which column
     * each one updates, depend on attributeType. relationDebtorTable must list the rows of
     * attributeDefinition.getValues() in the same order. The method returns without change
     * whenever the row, selected text, type, key, lock or empty check rules the edit out.
     */
    public static void  handler(char input, JTable relationDebtorTable,
                                JEditorPane textArea,
                                AttributeDefinition attributeDefinition, int formID) {

        // The type picks the key-to-field mapping used below. A type with no branch here, such as
        // 2, 4, 8 or 13, falls through every test and leaves both the record and the table
        // unchanged.
        int attributeType = attributeDefinition.getAttribute_type();
        //获取选中属性行序号
        int row = relationDebtorTable.getSelectedRow();

        // getSelectedRow gives -1 when no row is selected, and nothing is appended then, whatever
        // the formID. Nor is anything appended while no text is selected in the editor.
        if (row == -1 || textArea.getSelectedText() == null)
            return;

        // getSelectedRow gives a view index, and it is used directly as a list index, so the
        // table's displayed row order is what must match getValues(). With row 0 selected the
        // first record is edited, with row 2 the third, and so on.
        ValueDefinition valueDefinition = attributeDefinition.getValues().get(row);
        //将编辑器中选中的文本追加到快捷键对应的、未锁定且非空的字段
        //原文需要做拼接的弹出菜单快捷键为2和3，对应'2'和'3'
        //append handle:
        if (attributeType == 1) {
            // Type 1 is handled by its own if statement, not by the else-if chain below. That
            // chain then tests 11, 3, 5 and so on, none of which equals 1, so only this block acts
            // on a type-1 row. Here key '2' edits field 1 and key '3' edits field 2, and any other
            // key does nothing.
            if (input == '2') {
                // The lock test is evaluated before the empty test. A field that is locked, or one
                // that still holds the empty string, is left alone, so this method can only
                // lengthen a value that already exists and never fills a blank one.
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                // The separator is always one space placed between the old value and the
                // selection. For example, a field holding "North" with "Street" selected becomes
                // "North Street"; a second append of "Gate" gives "North Street Gate".
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                // The record is updated first, and the table cell is then filled from getValue(1)
                // rather than from str. This way the cell shows whatever the record actually kept
                // after setValue ran.
                valueDefinition.setValue(1,str);
                // For type 1, field n is written to the odd column 2n-1, so field 1 goes to column
                // 1 and field 2 goes to column 3. This differs from the even-column layout used by
                // most of the other types below.
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 1);
            } else if (input == '3') {

                // Key '3' checks field 2's own lock and emptiness. A lock or blank on field 1 has
                // no effect on this branch.
                if (valueDefinition.isLock(2) || valueDefinition.getValue(2).equals(""))
                    return;
                String str=valueDefinition.getValue(2)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(2,str);
                // Field 2 lands in column 3 (2 × 2 − 1), which follows the odd-column rule for
                // type 1.
                relationDebtorTable.setValueAt(valueDefinition.getValue(2), row, 3);

            }
        }
        // The else-if chain starts here, so at most one of the following type branches runs for a
        // call. Type 11 accepts only key '2', which edits field 1 in column 1, the same target as
        // type 1's '2' key.
        if (attributeType == 11) {
            if (input == '2') {
                // The same guard is used in every branch: skip the edit when the chosen field is
                // locked or empty, and return at once so no table cell is touched.
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;

                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 1);
            }
        } else if (attributeType == 3) {
            // Type 3 behaves exactly like type 11. Key '2' is the only accepted key, and it
            // extends field 1 and refreshes column 1.
            if (input == '2') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 1);
            }
        } else if (attributeType == 5) {
            // From type 5 onward, digit n edits field n and writes to the even column 2(n-1). Key
            // '1' therefore maps to field 1 and column 0, and key '2' maps to field 2 and column
            // 2.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;

                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                // Column 0 is the first column, so for this layout the first field sits in the
                // leftmost cell of the row.
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '2') {
                // Key '2' for type 5 uses field 2's own lock and value. Fields 1 and 2 can each be
                // locked on their own.
                if (valueDefinition.isLock(2) || valueDefinition.getValue(2).equals(""))
                    return;
                String str=valueDefinition.getValue(2)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(2,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(2), row, 2);
            }
        } else if (attributeType == 6) {
            // Type 6 extends the type-5 layout by adding key '3', which maps to field 3 and column
            // 4 (2 × (3 − 1)).
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '2') {
                if (valueDefinition.isLock(2) || valueDefinition.getValue(2).equals(""))
                    return;
                String str=valueDefinition.getValue(2)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(2,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(2), row, 2);
            } else if (input == '3') {
                // The third field is guarded in the same way. If field 3 is locked, key '3' does
                // nothing, even when fields 1 and 2 are open.
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                // Column 4 follows from 2 × (3 − 1). Under this layout the odd columns between
                // fields are never written by this method.
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            }
        } else if (attributeType == 14) {
            // Type 14 accepts keys '1' and '3' through '7' but not '2'. As a result, field 2 of a
            // type-14 record cannot be extended from here, and pressing '2' leaves the row
            // unchanged.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                // Key '1' writes field 1 to column 0, the same as in the other even-column types.
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                // Key '3' writes field 3 to column 4, skipping the column pair that field 2 would
                // have used.
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                // Key '4' edits field 4 and writes column 6 (2 × (4 − 1)).
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                // Key '5' edits field 5 and writes column 8.
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            } else if (input == '6') {
                if (valueDefinition.isLock(6) || valueDefinition.getValue(6).equals(""))
                    return;
                String str=valueDefinition.getValue(6)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(6,str);
                // Key '6' edits field 6 and writes column 10.
                relationDebtorTable.setValueAt(valueDefinition.getValue(6), row, 10);
            } else if (input == '7') {
                if (valueDefinition.isLock(7) || valueDefinition.getValue(7).equals(""))
                    return;
                // The same separator rule applies here: a field 7 holding "A" with "B" selected
                // becomes "A B".
                String str=valueDefinition.getValue(7)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(7,str);
                // Key '7' edits field 7 and writes column 12, the highest column that type 14
                // touches.
                relationDebtorTable.setValueAt(valueDefinition.getValue(7), row, 12);
            }
        }
        else if (attributeType == 12) {
            // Type 12 accepts only key '1', which extends field 1 in column 0. Every other key
            // leaves the row unchanged.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            }
        }
        else if (attributeType == 7) {
            // Type 7 accepts keys '1' to '4' with no gaps, mapping them to fields 1 to 4 and
            // columns 0, 2, 4 and 6.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '2') {
                if (valueDefinition.isLock(2) || valueDefinition.getValue(2).equals(""))
                    return;
                String str=valueDefinition.getValue(2)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(2,str);
                // Field 2 goes to column 2 (2 × (2 − 1)).
                relationDebtorTable.setValueAt(valueDefinition.getValue(2), row, 2);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                // Field 3 goes to column 4.
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                // Field 4 goes to column 6, the rightmost cell edited for type 7.
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            }
        }
        else if (attributeType == 14) {
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '3') {

                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);

            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            } else if (input == '6') {
                if (valueDefinition.isLock(6) || valueDefinition.getValue(6).equals(""))
                    return;
                String str=valueDefinition.getValue(6)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(6,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(6), row, 10);
            } else if (input == '7') {
                if (valueDefinition.isLock(7) || valueDefinition.getValue(7).equals(""))
                    return;
                String str=valueDefinition.getValue(7)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(7,str);

                relationDebtorTable.setValueAt(valueDefinition.getValue(7), row, 12);
            }
        }
        else if (attributeType == 9) {
            // Type 9 accepts keys '1' to '6' with no gaps, mapping them to fields 1 to 6 and
            // columns 0 to 10 in steps of two. Keys '7' to '9' are ignored for this type.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '2') {

                // Unlike types 14, 16, 17 and 20, type 9 does accept key '2', so its field 2 can
                // be extended.
                if (valueDefinition.isLock(2) || valueDefinition.getValue(2).equals(""))
                    return;
                String str=valueDefinition.getValue(2)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(2,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(2), row, 2);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                // Key '4' maps to field 4 and column 6.
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                // Key '5' maps to field 5 and column 8.
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            } else if (input == '6') {
                if (valueDefinition.isLock(6) || valueDefinition.getValue(6).equals(""))
                    return;
                String str=valueDefinition.getValue(6)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(6,str);
                // Key '6' maps to field 6 and column 10, which is the last case for type 9.
                relationDebtorTable.setValueAt(valueDefinition.getValue(6), row, 10);
            }
        } else if (attributeType == 16) {
            // Type 16 uses the same key set and column mapping as type 14: keys '1' and '3' to
            // '7', with key '2' ignored.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                // Field 3 maps to column 4.
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                // Field 5 maps to column 8.
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            } else if (input == '6') {
                if (valueDefinition.isLock(6) || valueDefinition.getValue(6).equals(""))
                    return;
                String str=valueDefinition.getValue(6)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(6,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(6), row, 10);
            } else if (input == '7') {
                if (valueDefinition.isLock(7) || valueDefinition.getValue(7).equals(""))
                    return;
                String str=valueDefinition.getValue(7)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(7,str);
                // Field 7 maps to column 12, where type 16 stops.
                relationDebtorTable.setValueAt(valueDefinition.getValue(7), row, 12);
            }
        } else if (attributeType == 17) {
            // Type 17 repeats the type-16 mapping exactly. A change to either mapping would need
            // to be made in both places to keep them the same.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                // Field 3 maps to column 4.
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                // Field 5 maps to column 8.
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            } else if (input == '6') {
                if (valueDefinition.isLock(6) || valueDefinition.getValue(6).equals(""))
                    return;
                String str=valueDefinition.getValue(6)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(6,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(6), row, 10);
            } else if (input == '7') {
                if (valueDefinition.isLock(7) || valueDefinition.getValue(7).equals(""))
                    return;
                String str=valueDefinition.getValue(7)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(7,str);
                // Field 7 maps to column 12.
                relationDebtorTable.setValueAt(valueDefinition.getValue(7), row, 12);
            }
        } else if (attributeType == 18) {
            // Type 18 has the widest mapping, covering all nine keys '1' to '9'. Digit n edits
            // field n and writes column 2(n-1), so key '9' reaches field 9 and column 16.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '2') {
                if (valueDefinition.isLock(2) || valueDefinition.getValue(2).equals(""))
                    return;
                String str=valueDefinition.getValue(2)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(2,str);
                // Field 2 maps to column 2.
                relationDebtorTable.setValueAt(valueDefinition.getValue(2), row, 2);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                // Field 4 maps to column 6.
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            } else if (input == '6') {
                if (valueDefinition.isLock(6) || valueDefinition.getValue(6).equals(""))
                    return;
                String str=valueDefinition.getValue(6)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(6,str);
                // Field 6 maps to column 10.
                relationDebtorTable.setValueAt(valueDefinition.getValue(6), row, 10);
            } else if (input == '7') {
                if (valueDefinition.isLock(7) || valueDefinition.getValue(7).equals(""))
                    return;
                String str=valueDefinition.getValue(7)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(7,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(7), row, 12);
            } else if (input == '8') {
                if (valueDefinition.isLock(8) || valueDefinition.getValue(8).equals(""))
                    return;
                String str=valueDefinition.getValue(8)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(8,str);
                // Key '8' maps to field 8 and column 14 (2 × (8 − 1)).
                relationDebtorTable.setValueAt(valueDefinition.getValue(8), row, 14);
            } else if (input == '9') {
                if (valueDefinition.isLock(9) || valueDefinition.getValue(9).equals(""))
                    return;
                String str=valueDefinition.getValue(9)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(9,str);
                // Key '9' maps to field 9 and column 16. This is the highest field index and the
                // highest column this method ever writes, so the record and the table must be at
                // least that wide for type-18 rows.
                relationDebtorTable.setValueAt(valueDefinition.getValue(9), row, 16);
            }
        } else if (attributeType == 19) {
            // Type 19 repeats the type-18 mapping exactly, with keys '1' to '9' covering fields 1
            // to 9 and columns 0 to 16.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '2') {
                if (valueDefinition.isLock(2) || valueDefinition.getValue(2).equals(""))
                    return;
                String str=valueDefinition.getValue(2)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(2,str);
                // Field 2 maps to column 2.
                relationDebtorTable.setValueAt(valueDefinition.getValue(2), row, 2);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                // Field 4 maps to column 6.
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            } else if (input == '6') {
                if (valueDefinition.isLock(6) || valueDefinition.getValue(6).equals(""))
                    return;
                String str=valueDefinition.getValue(6)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(6,str);
                // Field 6 maps to column 10.
                relationDebtorTable.setValueAt(valueDefinition.getValue(6), row, 10);
            } else if (input == '7') {
                if (valueDefinition.isLock(7) || valueDefinition.getValue(7).equals(""))
                    return;
                String str=valueDefinition.getValue(7)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(7,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(7), row, 12);
            } else if (input == '8') {
                if (valueDefinition.isLock(8) || valueDefinition.getValue(8).equals(""))
                    return;
                String str=valueDefinition.getValue(8)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(8,str);
                // Field 8 maps to column 14.
                relationDebtorTable.setValueAt(valueDefinition.getValue(8), row, 14);
            } else if (input == '9') {
                if (valueDefinition.isLock(9) || valueDefinition.getValue(9).equals(""))
                    return;
                String str=valueDefinition.getValue(9)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(9,str);

                // Field 9 is shown in column 16. The cell is refreshed only after setValue has
                // stored the joined string.
                relationDebtorTable.setValueAt(valueDefinition.getValue(9), row, 16);
            }
        } else if (attributeType == 20) {
            // Type 20 accepts keys '1', '3', '4' and '5'. Key '2' and keys above '5' leave the row
            // unchanged.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                // Field 3 maps to column 4.
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                // Field 4 maps to column 6.
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                // Field 5 maps to column 8, the last case for type 20.
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            }
        }
        else if (attributeType == 10 || attributeType == 15) {

            // Types 10 and 15 share one mapping, which is the same as type 20's: keys '1' and '3'
            // to '5' map to fields 1 and 3 to 5 in columns 0, 4, 6 and 8.
            if (input == '1') {
                if (valueDefinition.isLock(1) || valueDefinition.getValue(1).equals(""))
                    return;
                String str=valueDefinition.getValue(1)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(1,str);
                relationDebtorTable.setValueAt(valueDefinition.getValue(1), row, 0);
            } else if (input == '3') {
                if (valueDefinition.isLock(3) || valueDefinition.getValue(3).equals(""))
                    return;
                String str=valueDefinition.getValue(3)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(3,str);
                // Field 3 maps to column 4.
                relationDebtorTable.setValueAt(valueDefinition.getValue(3), row, 4);
            } else if (input == '4') {
                if (valueDefinition.isLock(4) || valueDefinition.getValue(4).equals(""))
                    return;
                String str=valueDefinition.getValue(4)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(4,str);
                // Field 4 maps to column 6.
                relationDebtorTable.setValueAt(valueDefinition.getValue(4), row, 6);
            } else if (input == '5') {
                if (valueDefinition.isLock(5) || valueDefinition.getValue(5).equals(""))
                    return;
                String str=valueDefinition.getValue(5)+ " "+textArea.getSelectedText();
                valueDefinition.setValue(5,str);
                // Field 5 maps to column 8. After this branch the method ends with the record and
                // the table cell holding the same string, or with both unchanged if a guard
                // returned early.
                relationDebtorTable.setValueAt(valueDefinition.getValue(5), row, 8);
            }
        }
    }
}
