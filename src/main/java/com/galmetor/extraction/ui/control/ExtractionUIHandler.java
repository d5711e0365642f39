/*
 * Routes a mouse click on the extraction table to an action chosen by the attribute's type number
 * and the clicked column. The selected row picks one ValueDefinition from the AttributeDefinition,
 * and every branch works on that object. A check-box column copies its Boolean into one of the
 * value's numbered locks. A field column hands the click to the ExtractionHandler.extractModel
 * method for that type, and some lookup columns open a dialog instead. In those columns, the mouse
 * modifiers and the clickExtract flag choose between searching with the text selected in the
 * PDFPanel and reopening the entry stored in the cell. No state is kept between calls.
 */
package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.pdfview.PDFPanel;
import com.galmetor.extraction.ui.extractiondialog.DiagDirectorSelection;
import com.galmetor.extraction.ui.extractiondialog.DiagSHIndividualSelection;
import com.galmetor.extraction.ui.extractiondialog.DiagSHListedCompanySelection;
import com.galmetor.extraction.ui.extractiondialog.DiagSHUnlistedCompanySelection;
import com.galmetor.extraction.ui.extractiondialog.DiagShareholderTypeSelect;
import com.galmetor.extraction.ui.extractiondialog.DiagStockSelection;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Holds only the static dispatcher below and has no fields, so nothing carries over from one click
 * to the next; every effect lands in the objects passed in.
 */
public class ExtractionUIHandler {


