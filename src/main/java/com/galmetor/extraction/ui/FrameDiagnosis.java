/*
 * A search window over diagnosis reference prices. The Search button sends the code and
 * description text to DiagnosisDAO.search over the session's connection, keeps the returned list
 * in items and redraws the read-only results table from it, one row per entry in the same order.
 * New, Edit and a double-click open a DiagDiagnosis window, and Delete calls DiagnosisDAO.delete;
 * each of these then reruns the search so the table shows current data. Edit and Delete find their
 * record by using the selected table row as an index into items, so the table and the list must
 * stay in step.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.DiagnosisDAO;
import com.galmetor.extraction.data.ReferencePrice;
import com.galmetor.extraction.ui.control.AppSession;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class FrameDiagnosis extends javax.swing.JFrame {
    
    /**
     * Supplies the connection for the DiagnosisDAO calls and is handed on to each DiagDiagnosis
     * window; it is stored after initComponents, which works because only event handlers read it.
     */
    private AppSession session;
    /**
     * Results of the last search: index i holds the record shown in table row i, which is how Edit
     * and Delete map a selected row back to a ReferencePrice.
     */
    private List<ReferencePrice> items;
    /**
     * Creates new form FrameDiagnosis
     */
    public FrameDiagnosis(AppSession session) {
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

        // Closing the window disposes of it rather than exiting the application, the same as the
        // Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Diagnoses");

        jLabel4.setText("Description");

        jLabel3.setText("Diagnosis Code");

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

        tableResults.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Reference Price Code", "Description", "Unit Price", "ICD Code", "3rd Party Code"
            }
        ) {
            // All five columns are non-editable, so a double-click on a cell does not start
            // in-place editing and reaches the mouse listener as an edit request instead.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Sends clicks to tableResultsMouseClicked, which opens the editor only on a double-click.
        tableResults.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableResultsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableResults);

        // The GroupLayout from the swing-layout library stacks the code row, the description row,
        // the button row and then the results table; the table grows past its preferred 632 by 331
        // as the window is enlarged.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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

        // pack sizes the window from these preferred sizes; no position is set here.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtCodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodeActionPerformed
    }//GEN-LAST:event_txtCodeActionPerformed

    /**
     * setRowCount(0) clears the old rows first, so repeated searches never pile up stale rows.
     * Each row's five values follow the column order declared in initComponents; for example, a
     * search returning three records leaves three rows, and row 2 is items.get(2).
     */
    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSearchActionPerformed
        // items is replaced on every search, so a row index read after this call refers to the new
        // list.
        items = DiagnosisDAO.search(txtCode.getText(),txtDescription.getText(),session.getConn());
        DefaultTableModel m = (DefaultTableModel)tableResults.getModel();
        m.setRowCount(0);
        for(ReferencePrice i : items){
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

    /**
     * The search reruns after setVisible returns, using the filters still in the text fields, so
     * an added record appears if it matches them; evt is never read, so null is passed.
     */
    private void cmdNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdNewActionPerformed
        new DiagDiagnosis(this,true,session).setVisible(true);
        cmdSearchActionPerformed(null);
    }//GEN-LAST:event_cmdNewActionPerformed

    private void cmdEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdEditActionPerformed
        // Exactly one row must be selected; with none or several, only a message is shown.
        if(tableResults.getSelectedRowCount() == 1){
            // The selected row number indexes items directly, which relies on the rows being in
            // the same order as the list filled by the last search.
            ReferencePrice item = items.get(tableResults.getSelectedRow());
            new DiagDiagnosis(this,true,session,item).setVisible(true);
            cmdSearchActionPerformed(null);
        }
        else
            JOptionPane.showMessageDialog(this,"One diagnosis item must be selected.");
    }//GEN-LAST:event_cmdEditActionPerformed

    /**
     * The single selected record is deleted straight away, with no prompt, and the search then
     * refreshes the table from the database.
     */
    private void cmdDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdDeleteActionPerformed
        if(tableResults.getSelectedRowCount() == 1){
            ReferencePrice item = items.get(tableResults.getSelectedRow());
            DiagnosisDAO.delete(item,session.getConn());
            cmdSearchActionPerformed(null);
        }
        else
            JOptionPane.showMessageDialog(this,"One diagnosis item must be selected.");
    }//GEN-LAST:event_cmdDeleteActionPerformed

    /**
     * Hides the frame, then disposes of it to release its window resources; DISPOSE_ON_CLOSE does
     * the same for the window's close box.
     */
    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cmdCloseActionPerformed

    private void tableResultsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableResultsMouseClicked
        // Only a click count of exactly two opens the editor. This reuses the Edit handler, so the
        // one-row check still applies, and the click has already selected the row.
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
    private javax.swing.JTable tableResults;
    private javax.swing.JTextField txtCode;
    private javax.swing.JTextField txtDescription;
    // End of variables declaration//GEN-END:variables
}
