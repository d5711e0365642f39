/*
 * Lists the insurer's internal reference prices that match a typed code and description, and lets
 * the user add, change or remove one. Search asks ReferenceDAO, passing the two field texts and
 * the session's connection, stores the result in items, and refills the five-column read-only
 * table in that order, so a row index is also an index into items. Edit and Delete read the one
 * selected row's entry from items and pass it to DiagReferencePrice or to ReferenceDAO.delete,
 * then search again. New opens the dialog with no entry, and a double click on a row acts as Edit.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.ReferenceDAO;
import com.galmetor.extraction.data.ReferencePrice;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Frame;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Window for searching the insurer's internal codes, held as ReferencePrice rows. New and Edit open
 * DiagReferencePrice; Delete removes the selected entry through ReferenceDAO.
 */
public class FrameReferencePrices extends javax.swing.JFrame {
    
    /**
     * Shared login state, used here only to get the connection for searches and deletes.
     */
    private AppSession session;
    /**
     * The last search result, in row order; it is null before the first search, while the table
     * still has no rows that could be selected.
     */
    private List<ReferencePrice> items;
    /**
     * Creates new form FrameReferencePrices
     */
    public FrameReferencePrices(AppSession session) {
        // Builds the widgets first; session is read only by handlers, which run after the window
        // is shown.
        initComponents();
        this.session = session;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtDescription = new javax.swing.JTextField();
        txtCode = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        cmdNew = new javax.swing.JButton();
        cmdEdit = new javax.swing.JButton();
        cmdDelete = new javax.swing.JButton();
        cmdClose = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tableResults = new javax.swing.JTable();

        // The title-bar close disposes the window just as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Insurer's Internal Code");

        jLabel4.setText("Description");

        jLabel3.setText("Price Code");

        // Pressing Enter in the code field calls an empty handler, so it does not search;
        // searching needs the Search button.
        txtCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodeActionPerformed(evt);
            }
        });

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        cmdNew.setText("New");
        cmdNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewActionPerformed(evt);
            }
        });

        cmdEdit.setText("Edit");
        cmdEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEditActionPerformed(evt);
            }
        });

        cmdDelete.setText("Delete");
        cmdDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDeleteActionPerformed(evt);
            }
        });

        cmdClose.setText("Close");
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        // Five display columns, matching the five values built per row in
        // cmdSearchActionPerformed; a new column needs a matching value there.
        tableResults.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Reference Price Code", "Description", "Unit Price", "ICD Code", "3rd Party Code"
            }
        ) {
            // All five flags are false, so no cell can be edited. The array length must match the
            // column count, or isCellEditable would index out of range.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Routes clicks to tableResultsMouseClicked, where a double click opens Edit.
        tableResults.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableResultsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableResults);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // One column holds the labels, the button row, the table (preferred 632 pixels wide) and
        // the two text fields, which share a width (preferred 508 pixels) and can grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel4)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel3)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(cmdSearch)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdNew)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdEdit)
                        .add(6, 6, 6)
                        .add(cmdDelete)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdClose))
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, txtDescription)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, txtCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows from the top: code, description, buttons, an 18 pixel gap, and the table, which
        // absorbs spare height above its preferred 331 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txtDescription, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdSearch)
                    .add(cmdNew)
                    .add(cmdEdit)
                    .add(cmdDelete)
                    .add(cmdClose))
                .add(18, 18, 18)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Fits the window to the preferred sizes of the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtCodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodeActionPerformed
    }//GEN-LAST:event_txtCodeActionPerformed

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSearchActionPerformed
        // Uses the untrimmed field text. Replacing items before refilling the model keeps list and
        // rows in the same order.
        items = ReferenceDAO.search(txtCode.getText(),txtDescription.getText(),session.getConn());
        DefaultTableModel m = (DefaultTableModel)tableResults.getModel();
        // Empties the model so a new search replaces the old rows rather than adding to them.
        m.setRowCount(0);
        for(ReferencePrice i : items){
            // The row values in column order; unlike the MMA list, no date column is shown.
            Object[] data = {
                i.getPrice_code(),
                i.getDescription(),
                i.getUnit_price(),
                i.getIcd_code(),
                i.getThird_party_code()
            };
            m.addRow(data);
        }
    }//GEN-LAST:event_cmdSearchActionPerformed

    private void cmdNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdNewActionPerformed
        // The dialog receives a fresh Frame as owner and the session for its connection. After
        // setVisible returns, the current criteria are searched again.
        new DiagReferencePrice(new Frame(),true,session).setVisible(true);
        cmdSearchActionPerformed(null);
    }//GEN-LAST:event_cmdNewActionPerformed

    private void cmdEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdEditActionPerformed
        // Acts only when exactly one row is selected; otherwise it shows the message. The selected
        // index is used directly on items because both follow the order of the last search.
        if(tableResults.getSelectedRowCount() == 1){
            ReferencePrice item = items.get(tableResults.getSelectedRow());
            // The item given to the dialog is the instance stored in items; the following search
            // replaces the list with new results.
            new DiagReferencePrice(new Frame(),true,session,item).setVisible(true);
            cmdSearchActionPerformed(null);
        }
        else
            JOptionPane.showMessageDialog(new Frame(),"One reference price must be selected.");
    }//GEN-LAST:event_cmdEditActionPerformed

    private void cmdDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdDeleteActionPerformed
        // Requires exactly one selected row, as Edit does, and deletes without asking for
        // confirmation.
        if(tableResults.getSelectedRowCount() == 1){
            ReferencePrice item = items.get(tableResults.getSelectedRow());
            ReferenceDAO.delete(item,session.getConn());
            // The repeated search drops the deleted entry from items and from the rows.
            cmdSearchActionPerformed(null);
        }
        else
            JOptionPane.showMessageDialog(new Frame(),"One reference price must be selected.");
    }//GEN-LAST:event_cmdDeleteActionPerformed

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        // Hides and then disposes the window.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cmdCloseActionPerformed

    private void tableResultsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableResultsMouseClicked
        // Reacts only to a click count of 2; the first click has already selected the row, which
        // satisfies Edit's one-row rule.
        if(evt.getClickCount() == 2){
            cmdEditActionPerformed(null);
        }
    }//GEN-LAST:event_tableResultsMouseClicked
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdDelete;
    private javax.swing.JButton cmdEdit;
    private javax.swing.JButton cmdNew;
    private javax.swing.JButton cmdSearch;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Displays items in list order; no sorter is attached, so a view index is the same as the list
     * index.
     */
    private javax.swing.JTable tableResults;
    /**
     * Search criteria, read only when Search runs.
     */
    private javax.swing.JTextField txtCode;
    private javax.swing.JTextField txtDescription;
    // End of variables declaration//GEN-END:variables
}