    /**
     * Returns nothing; its effect is a lock change, a call into ExtractionHandler or an opened
     * dialog. The lookup branches read evt only for its modifiers, and every extract call receives
     * it unchanged. clickExtract decides which mouse combination means view rather than search,
     * and session goes to every dialog. cid is used only by the DiagStockSelection columns of
     * types 16, 17, 19, 20 and 21. The table's current selection must be the clicked cell, since
     * row and column are read from the selection and not from the event.
     */
    public static void doHandler(MouseEvent evt, JTable tableExtract, AttributeDefinition attrdef,
                                 PDFPanel pdfp, boolean clickExtract, AppSession session, int cid)
    {

        // The view row indexes attrdef.getValues() directly, so the table rows must line up one to
        // one, and in the same order, with that list. With no selected row, getSelectedRow returns
        // -1, and the lookup below is then asked for index -1.
        int row=tableExtract.getSelectedRow();
        // Column numbers below are positions in a fixed layout for each type. The same index is
        // used both with the table's getValueAt and with getModel().getValueAt, so the layout
        // relies on view and model columns matching.
        int col=tableExtract.getSelectedColumn();

        // The type number selects the column layout. The branches below cover types 1 to 7 and 9
        // to 22; any other value, such as 8, leaves the click without effect.
        int type=attrdef.getAttribute_type();

        ValueDefinition value;


        // Every branch changes this one object or hands it on. Its numbered locks and value slots
        // line up with the column pairs of the row, as the examples for each type trace.
        value=attrdef.getValues().get(row);


        // Type 1 puts its two fields in columns 1 and 3, each followed by its lock check box in
        // columns 2 and 4. The lock number is therefore col/2, so column 4 gives 4/2 = 2. Column 0
        // matches neither test and does nothing.
        if(type==1)
        {
            //check box lock
            if(col==2||col==4){
                // temp is whatever Boolean the model holds for this cell when the handler runs.
                // The cell must hold a Boolean, otherwise the cast throws ClassCastException.
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==2)
                    value.setLock(1,temp);
                else if(col==4)
                    value.setLock(2,temp);

            }
            else if(col==1||col==3)
            {
                //extract
                ExtractionHandler.extractModel1(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }


        else if(type==2)
        {
            // Type 2 has only a lock check box in column 2 and no extract column, so clicks on any
            // other column are ignored. The check box drives lock 1.
            if(col==2)
            {
                //check box lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);
                value.setLock(1,temp);
            }
        }


        else if(type==3)
        {
            //check box lock
            if(col==2||col==4){
                // Type 3 keeps its locks in columns 2 and 4 like type 1, but only column 1 is an
                // extract column. A click on column 3 matches no branch and does nothing.
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==2)
                    value.setLock(1,temp);
                else if(col==4)
                    value.setLock(2,temp);
            }
            else if(col==1)
            {
                //extract
                ExtractionHandler.extractModel3(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }

        }

        else if(type==4)
        {
            // Type 4 shifts the layout left by one: its single field sits in column 0 and its lock
            // in column 1. Lock 1 here follows column 1, not column 2 as in types 1 to 3.
            if(col==1){
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);
                //lock
                if(col==1)
                    value.setLock(1,temp);
            }
            else if(col==0)
            {
                //extract
                ExtractionHandler.extractModel4(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }


        else if(type==5)
        {
            // From type 5 on, fields and locks come in pairs: field k sits at column 2(k-1) and
            // its lock at column 2k-1, so the lock number is (col+1)/2. For example, column 3
            // gives (3+1)/2 = 2.
            if(col==1||col==3){
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);
                //lock
                if(col==1)
                    value.setLock(1,temp);
                else if(col==3)
                    value.setLock(2,temp);
            }
            else if(col==0||col==2)
            {
                //extract
                ExtractionHandler.extractModel5(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }


        else if(type==6)
        {
            // Three pairs: fields at columns 0, 2 and 4, locks at 1, 3 and 5. A click on column 5
            // sets lock (5+1)/2 = 3, and each even column up to 4 goes to extractModel6.
            if(col==1||col==3||col==5)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);

            }
            else if(col==0||col==2||col==4)
            {
                //extract
                ExtractionHandler.extractModel6(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }


        else if(type==7)
        {
            // Four pairs spread over columns 0 to 7, so column 7 sets lock 4. The extract call
            // gets no column argument, so any choice of field must come from the table selection
            // or the event it is given.
            if(col==1||col==3||col==5||col==7)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
            }
            else if(col==0||col==2||col==4||col==6)
            {
                //extract
                ExtractionHandler.extractModel7(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }


        else if(type==9)
        {
            // Type 9 has seven pairs in columns 0 to 13. Column 2 is not sent to extractModel9; it
            // is a lookup column handled by the dialog branch further down. Its lock is the check
            // box in column 3, which sets lock 2.
            if(col==1||col==3||col==5||col==7||col==9||col==11||
                    col==13)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                // Lock numbers run from 1 to 7 in column order, so column 13 gives (13+1)/2 = 7.
                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
                else if(col==13) value.setLock(7,temp);
            }
            else if(col==0||col==4||col==6||col==8||col==10||col==12)
            {
                //extract
                ExtractionHandler.extractModel9(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==2)
            {	//Extraction Panel

                //without click extraction a plain left click opens the stored entry;
                //with click extraction, a left+middle click does.

                boolean extract = true;
                // The modifiers are compared by exact equality, so any extra key or button counts
                // as no match. For example, with clickExtract false, a left click with Shift held
                // gives BUTTON1_MASK plus SHIFT_MASK. That is not equal to BUTTON1_MASK, so
                // extract stays true and the search dialog opens.
                int mod = evt.getModifiers();
                // With clickExtract on, only the exact left-plus-middle combination selects
                // viewing, so a plain left click still searches.
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    // With clickExtract off, any combination other than a lone left button
                    // searches; a middle click alone, for instance, gives BUTTON2_MASK and leaves
                    // extract true.
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                if (col == 2) {
                    if (extract == true)
                    {
                        // Searching is refused while lock 2 is set, the lock driven by the check
                        // box in column 3. A locked field ignores the click with no message, while
                        // the view path below still opens.
                        if(!value.isLock(2)){
                            // getResult gives the text currently selected in the PDF panel. Null
                            // is treated as nothing selected and leads to the error message
                            // instead of a dialog.
                            String text = pdfp.getPdata().getResult();
                            if(text!=null)
                            {
                            // This overload takes the search text and the clicked column, together
                            // with the session, table, value and row it was opened from. A fresh
                            // Frame is created as the owner for each dialog.
                            DiagSHIndividualSelection dd = new DiagSHIndividualSelection(
                                new Frame(), true, session, tableExtract, value, row, text,col);
                                                // setAlwaysOnTop is applied before setVisible, so
                                                // the dialog stays above other windows as soon as it
                                                // appears.
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            // Setting dd to null only clears this local variable; it does not
                            // close the dialog.
                            dd = null;
                            }else
                                 JOptionPane.showMessageDialog(
                                new Frame(),"Error: Nothing Selected for Search");
                        }
                    } else {
                        // On the view path, the cell is expected to hold text of the form
                        // prefix-number. The prefix picks the dialog and the number is passed as
                        // an int. For example, "L-42" splits into "L" and "42", and
                        // DiagSHListedCompanySelection opens with 42.
                        String text = (String) tableExtract.getValueAt(row, col);
                        // split("-") breaks the text at every hyphen. Text with no hyphen yields a
                        // single element, so temp[1] throws ArrayIndexOutOfBoundsException. A
                        // non-numeric second part makes parseInt throw NumberFormatException, and
                        // a null cell makes split throw NullPointerException.
                        String[] temp = text.split("-");
                        // Only the prefixes I, L and U open a dialog; any other prefix falls
                        // through and nothing happens.
                        if (temp[0].equals("I")) {
                            // This overload takes the parsed number in place of the search text
                            // and the column.
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                 dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                            dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd=null;
                        }
                    }
                }
            }
        }



        else if(type==10)
        {
            // Type 10 has five pairs in columns 0 to 9. Column 2 is a DiagDirectorSelection lookup
            // column, and its lock is the check box in column 3.
            if(col==1||col==3||col==5||col==7||col==9)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                // Column 9 gives (9+1)/2 = 5, the last lock of this layout.
                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
            }
            else if(col==0||col==4||col==6||col==8)
            {
                //extract
                ExtractionHandler.extractModel10(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==2)
            {
                // This follows the same rule as the other lookup columns: extract becomes false
                // only for the exact viewing combination of the current clickExtract setting.
                boolean extract = true;
                int mod = evt.getModifiers();
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                if (extract == true) {
                    //extract dialog
                        if(!value.isLock(2)){
                        // This is reached only while lock 2 is clear. The PDF selection text
                        // becomes the search input, and null gives the error message instead.
                        String selected = pdfp.getPdata().getResult();
                        if(selected!=null)
                        {
                        // Unlike the shareholder dialogs, DiagDirectorSelection is constructed
                        // with false as its second argument, on both the search and the view path.
                        DiagDirectorSelection dd = new DiagDirectorSelection(
                                new Frame(), false, session, tableExtract, value, row, selected);
                                            dd.setAlwaysOnTop(true);
                       dd.setVisible(true);
                        dd = null;
                        }else{
                            JOptionPane.showMessageDialog(
                                new Frame(),"Error: Nothing Selected for Search");
                        }
                        }

                } else {
                    //view dialog
                    if (!value.getValue(2).equals("")) {
                        // Viewing reads slot 2 of the value rather than the table cell, and only
                        // when that slot is non-empty. The slot must hold digits, or parseInt
                        // throws NumberFormatException. For example, a slot holding "17" opens
                        // DiagDirectorSelection with 17.
                        int dir_id = Integer.parseInt(value.getValue(2));
                        DiagDirectorSelection dd = new DiagDirectorSelection(
                                new Frame(), false, session, tableExtract, value, row, dir_id);
                                            dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                    }

                }

            }
        }




        else if(type==11)
        {
            // Type 11 is type 2 with an extract column added: column 1 goes to extractModel11, and
            // column 2 is the check box for lock 1.
            if(col==2)
            {
                //check box lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);
                if(col==2) value.setLock(1,temp);
            }
            else if(col==1)
            {
                //extract
                ExtractionHandler.extractModel11(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }



        else if(type==12)
        {
            // Type 12 has two pairs in columns 0 to 3. Column 1 sets lock 1 and column 3 sets lock
            // 2, while columns 0 and 2 go to extractModel12.
            if(col==1||col==3)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
            }
            else if(col==0||col==2)
            {
                //extract
                ExtractionHandler.extractModel12(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }




        else if(type==13)
        {
            // Type 13 uses the one-pair layout of type 4: the field is in column 0 and its lock in
            // column 1.
            if(col==1)
            {
                //check box lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);
                if(col==1) value.setLock(1,temp);
            }
            else if(col==0)
            {
                //extract
                ExtractionHandler.extractModel13(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }




        else if(type==14)
        {

              // Type 14 has eight pairs in columns 0 to 15. Columns 2 and 14 are lookup columns
              // handled below, so they are left out of the extract list; their locks sit in
              // columns 3 and 15.
              if(col==1||col==3||col==5||col==7||col==9||col==11||col==13||col==15)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                // Column 15 gives lock (15+1)/2 = 8, the lock that the search branch of lookup
                // column 14 checks.
                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
                else if(col==13) value.setLock(7,temp);
                else if(col==15) value.setLock(8,temp);
            }
            else if(col==0||col==4||col==6||col==8||col==10||col==12)
            {
                //extract
                ExtractionHandler.extractModel14(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            //extraction panel
            else if(col==2||col==14)
            {
                // extract is worked out once, before the column test, and shared by both lookup
                // columns 2 and 14.
                boolean extract = true;
                int mod = evt.getModifiers();
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                // Each lookup column checks the lock of its own pair, col/2 + 1. Column 2 checks
                // lock 2, and column 14 checks lock 14/2 + 1 = 8; these are set by the check boxes
                // in columns 3 and 15.
                if (col == 2) {
                    if (extract == true)
                    {
                        if(!value.isLock(2)){
                            // Here the selection text goes to DiagShareholderTypeSelect without
                            // the null test used in types 9, 10, 16 and 21, so that dialog
                            // receives whatever getResult returns.
                            String text = pdfp.getPdata().getResult();
                        // In this type, searching goes through DiagShareholderTypeSelect with the
                        // column. Viewing goes straight to the individual, listed or unlisted
                        // dialog picked by the cell's prefix.
                        DiagShareholderTypeSelect dd=
                                new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }
                    } else {
                        // Viewing parses the same prefix-number text as type 9 and fails the same
                        // way on text without a hyphen or with a non-numeric number.
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                             dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }
                }
                else if (col == 14){
                    if (extract == true)
                    {
                        // Lock 8, set by the check box in column 15, blocks the search for column
                        // 14 without any message.
                        if(!value.isLock(8)){
                        String text = pdfp.getPdata().getResult();
                        DiagShareholderTypeSelect dd
                                = new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }
                    } else {
                        // This applies the same prefix dispatch as column 2, but to the text
                        // stored in column 14.
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }

                }
            }
        }



        else if(type==15)
        {
            // Type 15 has six pairs in columns 0 to 11. Columns 2 and 10 are lookup columns
            // handled below, columns 0, 4, 6 and 8 go to extractModel15, and the odd columns are
            // locks 1 to 6.
            if(col==1||col==3||col==5||col==7||col==9||col==11)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
            }
            else if(col==0||col==4||col==6||col==8)
            {
                //extract
                ExtractionHandler.extractModel15(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==2||col==10)
            {
                // This is decided once for whichever of the two lookup columns was clicked.
                boolean extract = true;
                int mod = evt.getModifiers();
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                if (col == 2) {
                    if (extract == true)
                    {
                        if(!value.isLock(2)){
                        String text = pdfp.getPdata().getResult();
                        DiagShareholderTypeSelect dd
                                = new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }
                    } else {
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }
                }
                else if (col == 10) {
                    if (extract == true)
                    {
                        // Column 10 checks lock 10/2 + 1 = 6, the lock set by the check box in
                        // column 11.
                        if(!value.isLock(6)){
                        String text = pdfp.getPdata().getResult();
                        DiagShareholderTypeSelect dd
                                = new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }
                    } else {

                        // Viewing column 10 parses that cell's own prefix-number text, independent
                        // of what column 2 holds.
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }

                }
            }
        }


        else if(type==16)
        {
            // Type 16 has eight pairs in columns 0 to 15. Column 2 is a lookup that searches for
            // individuals only, and column 14 opens DiagStockSelection; neither is in the extract
            // list.
            if(col==1||col==3||col==5||col==7||col==9||col==11||col==13||
                    col==15)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
                else if(col==13) value.setLock(7,temp);
                else if(col==15) value.setLock(8,temp);
            }
            else if(col==0||col==4||col==6||col==8||col==10||col==12)
            {
                //extract
                ExtractionHandler.extractModel16(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==2)
            {
                boolean extract = true;
                int mod = evt.getModifiers();
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                if (col == 2) {
                    if (extract == true)
                    {
                        // As in type 9, searching is blocked by lock 2 and needs a non-null PDF
                        // selection. This type opens DiagSHIndividualSelection directly rather
                        // than the DiagShareholderTypeSelect used by types 14, 15, 17 and 20.
                        if(!value.isLock(2)){
                            String text = pdfp.getPdata().getResult();
                            if(text!=null)
                            {
                        DiagSHIndividualSelection dd
                                = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                            }else{
                                 JOptionPane.showMessageDialog(
                                new Frame(),"Error: Nothing Selected for Search");
                            }
                        }

                    } else {
                        // Viewing still accepts all three prefixes, so a stored L- or U- entry
                        // opens its own dialog even though searching here offers only individuals.
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }
                }
            }
            else if(col==14)
            {
                // The stock column opens whatever the mouse modifiers are, with no lock test. It
                // passes cid and the value's slot 14/2 + 1 = 8, the slot of this column's pair,
                // then the column, row, table and value. Unlike the other dialogs, setAlwaysOnTop
                // is not called for it.
                DiagStockSelection dss = new DiagStockSelection(new Frame(), true, session, cid,value.getValue(8),col,row,tableExtract, value);
                dss.setVisible(true);
            }
        }



        else if(type==17)
        {
            // Type 17 has the eight pairs and the two lookup columns 2 and 14 of type 14, plus
            // column 16 for DiagStockSelection. No lock column after column 16 is handled.
            if(col==1||col==3||col==5||col==7||col==9||col==11||col==13||col==15)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
                else if(col==13) value.setLock(7,temp);
                else if(col==15) value.setLock(8,temp);
            }
            else if(col==0||col==4||col==6||col==8||col==10||col==12)
            {
                //extract
                ExtractionHandler.extractModel17(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==2||col==14)
            {
                //extraction panel
                boolean extract = true;
                // extract is decided once, before the column test, for both lookup columns.
                int mod = evt.getModifiers();
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                if (col == 2) {
                    if (extract == true)
                    {
                        if(!value.isLock(2)){
                            String text = pdfp.getPdata().getResult();
                        DiagShareholderTypeSelect dd
                                = new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }
                    } else {
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }
                }
                else if (col == 14) {
                    if (extract == true) {
                        // Lock 8 guards column 14 exactly as in type 14.
                        if(!value.isLock(8)){
                        String text = pdfp.getPdata().getResult();
                        DiagShareholderTypeSelect dd
                                = new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;

                        }
                    } else {
                        String text = (String) tableExtract.getValueAt(row, col);

                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd=null;
                        }

                    }
                }
            }
            else if(col==16)
            {
                // Stock column 16 reads slot 16/2 + 1 = 9 of the value and passes cid as in type
                // 16; no lock or modifier check applies.
                DiagStockSelection dss = new DiagStockSelection(new Frame(), true, session, cid,value.getValue(9),col,row,tableExtract, value);
                dss.setVisible(true);
            }
        }

        else if(type==18)
        {
             // Type 18 has nine plain pairs in columns 0 to 17 with no lookup column. Every even
             // column goes to extractModel18, and column 17 sets lock (17+1)/2 = 9.
             if(col==1||col==3||col==5||col==7||col==9||col==11||col==13||
                     col==15||col==17)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
                else if(col==13) value.setLock(7,temp);
                else if(col==15) value.setLock(8,temp);
                else if(col==17) value.setLock(9,temp);

            }
            else if(col==0||col==2||col==4||col==6||col==8||col==10||col==12||
                    col==14||col==16)
            {
                //extract
                ExtractionHandler.extractModel18(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }

        else if(type==19)
        {
            // Type 19 has the nine pairs of type 18 plus column 18 as a stock column. Here column
            // 2 is a plain extract column, not a lookup.
            if(col==1||col==3||col==5||col==7||col==9||col==11||col==13||
                    col==15||col==17)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
                else if(col==13) value.setLock(7,temp);
                else if(col==15) value.setLock(8,temp);
                else if(col==17) value.setLock(9,temp);
                else if(col==19) value.setLock(9,temp);
            }
            else if(col==0||col==2||col==4||col==6||col==8||col==10||col==12||
                    col==14||col==16)
            {
                //extract
                ExtractionHandler.extractModel19(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==18)
            {
                // Column 18 reads slot 18/2 + 1 = 10 of the value, and no lock column is handled
                // for it.
                DiagStockSelection dss = new DiagStockSelection(new Frame(), true, session, cid,value.getValue(10),col,row,tableExtract, value);
                dss.setVisible(true);
            }
        }

        else if(type==20)
        {
            // Type 20 has six pairs in columns 0 to 11. Columns 2 and 10 are lookup columns as in
            // type 15, and column 12 is a stock column.
            if(col==1||col==3||col==5||col==7||col==9||col==11)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
            }
            else if(col==0||col==4||col==6||col==8)
            {
                //extract
                ExtractionHandler.extractModel20(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==2 || col==10)
            {
                boolean extract = true;
                int mod = evt.getModifiers();
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                if (col == 2) {
                    if (extract == true)
                    {
                        // Column 2 checks lock 2 and column 10 checks lock 6 below, the same
                        // pairing as in type 15.
                        if(!value.isLock(2)){
                        String text = pdfp.getPdata().getResult();
                        DiagShareholderTypeSelect dd
                                = new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }
                    } else {
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }
                }
                else if (col == 10) {

                    if (extract == true)
                    {
                        if(!value.isLock(6)){
                        String text = pdfp.getPdata().getResult();
                        DiagShareholderTypeSelect dd
                                = new DiagShareholderTypeSelect(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }
                    } else {

                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }

                }
            }
            else if(col==12)
            {
                // Stock column 12 reads slot 12/2 + 1 = 7 of the value.
                DiagStockSelection dss = new DiagStockSelection(new Frame(), true, session, cid,value.getValue(7),col,row,tableExtract, value);
                dss.setVisible(true);
            }
        }

        else if(type==21)
        {
             // Type 21 has lock columns 1 to 17 and extract columns 0 and 4 to 14. Column 2 is a
             // lookup that searches for individuals only, as in type 16, and column 16 is a stock
             // column.
             if(col==1||col==3||col==5||col==7||col==9||col==11||col==13||
                     col==15||col==17)
            {
                //lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==1) value.setLock(1,temp);
                else if(col==3) value.setLock(2,temp);
                else if(col==5) value.setLock(3,temp);
                else if(col==7) value.setLock(4,temp);
                else if(col==9) value.setLock(5,temp);
                else if(col==11) value.setLock(6,temp);
                else if(col==13) value.setLock(7,temp);
                else if(col==15) value.setLock(8,temp);
                else if(col==17) value.setLock(9,temp);


            }
            else if(col==0||col==4||col==6||col==8||col==10||col==12||
                    col==14)
            {
                //extract
                ExtractionHandler.extractModel21(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
            else if(col==2){

                boolean extract = true;
                int mod = evt.getModifiers();
                if (clickExtract) {
                    if (mod == (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK))
                        extract = false;
                } else {
                    if (mod == (InputEvent.BUTTON1_MASK))
                        extract = false;
                }
                if (col == 2) {
                    if (extract == true)
                    {
                        // Searching needs lock 2 clear and a non-null selection, and only
                        // DiagSHIndividualSelection is offered, as in types 9 and 16.
                        if(!value.isLock(2)){
                            String text = pdfp.getPdata().getResult();
                            if(text!=null)
                            {
                        DiagSHIndividualSelection dd
                                = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, text,col);
                                                dd.setAlwaysOnTop(true);
                        dd.setVisible(true);
                        dd = null;
                        }else {
                            JOptionPane.showMessageDialog(
                                new Frame(),"Error: Nothing Selected for Search");
                        }
                        }
                    } else {
                        // Viewing accepts the I, L and U prefixes like the other lookup columns.
                        String text = (String) tableExtract.getValueAt(row, col);
                        String[] temp = text.split("-");
                        if (temp[0].equals("I")) {
                            DiagSHIndividualSelection dd
                                    = new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("L")) {
                            DiagSHListedCompanySelection dd
                                    = new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        } else if (temp[0].equals("U")) {
                            DiagSHUnlistedCompanySelection dd
                                    = new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, Integer.parseInt(temp[1]));
                                                dd.setAlwaysOnTop(true);
                            dd.setVisible(true);
                            dd = null;
                        }
                    }
                }

            }
            else if(col==16)
            {
                // Stock column 16 reads slot 16/2 + 1 = 9, the same slot type 17 uses for its
                // column 16.
                DiagStockSelection dss = new DiagStockSelection(new Frame(), true, session, cid,value.getValue(9),col,row,tableExtract, value);
                dss.setVisible(true);
             }
        }

        // Type 22 uses the type 1 layout: fields in columns 1 and 3, locks in columns 2 and 4.
        // Because type holds a single value, testing it with a separate if still runs at most one
        // type branch.
        if(type==22)
        {
            // Lock numbers follow col/2 as in type 1, so column 2 sets lock 1 and column 4 sets
            // lock 2. Column 0 does nothing.
            if(col==2||col==4)
            {
                //check box lock
                Boolean temp = (Boolean)tableExtract.getModel().getValueAt(row, col);

                if(col==2) value.setLock(1,temp);
                else if(col==4) value.setLock(2,temp);
            }
            else if(col==1||col==3)
            {
                //extract
                ExtractionHandler.extractModel22(evt,pdfp,tableExtract,attrdef,value,clickExtract);
            }
        }
    }
}
