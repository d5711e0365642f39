/*
 * A modal Swing dialog that asks for a new password twice for the given user and stores it through
 * UserDAO over the session's connection. The constructor keeps the session and user and then
 * builds the form. Submit calls doSubmit, which saves and closes only when both entries agree and
 * are at least 6 characters long; otherwise it shows a message and keeps the dialog open. Cancel
 * blanks the user's password in memory and closes without calling the DAO, so the caller can tell
 * afterwards whether a password was set by reading it back from the same User object.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class DiagUserPasswd extends javax.swing.JDialog {

    /** Creates new form DiagUserPasswd */
    public DiagUserPasswd(java.awt.Frame parent, boolean modal, AppSession session, User user) {
        // The session and user are stored before initComponents, but neither is read until a
        // button is pressed, so this order only matters for those handlers.
        super(parent, modal);
        this.session = session;
        this.user = user;

        initComponents();
    }

    /**
     * The result is reported only through the shared User object and the database, not by a return
     * value. On success the user holds the new plain string and the dialog is disposed. On failure
     * the fields keep their text and focus returns to the first field so it can be retyped.
     */
    private void doSubmit()
    {
        String pass1 = new String(txtPasswd1.getPassword());
        String pass2 = new String(txtPasswd2.getPassword());

        // The match test runs first, so two different short entries report "do not match" rather
        // than the length rule. An empty pair matches and then fails the length check, because ""
        // has length 0.
        if (pass1.equals(pass2)) {
            if (pass1.length() < 6) {
                JOptionPane.showMessageDialog(new Frame(), "Password must be at least 6 characters in length");
                txtPasswd1.requestFocus();
                return;
            }
            // The password is set on the in-memory user before UserDAO.setPasswd receives that
            // same object, so the DAO reads the new value from it. A failure inside the DAO call
            // is not caught here, and the dialog then stays open.
            user.setPasswd(pass1);
            UserDAO.setPasswd(user, session.getConn());
            setVisible(false);
            dispose();
        }
        else {
            JOptionPane.showMessageDialog(new Frame(), "Passwords do not match");
            txtPasswd1.requestFocus();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        panelMain = new javax.swing.JPanel();
        labelPassword1 = new javax.swing.JLabel();
        labelPassword2 = new javax.swing.JLabel();
        txtPasswd1 = new javax.swing.JPasswordField();
        txtPasswd2 = new javax.swing.JPasswordField();
        cmdSubmit = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing with the window's close box disposes the dialog without running the cancel
        // handler, so the user's password is left as it was, not cleared.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("User Password");
        setResizable(false);

        labelPassword1.setText("Enter Password");

        labelPassword2.setText("Confirm Password");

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
        panelMainLayout.setHorizontalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelMainLayout.createSequentialGroup()
                        .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(labelPassword1)
                            .add(labelPassword2))
                        .add(12, 12, 12)
                        .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtPasswd2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                            .add(txtPasswd1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)))
                    .add(panelMainLayout.createSequentialGroup()
                        .add(cmdSubmit)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdCancel)))
                .addContainerGap())
        );
        panelMainLayout.setVerticalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelPassword1)
                    .add(txtPasswd1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelPassword2)
                    .add(txtPasswd2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdSubmit)
                    .add(cmdCancel))
                .addContainerGap())
        );

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog is a fixed 300 by 138 and is centred on the screen: on a 1920x1080 screen x =
        // (1920-300)/2 = 810 and y = (1080-138)/2 = 471.
        setBounds((screenSize.width-300)/2, (screenSize.height-138)/2, 300, 138);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdSubmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSubmitActionPerformed
        doSubmit();
    }//GEN-LAST:event_cmdSubmitActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        // Cancel overwrites the password with an empty string instead of leaving it unchanged,
        // which is what lets a caller see that no new password was entered.
        user.setPasswd("");
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSubmit;
    private javax.swing.JLabel labelPassword1;
    private javax.swing.JLabel labelPassword2;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPasswordField txtPasswd1;
    private javax.swing.JPasswordField txtPasswd2;
    // End of variables declaration//GEN-END:variables

    private AppSession session = null;
    private User user = null;
}
