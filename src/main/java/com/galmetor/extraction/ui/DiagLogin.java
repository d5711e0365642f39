/*
 * Collects a user name and password, passes them with the session's connection to UserDAO.doAuth,
 * and stores the returned User on the shared AppSession. The caller builds the dialog with that
 * session and reads the session's user once the dialog has closed; for a modal dialog that is when
 * setVisible(true) returns. Only a non-null doAuth result writes to the session. Cancel and the
 * window's close box both end the dialog without touching it.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.ui.control.AppSession;

/**
 * Modal dialog that checks a user name and password through UserDAO.doAuth on the session's
 * connection. On success the User goes on the session and the dialog closes; a refused login
 * leaves the session's user null and the dialog open. Cancel closes it with the user still null.
 */
public class DiagLogin extends javax.swing.JDialog {

    /** Creates new form DiagLogin */
    public DiagLogin(java.awt.Frame parent, boolean modal, AppSession session) {
        super(parent, modal);
        // doLogin takes both the connection and the place to store the User from this one session,
        // so it must not be null when Login is pressed.
        this.session = session;

        initComponents();
    }

    void doLogin()
    {
        // getPassword returns a char array, which is turned into a String here because doAuth
        // takes the password as text. The user name is passed exactly as typed, without trimming,
        // so leading or trailing spaces reach doAuth.
        User user = UserDAO.doAuth(txtUsername.getText(), new String(txtPasswd.getPassword()),
                                   session.getConn());
        // A null result counts as a refused login. The message label shows the reason, the
        // password is cleared and focus returns to it for a retype, and the dialog stays open with
        // the user name kept.
        if (user == null) {
            labelMessage.setText("Invalid user name or password");
            txtPasswd.setText("");
            txtPasswd.requestFocus();
            return;
        }
        // The User is set before the dialog is hidden, so a caller blocked in a modal
        // setVisible(true) finds it on the session as soon as that call returns.
        session.setUser(user);
        setVisible(false);
        dispose();
    }

    /**
     * Leaves the session as it was, so its user stays null after a cancelled login.
     */
    void doCancel()
    {
        setVisible(false);
        dispose();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        panelMain = new javax.swing.JPanel();
        labelUsername = new javax.swing.JLabel();
        labelPasswd = new javax.swing.JLabel();
        labelMessage = new javax.swing.JLabel();
        txtUsername = new javax.swing.JTextField();
        txtPasswd = new javax.swing.JPasswordField();
        cmdLogin = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // The close box disposes the window without going through doLogin or doCancel, so it also
        // leaves the session's user unset.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Login");
        setResizable(false);

        labelUsername.setText("User Name");

        labelPasswd.setText("Password");

        labelMessage.setForeground(java.awt.Color.red);
        // A single space rather than empty text gives the label a line of height in the layout
        // before any message appears.
        labelMessage.setText(" ");

        cmdLogin.setText("Login");
        cmdLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdLoginActionPerformed(evt);
            }
        });

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        // The two labels share one column and the two fields another, 12 pixels apart, with the
        // fields 160 pixels wide by preference. The message line sits below them, then Login and
        // Cancel side by side.
        org.jdesktop.layout.GroupLayout panelMainLayout = new org.jdesktop.layout.GroupLayout(panelMain);
        panelMain.setLayout(panelMainLayout);
        panelMainLayout.setHorizontalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelMainLayout.createSequentialGroup()
                        .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(labelUsername)
                            .add(labelPasswd))
                        .add(12, 12, 12)
                        .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtPasswd, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .add(txtUsername, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
                    .add(labelMessage)
                    .add(panelMainLayout.createSequentialGroup()
                        .add(cmdLogin)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdCancel)))
                .addContainerGap())
        );
        // The label and field rows align on their baselines. The flexible gap above the buttons
        // takes any spare height and keeps them at the bottom.
        panelMainLayout.setVerticalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelUsername)
                    .add(txtUsername, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelPasswd)
                    .add(txtPasswd, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(labelMessage)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdLogin)
                    .add(cmdCancel))
                .addContainerGap())
        );

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);
        // Makes Enter in either field press Login.
        getRootPane().setDefaultButton(cmdLogin);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 300 by 160 window on the screen. On a 1920 by 1080 screen it is placed
        // at x = (1920-300)/2 = 810 and y = (1080-160)/2 = 460.
        setBounds((screenSize.width-300)/2, (screenSize.height-160)/2, 300, 160);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdLoginActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdLoginActionPerformed
        doLogin();
    }//GEN-LAST:event_cmdLoginActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        doCancel();
    }//GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdLogin;
    /**
     * labelMessage, txtPasswd and txtUsername have package access, unlike the other components, so
     * other classes in this ui package can reach them.
     */
    javax.swing.JLabel labelMessage;
    private javax.swing.JLabel labelPasswd;
    private javax.swing.JLabel labelUsername;
    private javax.swing.JPanel panelMain;
    javax.swing.JPasswordField txtPasswd;
    javax.swing.JTextField txtUsername;
    // End of variables declaration//GEN-END:variables

    private AppSession session = null;
}
