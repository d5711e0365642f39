/*
 * A Swing dialog that lets a user check the values extracted for one attribute definition, one
 * table column per attribute, before they are locked. Four fixed rows show the source image, the
 * extracted text, the matched value from GeneralMatcher or from DiagMatcher, and a row that
 * toggles each column's validated flag. The values object is shared with the caller and is changed
 * in place: useMatched writes matched strings into it, DiagSingleExtraction edits a single value,
 * and the save buttons lock every column. The save buttons are enabled only while every flag is
 * set, and isProceed tells the caller which save button closed the dialog.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.GeneralMatcher;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.tools.Conn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class DiagValidator extends javax.swing.JDialog {

    /** Creates new form DiagValidator */
    public DiagValidator(java.awt.Frame parent, boolean modal, int companyId, AttributeDefinition attrdef, List<BufferedImage> images, ValueDefinition values, Conn conn) {
        super(parent, modal);
        this.attrdef = attrdef;
        this.images = images;
        this.values = values;
        this.conn = conn;
        this.companyId = companyId;
        
        initComponents();

        // The matcher's result decides the dialog's mode: null means this attribute cannot be
        // matched at all, so the "Use Matched Items" button is disabled, while a list, even an
        // empty one, means matching is possible.
        List<String[]> matches = GeneralMatcher.matchByValues(attrdef, values, conn);

        if (matches == null) {
            matchable = false;
            cmdUseMatched.setEnabled(false);
        }
        else {
            matchable = true;
            // Only the first candidate is kept. An empty list leaves currentMatch null, and
            // buildTable then shows "(No match)" instead of a value.
            if (matches.isEmpty())
                currentMatch = null;
            else
                currentMatch = matches.get(0);
        }

        // There is one flag per attribute. ValueDefinition indices start at 1, so column i maps to
        // value i+1. Values that are already locked start out validated, so the save buttons start
        // enabled when all of them are.
        validated = new boolean[attrdef.getAttribute_type()];
        for (int i = 0; i < attrdef.getAttribute_type(); i++)
            validated[i] = values.isLock(i+1);

        // The table must be built after validated is filled, because the cell renderer reads the
        // flags to colour each column.
        buildTable();
        cmdClose.setEnabled(allValidated());
        cmdProceed.setEnabled(allValidated());
    }

    /**
     * With no attributes the array is empty and the loop never runs, so this returns true and the
     * save buttons start enabled.
     */
    private boolean allValidated()
    {
        for (boolean b : validated)
            if (!b)
                return false;
        return true;
    }

    private void buildTable()
    {
        // No cell can be edited, so a click only selects a cell, and tableValidateMouseClicked
        // turns that selection into an action.
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        tableValidate.setModel(model);

        // A new model is installed on every call, so the columns and the four rows are rebuilt
        // from attrdef and values, while validated and currentMatch are kept on the dialog and
        // survive the rebuild.
        for (String s : attrdef.getAttribute_options())
            model.addColumn(s);

        for (int i = 0; i < tableValidate.getColumnCount(); i++) {
            TableColumn col = tableValidate.getColumnModel().getColumn(i);

            col.setCellRenderer(new DefaultTableCellRenderer() {

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    setIcon(null);                    
                    setBackground(null);
                    // Row 0 holds an ImageIcon or null, row 3 holds the validate prompt, and rows
                    // 1 and 2 render as plain text with the default background unless the column
                    // is validated.
                    if (row == 0) {
                        setIcon((ImageIcon) value);
                        setText("");
                    }
                    else if (row == 3) {
                        setBackground(new Color(192, 255, 192));
                    }
                    // The validated colour is set last, so it overrides the row 3 tint. The flags
                    // follow the model's columns, which the user may have dragged into another order.
                    if (validated[table.convertColumnIndexToModel(column)]) {
                        setBackground(new Color(128, 255, 128));
                    }
                    // The colours are set before this call because DefaultTableCellRenderer keeps
                    // a background set beforehand as its unselected colour and applies it here.
                    // The selection colour still wins while a cell is selected. The image row passes
                    // no value, so the icon's string form is not shown as text.
                    super.getTableCellRendererComponent(table, row == 0 ? null : value, isSelected, hasFocus, row, column);
                    return this;
                }
            });
        }
        
        // Each array is one table row with one entry per attribute_type, and entry i belongs to
        // value i+1 of the ValueDefinition, so with 3 attributes the entries 0, 1 and 2 come from
        // values 1, 2 and 3.
        Object[] imageIcons = new Object[attrdef.getAttribute_type()];
        Object[] extractedTexts = new Object[imageIcons.length];
        Object[] matchedItems = new Object[extractedTexts.length];
        Object[] validates = new Object[extractedTexts.length];

        for (int i = 0; i < extractedTexts.length; i++) {
            if (images.get(i) != null) {
                Image img = images.get(i);
                // Each image is copied into a new RGB buffer of the same width and height, and the
                // icon wraps that copy, so later changes to the source image do not show in the
                // table. A null image gives a column with an empty image cell.
                BufferedImage buffered = new BufferedImage(img.getWidth(this)/1, img.getHeight(this)/1, BufferedImage.TYPE_INT_RGB);
                buffered.createGraphics().drawImage(img, 0, 0, buffered.getWidth(), buffered.getHeight(), this);
                imageIcons[i] = new ImageIcon(buffered);
            }
            else {
                imageIcons[i] = null;
            }
            
            extractedTexts[i] = values.getValue(i+1);

            // There are three cases: a current match fills the row with its strings by index, a
            // matchable attribute with no match shows "(No match)", and an unmatchable attribute
            // shows a notice in every column.
            if (matchable && currentMatch != null) {
                matchedItems[i] = currentMatch[i];
            }
            else if (matchable) {
                matchedItems[i] = "(No match)";
            }
            else
                matchedItems[i] = "(This attribute cannot be matched)";
            validates[i] = "(Click to validate)";
        }

        // The order of these calls fixes the row numbers 0 to 3 that the renderer and the mouse
        // handler test.
        model.addRow(imageIcons);
        model.addRow(extractedTexts);
        model.addRow(matchedItems);
        model.addRow(validates);
    }

    /**
     * The number of locks comes from the table's column count, which is the number of option
     * names, not attribute_type. Column i locks value i+1.
     */
    private void lockAll()
    {
        for (int i = 0; i < tableValidate.getColumnCount(); i++)
            values.setLock(i+1, true);
    }

    /**
     * A null currentMatch makes this a no-op. Otherwise each value that differs from the matched
     * string at the same index is overwritten and gets comment2 "a", while equal values are left
     * alone. The table is rebuilt so row 1 shows the new text. Validation flags are not reset.
     */
    private void useMatched()
    {
        if (currentMatch == null) return;
        
        for (int i = 0; i < tableValidate.getColumnCount(); i++) {
            if (!values.getValue(i+1).equals(currentMatch[i])) {
                values.setValue(i+1, currentMatch[i]);
                values.setComment2(i+1, "a");
            }
        }

        buildTable();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tableValidate = new javax.swing.JTable();
        cmdClose = new javax.swing.JButton();
        cmdProceed = new javax.swing.JButton();
        cmdUseMatched = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Validation Wizard");

        tableValidate.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The row height is 64 pixels for every row, so image row icons are shown at that height
        // and taller images are clipped.
        tableValidate.setRowHeight(64);
        tableValidate.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableValidateMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableValidate);

        cmdClose.setText("Save and Close");
        cmdClose.setEnabled(false);
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        cmdProceed.setText("Save and Proceed");
        cmdProceed.setEnabled(false);
        cmdProceed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdProceedActionPerformed(evt);
            }
        });

        cmdUseMatched.setText("Use Matched Items");
        cmdUseMatched.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdUseMatchedActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cmdUseMatched)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 131, Short.MAX_VALUE)
                        .addComponent(cmdClose)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmdProceed)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cmdProceed)
                    .addComponent(cmdClose)
                    .addComponent(cmdUseMatched))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tableValidateMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableValidateMouseClicked
        // Uses the current selection rather than the click point. With nothing selected, the row
        // is -1 and no case applies. The column is the model's, whatever order the user dragged
        // the columns into.
        int row = tableValidate.getSelectedRow();
        int col = tableValidate.convertColumnIndexToModel(tableValidate.getSelectedColumn());

        switch (row) {
            // On a double click, value col+1 is opened in a modal DiagSingleExtraction with its
            // image. Because that dialog is modal, the rebuild afterwards shows any edit. A single
            // click also rebuilds, which changes nothing.
            case 1:
                if (evt.getClickCount() == 2) {
                    new DiagSingleExtraction((Frame) getOwner(), true, values, col+1, images.get(col)).setVisible(true);
                }
                buildTable();
                break;
            // On a double click a modal DiagMatcher is opened. If it returns a match, that match
            // replaces currentMatch and is written into the values through useMatched before the
            // table is rebuilt. A click on an unmatchable attribute only shows a message.
            case 2:
                if (matchable) {
                    if (evt.getClickCount() == 2) {
                        DiagMatcher matcher = new DiagMatcher((Frame) getOwner(), true, companyId, attrdef, values, conn);
                        matcher.setVisible(true);
                        String[] match = matcher.getMatch();
                        if (match != null) {
                            currentMatch = match;
                            useMatched();
                        }
                    }
                    buildTable();
                }
                else
                    JOptionPane.showMessageDialog(this, "This attribute cannot be matched.");
                break;
            // Each click flips the column's flag, so a second click undoes the validation. The
            // buttons are recomputed and the table is repainted so the renderer shows the new
            // colour.
            case 3:
                validated[col] = !validated[col];
                cmdClose.setEnabled(allValidated());
                cmdProceed.setEnabled(allValidated());
                tableValidate.repaint();
                break;
        }
    }//GEN-LAST:event_tableValidateMouseClicked

    private void cmdUseMatchedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdUseMatchedActionPerformed
        useMatched();    
    }//GEN-LAST:event_cmdUseMatchedActionPerformed

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        lockAll();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cmdCloseActionPerformed

    private void cmdProceedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdProceedActionPerformed
        // Both save buttons lock all values. Only this one sets proceed, which isProceed then
        // reports as true.
        proceed = true;
        lockAll();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cmdProceedActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdProceed;
    private javax.swing.JButton cmdUseMatched;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tableValidate;
    // End of variables declaration//GEN-END:variables

    private ValueDefinition values;
    private List<BufferedImage> images;
    private AttributeDefinition attrdef;
    private Conn conn;
    private int companyId;
    /**
     * This holds the candidate row used by buildTable and useMatched. It is indexed like the
     * columns and is null when nothing has been matched yet.
     */
    private String currentMatch[];
    private boolean matchable;
    private boolean proceed;
    private boolean validated[];

    /**
     * This is meant to be read after the modal dialog returns. It is false when the dialog closed
     * through "Save and Close" or the window's close box, and true only after "Save and Proceed".
     */
    public boolean isProceed() {
        return proceed;
    }
}
