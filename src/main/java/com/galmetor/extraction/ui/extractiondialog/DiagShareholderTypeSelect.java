/*
 * Routes a selected piece of extract text to one of three shareholder pickers. The constructor
 * stores the caller's table, target cell, ValueDefinition and text, and shows the text in a label.
 * Each type button builds the matching selection dialog with all of these passed straight through,
 * closes this dialog, then shows the picker modally. That picker, not this class, writes any
 * result, and Cancel closes without opening a picker.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Frame;

import javax.swing.JTable;

/**
 * Asks what kind of shareholder the selected text names: an individual, a listed company or an
 * unlisted company. The choice opens that kind's selection dialog, searching for the text, which
 * then writes the "I-", "L-" or "U-" code into the extract table at (row, col).
 */
public class DiagShareholderTypeSelect extends javax.swing.JDialog {

    /**
     * Creates new form DiagShareholderTypeSelect. selected may be null.
     */
    public DiagShareholderTypeSelect(java.awt.Frame parent, boolean modal, AppSession session,JTable tableExtract,ValueDefinition value,int row,String selected,int col) {
        super(parent, modal);
        this.tableExtract=tableExtract;
        this.session=session;
        this.row=row;
        this.col=col;
        this.value=value;
        this.selected=selected;
        initComponents();
        // A null selected leaves the label blank.
        lblSelected.setText(selected);
    }

    /**
     * Closes this dialog, then shows the chosen selection dialog modally.
     */
    private void doType(javax.swing.JDialog dialog) {
        // The picker is already built when this runs, because the calling method constructs it as
        // the argument; the unlisted picker, for one, has already run its search before this
        // dialog closes.
        doClose();
        // The picker's parent is a new Frame that is never shown and this dialog is already
        // disposed, so always-on-top keeps the picker above other windows.
        dialog.setAlwaysOnTop(true);
        // The picker is modal, so this call blocks until it is closed.
        dialog.setVisible(true);
    }

    /**
     * The three type handlers pass the same session, table, value, row, text and column; only the
     * picker class differs, and that class decides the code prefix written.
     */
    private void doIndividual() {
        doType(new DiagSHIndividualSelection(new Frame(), true, session, tableExtract, value, row, selected, col));
    }

    private void doListed() {
        doType(new DiagSHListedCompanySelection(new Frame(), true, session, tableExtract, value, row, selected, col));
    }

    private void doUnlisted() {
        doType(new DiagSHUnlistedCompanySelection(new Frame(), true, session, tableExtract, value, row, selected, col));
    }

    /**
     * Hides and disposes without touching the extract table; doType also calls this before opening
     * a picker.
     */
    private void doClose() {

        setVisible(false);
        dispose();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMain = new javax.swing.JPanel();
        labelSelected = new javax.swing.JLabel();
        lblSelected = new javax.swing.JLabel();
        panelCmd = new javax.swing.JPanel();
        cmdIndividual = new javax.swing.JButton();
        cmdListed = new javax.swing.JButton();
        cmdUnlisted = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing from the window frame behaves like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Shareholder Type");

        labelSelected.setText("Shareholder");

        org.jdesktop.layout.GroupLayout panelMainLayout = new org.jdesktop.layout.GroupLayout(panelMain);
        panelMain.setLayout(panelMainLayout);
        // The "Shareholder" caption is followed by the selected text, which takes the remaining
        // width from 300 pixels up.
        panelMainLayout.setHorizontalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(labelSelected)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblSelected, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelMainLayout.setVerticalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelSelected)
                    .add(lblSelected))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        // The four buttons line up left to right along the bottom with 2 pixel gaps.
        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdIndividual.setText("Individual");
        cmdIndividual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdIndividualActionPerformed(evt);
            }
        });
        panelCmd.add(cmdIndividual);

        cmdListed.setText("Listed Company");
        cmdListed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdListedActionPerformed(evt);
            }
        });
        panelCmd.add(cmdListed);

        cmdUnlisted.setText("Unlisted Company");
        cmdUnlisted.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdUnlistedActionPerformed(evt);
            }
        });
        panelCmd.add(cmdUnlisted);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        panelCmd.add(cmdCancel);

        getContentPane().add(panelCmd, java.awt.BorderLayout.SOUTH);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 540 by 110 dialog; on a 1920 by 1080 screen it sits at x 690, y 485.
        setBounds((screenSize.width-540)/2, (screenSize.height-110)/2, 540, 110);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each button handler just forwards to its do method.
     */
    private void cmdIndividualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdIndividualActionPerformed
        doIndividual();
    }//GEN-LAST:event_cmdIndividualActionPerformed

    private void cmdListedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdListedActionPerformed
        doListed();
    }//GEN-LAST:event_cmdListedActionPerformed

    private void cmdUnlistedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdUnlistedActionPerformed
        doUnlisted();
    }//GEN-LAST:event_cmdUnlistedActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        doClose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdIndividual;
    private javax.swing.JButton cmdListed;
    private javax.swing.JButton cmdUnlisted;
    private javax.swing.JLabel labelSelected;
    private javax.swing.JLabel lblSelected;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelMain;
    // End of variables declaration//GEN-END:variables

    private JTable tableExtract=null;
    /**
     * These are kept only to pass on to the chosen picker; this class itself uses none of them
     * otherwise.
     */
    private AppSession session=null;
    private int row=-1;
    private int col=-1;
    private String selected=null;
    private ValueDefinition value;
}
