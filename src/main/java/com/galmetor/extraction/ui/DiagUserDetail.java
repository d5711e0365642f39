/*
 * Builds the form, then loads every access right from UserDAO and adds one tick box per right,
 * keeping boxes and accesslist as parallel lists where box i stands for right i. For an existing
 * user initEdit copies its fields and rights into the form; doSubmit runs its checks, copies the
 * form back into the same User object and hands it to UserDAO. Nothing is written to that object
 * or passed to UserDAO unless every check passes, and Cancel or the close box leave both
 * untouched.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.data.UserAccess;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Dialog that edits one User in place: user name, real name, status and the rights of user_access,
 * one tick box each. A user_id of 0 means the user is new, so it also takes a password and Submit
 * creates it; any other id makes Submit update it.
 */
public class DiagUserDetail extends javax.swing.JDialog {

    /**
     * The order is required: initComponents creates panelAccess, which initCustom fills, and
     * initEdit ticks boxes that initCustom has just made.
     */
    public DiagUserDetail(Frame parent, boolean modal, AppSession session, User user) {
        super(parent, modal);
        this.user=user;
        this.session=session;
        initComponents();
        initCustom();
        if(user.getUser_id()!=0){
            initEdit();
        }
    }

    private void initCustom() {
        // Each box is added at the same index as its right, and initEdit and doSubmit both rely on
        // that index match.
        accesslist = UserDAO.getAccessList(session.getConn());
        for (int i = 0; i < accesslist.size(); i++) {
            JCheckBox box = new JCheckBox(accesslist.get(i).getName());
            box.setToolTipText(accesslist.get(i).getDescription());
            boxes.add(box);
            panelAccess.add(box);
        }
    }

    private void initEdit() {
        txtUsername.setText(user.getUsername());
        txtRealname.setText(user.getRealname());
        // Status 2 selects INACTIVE; any other status leaves the combo on its first item, ACTIVE,
        // which DefaultComboBoxModel selects by default.
        if (user.getStatus() == 2) comboStatus.setSelectedIndex(1);
        // An existing user's password cannot be edited here; doSubmit reads this field only when
        // user_id is 0.
        txtPasswd.setEnabled(false);
        // Ticks by comparing useraccess_id rather than object identity: for rights with ids [1, 3,
        // 5] and a user holding id 3, box 1 is ticked. A right the user holds that is not in
        // accesslist ticks nothing.
        for (int i = 0; i < user.getAccess().size(); i++) {
            for (int j = 0; j < accesslist.size(); j++) {
                if (accesslist.get(j).getUseraccess_id() == user.getAccess().get(i).getUseraccess_id())
                    boxes.get(j).setSelected(true);
            }
        }
    }

