/*
 * Edits six fields of a ReferencePrice (code, description, unit price, ICD code, third-party code
 * and date) and saves them with MmaReferenceDAO on the session's connection. The constructor used
 * decides the mode: item stays null for a new entry or holds the caller's object for an edit, and
 * doSubmit branches on that same field to insert or update. doSubmit checks the input before it
 * touches any field of the entry, and the dialog closes only after a save path has run. Cancel and
 * the close box discard the form.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.MmaReferenceDAO;
import com.galmetor.extraction.data.ReferencePrice;
import com.galmetor.extraction.ui.control.AppSession;
import com.toedter.calendar.JDateChooser;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Modal dialog for one MMA reference price. Without an entry Submit inserts a new one through
 * MmaReferenceDAO; with one it writes the fields into that entry and updates it. The date starts
 * at today for a new entry and must stay set, since MmaReferenceDAO stores it as given.
 */
public class DiagMmaReferencePrice extends javax.swing.JDialog {

    /** Creates new form DiagMmaReferencePrice for a new entry */
    public DiagMmaReferencePrice(Frame parent, boolean modal, AppSession session) {
        super(parent, modal);
        this.session = session;
        initComponents();
        // A new entry starts dated today, so Submit passes the date check unless the user clears
        // the chooser.
        dcDate.setDate(new Date());
    }

    /** Creates new form DiagMmaReferencePrice to edit the given entry */
    public DiagMmaReferencePrice(Frame parent, boolean modal, AppSession session, ReferencePrice item) {
        super(parent, modal);
        this.session = session;
        // Setting item switches doSubmit to the update branch. It must be non-null here because
        // initEdit reads it straight away.
        this.item = item;
        initComponents();
        // Runs after initComponents because it fills the text fields and the date chooser that
        // initComponents creates.
        initEdit();
    }

    private void initEdit() {
        txtCode.setText(item.getPrice_code());
        txtDescription.setText(item.getDescription());
        // Double.toString can produce scientific notation: 12.5 shows as 12.5, but 10000000.0
        // shows as 1.0E7. doSubmit's parseDouble reads either form back to the same value.
        txtUnitPrice.setText(Double.toString(item.getUnit_price()));
        txtIcdCode.setText(item.getIcd_code());
        txtThirdPartyCode.setText(item.getThird_party_code());
        // The stored date is shown as it is. If it is null, the chooser starts empty and Submit
        // asks for a date.
        dcDate.setDate(item.getDate());
    }