    private void doClose() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Each check shows a message and returns, leaving the User and the dialog as they were, so the
     * form can be corrected and submitted again.
     */
    void doSubmit() {
        if (txtUsername.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this.getParent(), "User name must not be blank");
            return;
        }
        // Only new users need a password, checked by character count: a 5-character password is
        // rejected, a 6-character one passes.
        if (user.getUser_id() == 0 && txtPasswd.getPassword().length < 6) {
            JOptionPane.showMessageDialog(this.getParent(), "Password must be at least 6 characters in length");
            return;
        }
        // Fetches every user and compares trimmed names with case-sensitive equals, skipping the
        // record with this user's own id so an unchanged name on edit is not reported as taken;
        // "Admin" and "admin" count as different.
        for (User other : UserDAO.getList(session.getConn())) {
            if (other.getUser_id() != user.getUser_id() && other.getUsername().equals(txtUsername.getText().trim())) {
                JOptionPane.showMessageDialog(this.getParent(), "User name is already taken");
                return;
            }
        }
        // From here on the caller's User object is changed in place, after all checks have passed.
        user.setUsername(txtUsername.getText().trim());
        user.setRealname(txtRealname.getText().trim());
        // Index plus one reverses the mapping in initEdit: ACTIVE is stored as 1, INACTIVE as 2.
        user.setStatus(comboStatus.getSelectedIndex() + 1);
        // The rights are rebuilt from the ticks, not merged, so unticking a box removes that
        // right; the list then holds the accesslist objects themselves.
        user.getAccess().clear();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isSelected()) user.getAccess().add(accesslist.get(i));
        }
        // The password is taken only on create; the update path never calls setPasswd.
        if(user.getUser_id()==0){
            user.setPasswd(new String(txtPasswd.getPassword()));
            UserDAO.create(user, session.getConn());
        }else UserDAO.update(user, session.getConn());
        doClose();
    }

    private void initComponents() {
        panelContent = new JPanel();
        labelUsername = new JLabel();
        txtUsername = new JTextField();
        labelRealname = new JLabel();
        txtRealname = new JTextField();
        labelStatus = new JLabel();
        comboStatus = new JComboBox();
        labelPasswd = new JLabel();
        txtPasswd = new JPasswordField();
        labelAccess = new JLabel();
        scrollAccess = new JScrollPane();
        panelAccess = new JPanel();
        cmdSubmit = new JButton();
        cmdCancel = new JButton();

        // The close box disposes the dialog without running doSubmit, so the User stays unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("User Details");
        setResizable(false);

        labelUsername.setText("User Name");

        labelRealname.setText("Real Name");

        labelStatus.setText("Status");

        // Index 0 is status 1, index 1 is status 2.
        comboStatus.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ACTIVE", "INACTIVE" }));

        labelPasswd.setText("Password");

        labelAccess.setText("Rights");

        // Zero rows and one column let GridLayout take any number of boxes, stacked vertically;
        // scrollAccess scrolls when they outgrow its height.
        panelAccess.setLayout(new java.awt.GridLayout(0, 1));
        scrollAccess.setViewportView(panelAccess);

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

        org.jdesktop.layout.GroupLayout panelContentLayout = new org.jdesktop.layout.GroupLayout(panelContent);
        panelContent.setLayout(panelContentLayout);
        panelContentLayout.setHorizontalGroup(
                panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panelContentLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panelContentLayout.createSequentialGroup()
                .add(cmdSubmit)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdCancel))
                .add(panelContentLayout.createSequentialGroup()
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(labelUsername)
                .add(labelRealname)
                .add(labelStatus)
                .add(labelPasswd)
                .add(labelAccess))
                .add(30, 30, 30)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(txtUsername, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                .add(txtRealname)
                .add(comboStatus)
                .add(txtPasswd)
                .add(scrollAccess))))
                .addContainerGap())
                );
        panelContentLayout.setVerticalGroup(
                panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panelContentLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelUsername)
                .add(txtUsername, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelRealname)
                .add(txtRealname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelStatus)
                .add(comboStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelPasswd)
                .add(txtPasswd, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(labelAccess)
                .add(scrollAccess, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(cmdSubmit)
                .add(cmdCancel))
                .addContainerGap())
                );
        getContentPane().add(panelContent, java.awt.BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 380x340 dialog, which setResizable(false) keeps at that size.
        setBounds((screenSize.width-380)/2, (screenSize.height-340)/2, 380, 340);
    }

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        doClose();
    }

    private void cmdSubmitActionPerformed(java.awt.event.ActionEvent evt) {
        doSubmit();
    }

    private AppSession session = null;
    /**
     * The caller's object; doSubmit writes the form into it before calling UserDAO.
     */
    private User user = null;
    /**
     * Every access right, in the order the boxes were created; filled by initCustom.
     */
    private List<UserAccess> accesslist = null;
    /**
     * One tick box per entry of accesslist at the same index; package-visible, like several form
     * fields below.
     */
    List<JCheckBox> boxes = new ArrayList<JCheckBox>();

    private JButton cmdCancel;
    private JButton cmdSubmit;
    JComboBox comboStatus;
    private JLabel labelAccess;
    private JLabel labelPasswd;
    private JLabel labelRealname;
    private JLabel labelStatus;
    private JLabel labelUsername;
    private JPanel panelAccess;
    private JPanel panelContent;
    private JScrollPane scrollAccess;
    JPasswordField txtPasswd;
    JTextField txtRealname;
    JTextField txtUsername;

}