    void doSubmit() {
        double price;
        try {
            // Surrounding spaces are trimmed first, so " 12.5 " parses to 12.5. Text such as
            // "12,50", or an empty field, throws and is reported instead.
            price = Double.parseDouble(txtUnitPrice.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(new Frame(), "Unit price must be a number");
            return;
        }
        // This check comes after the price check, so when both inputs are invalid only the price
        // message appears and the user fixes them one at a time.
        if (dcDate.getDate() == null) {
            JOptionPane.showMessageDialog(new Frame(), "Date must be set");
            return;
        }
        // Both checks come before this line, so a rejected submit leaves an edited entry
        // unchanged. In edit mode the values go into the caller's own object, so the caller sees
        // them after the dialog closes.
        ReferencePrice p = (item == null) ? new ReferencePrice() : item;
        // Each text is trimmed before it is stored; an empty field is stored as an empty string.
        p.setPrice_code(txtCode.getText().trim());
        p.setDescription(txtDescription.getText().trim());
        p.setUnit_price(price);
        p.setIcd_code(txtIcdCode.getText().trim());
        p.setThird_party_code(txtThirdPartyCode.getText().trim());
        p.setDate(dcDate.getDate());
        if (item == null) {
            // If insert returns false, the dialog stays open with everything typed so the user can
            // correct it and submit again. item is still null, so the next Submit goes down the
            // insert branch again.
            if (!MmaReferenceDAO.insert(p, session.getConn())) {
                JOptionPane.showMessageDialog(this, "The reference price could not be saved");
                return;
            }
        } else MmaReferenceDAO.update(p, session.getConn());
        setVisible(false);
        dispose();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        panelMain = new javax.swing.JPanel();
        labelCode = new javax.swing.JLabel();
        labelDescription = new javax.swing.JLabel();
        labelUnitPrice = new javax.swing.JLabel();
        labelIcdCode = new javax.swing.JLabel();
        labelThirdPartyCode = new javax.swing.JLabel();
        labelDate = new javax.swing.JLabel();
        txtCode = new javax.swing.JTextField();
        txtDescription = new javax.swing.JTextField();
        txtUnitPrice = new javax.swing.JTextField();
        txtIcdCode = new javax.swing.JTextField();
        txtThirdPartyCode = new javax.swing.JTextField();
        // This date chooser holds a java.util.Date, or null once it has been cleared, which is
        // what the check in doSubmit guards against.
        dcDate = new JDateChooser();
        cmdSubmit = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MMA Reference Price");
        setResizable(false);

        labelCode.setText("Reference Price Code");

        labelDescription.setText("Description");

        labelUnitPrice.setText("Unit Price");

        labelIcdCode.setText("ICD Code");

        labelThirdPartyCode.setText("3rd Party Code");

        labelDate.setText("Date");

        cmdSubmit.setText("Submit");
        cmdSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSubmitActionPerformed(evt);
            }
        });

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panelMainLayout = new org.jdesktop.layout.GroupLayout(panelMain);
        panelMain.setLayout(panelMainLayout);
        // The six labels share one column and the six fields another, 12 pixels apart. Each field
        // starts at 260 pixels and can widen, and the Submit and Cancel buttons sit below in one
        // row.
        panelMainLayout.setHorizontalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelMainLayout.createSequentialGroup()
                        .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(labelCode)
                            .add(labelDescription)
                            .add(labelUnitPrice)
                            .add(labelIcdCode)
                            .add(labelThirdPartyCode)
                            .add(labelDate))
                        .add(12, 12, 12)
                        .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .add(txtDescription, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .add(txtUnitPrice, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .add(txtIcdCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .add(txtThirdPartyCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .add(dcDate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)))
                    .add(panelMainLayout.createSequentialGroup()
                        .add(cmdSubmit)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdCancel)))
                .addContainerGap())
        );
        // The date row aligns label and chooser on their centres, where the text rows align on
        // baselines. An UNRELATED gap, wider than the RELATED ones, separates the buttons from the
        // fields.
        panelMainLayout.setVerticalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelCode)
                    .add(txtCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelDescription)
                    .add(txtDescription, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelUnitPrice)
                    .add(txtUnitPrice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelIcdCode)
                    .add(txtIcdCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelThirdPartyCode)
                    .add(txtThirdPartyCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(labelDate)
                    .add(dcDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdSubmit)
                    .add(cmdCancel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the layout's preferred sizes, and a null argument to
        // setLocationRelativeTo centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdSubmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSubmitActionPerformed
        doSubmit();
    }//GEN-LAST:event_cmdSubmitActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        // Closes without touching item or calling the DAO, so an edited entry keeps its previous
        // values.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSubmit;
    private javax.swing.JLabel labelCode;
    private javax.swing.JLabel labelDate;
    private javax.swing.JLabel labelDescription;
    private javax.swing.JLabel labelIcdCode;
    private javax.swing.JLabel labelThirdPartyCode;
    private javax.swing.JLabel labelUnitPrice;
    private javax.swing.JPanel panelMain;
    /**
     * dcDate and the five text fields have package access, so other classes in this ui package can
     * read or fill them.
     */
    JDateChooser dcDate;
    javax.swing.JTextField txtCode;
    javax.swing.JTextField txtDescription;
    javax.swing.JTextField txtIcdCode;
    javax.swing.JTextField txtThirdPartyCode;
    javax.swing.JTextField txtUnitPrice;
    // End of variables declaration//GEN-END:variables

    private AppSession session = null;
    /**
     * Null for a new entry. For an edit it is the caller's object, which doSubmit fills in place
     * before updating.
     */
    private ReferencePrice item = null;
}
