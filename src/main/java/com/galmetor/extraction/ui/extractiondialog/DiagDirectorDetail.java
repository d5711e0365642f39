/*
 * Provides a dialog that creates or edits one Director record: the constructor fills the form from
 * the given Director, Submit validates and writes the trimmed field values back into that same
 * object, and then stores it through DirectorDAO. Whether the DAO creates or updates depends on
 * the director id, and a value of 0 means the record is new. The dialog holds the Director and the
 * AppSession for its whole life. It uses the session only for its database connection at save
 * time. Cancel and Clear never touch the Director or the database.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.dao.DirectorDAO;
import com.galmetor.extraction.data.Director;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DiagDirectorDetail extends javax.swing.JDialog {
    
    /**
     * The fields must exist before they can be filled, so initComponents runs first. A nonzero
     * director id means the record was loaded from the database, so every text field is filled
     * from it. An id of 0 means a new Director, and only the last name is copied into the form.
     */
    public DiagDirectorDetail(Frame parent, boolean modal, AppSession session, Director dir) {
        super(parent, modal);
        this.dir=dir;
        this.session=session;
        initComponents();
        if(dir.getDirector_id()!=0){
            initEdit();
        }else initCustom();
    }
    
    /**
     * Only the last name is prefilled, so a new Director that already carries a last name starts
     * with that text. The first, middle and display name fields and the comments stay empty.
     */
    private void initCustom() {
        txtLastname.setText(dir.getLastname());
    }
    
    /**
     * Copies all five editable values into the form, so that Submit without changes writes the
     * same values back.
     */
    private void initEdit() {
        txtFirstname.setText(dir.getFirstname());
        txtLastname.setText(dir.getLastname());
        txtMiddlename.setText(dir.getMiddlename());
        txtDisplayname.setText(dir.getDisplayname());
        txtComment.setText(dir.getComments());
    }

    /**
     * Hiding the dialog before disposing it removes it from the screen and then frees its native
     * resources. The window close button does the same through DISPOSE_ON_CLOSE.
     */
    private void doClose() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Blanks only the form; the Director object keeps its values until a successful Submit
     * overwrites them.
     */
    private void doClear() {
        txtFirstname.setText("");
        txtLastname.setText("");
        txtMiddlename.setText("");
        txtDisplayname.setText("");
        txtComment.setText("");
    }

    /**
     * The checks run in the order first, last, display name, and the first blank one stops the
     * method with a message. Nothing has been written to the Director at that point. Middle name
     * and comments may be blank. A field holding only spaces counts as blank, because the checks
     * trim the text first.
     */
    private void doSubmit() {
        if (txtFirstname.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this.getParent(), "First name must not be blank");
            return;
        }
        if (txtLastname.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this.getParent(), "Last name must not be blank");
            return;
        }
        if (txtDisplayname.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this.getParent(), "Display name must not be blank");
            return;
        }
        // The fields are written into the Director that was passed in, not into a copy. When the
        // selection dialog's Edit opens this dialog, that object is an element of its search list,
        // so the list entry changes in place.
        dir.setFirstname(txtFirstname.getText().trim());
        dir.setMiddlename(txtMiddlename.getText().trim());
        dir.setLastname(txtLastname.getText().trim());
        dir.setDisplayname(txtDisplayname.getText().trim());
        dir.setComments(txtComment.getText().trim());
        // The id check is repeated here, and not taken from the constructor, because the
        // Director's id at save time decides between create and update.
        if(dir.getDirector_id()==0){
            DirectorDAO.create(dir, session.getConn());
        }else DirectorDAO.update(dir, session.getConn());
        doClose();
    }

    /**
     * Builds the form: four name fields, a five-row comment area inside a scroll pane, and the
     * Submit, Clear and Cancel buttons. Each button forwards to the matching do method.
     */
    private void initComponents() {
        panelContent = new JPanel();
        labelFirstname = new JLabel();
        txtFirstname = new JTextField();
        labelMiddlename = new JLabel();
        txtMiddlename = new JTextField();
        labellastname = new JLabel();
        txtLastname = new JTextField();
        labelDisplayname = new JLabel();
        txtDisplayname = new JTextField();
        labelComment = new JLabel();
        cmdSubmit = new JButton();
        cmdClear = new JButton();
        cmdCancel = new JButton();
        scrollComment = new JScrollPane();
        txtComment = new JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Individual Details");
        // The dialog stays above other windows. This matters because the selection dialog opens it
        // non-modally, so clicks elsewhere do not block.
        setAlwaysOnTop(true);
        setResizable(false);

        labelFirstname.setText("First Name");

        labelMiddlename.setText("Middle Name");

        labellastname.setText("Last Name");

        labelDisplayname.setText("Display Name");

        labelComment.setText("Comments");

        cmdSubmit.setText("Submit");
        cmdSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSubmitActionPerformed(evt);
            }
        });

        cmdClear.setText("Clear");
        cmdClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdClearActionPerformed(evt);
            }
        });

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        txtComment.setColumns(5);
        txtComment.setRows(5);
        scrollComment.setViewportView(txtComment);

        // The labels sit in one leading-aligned column and the inputs in a second column 44 pixels
        // to the right. The four text fields share one non-resizable group, so they take the same
        // width, which is 229 by default. The vertical groups pair each label with its field on a
        // shared baseline, and the comment row can grow from 117.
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
                .add(cmdClear)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdCancel))
                .add(panelContentLayout.createSequentialGroup()
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(labelFirstname)
                .add(labelMiddlename)
                .add(labellastname)
                .add(labelDisplayname)
                .add(labelComment))
                .add(44, 44, 44)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(scrollComment, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(txtFirstname, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                .add(txtMiddlename)
                .add(txtLastname)
                .add(txtDisplayname)))))
                .addContainerGap(15, Short.MAX_VALUE))
                );
        panelContentLayout.setVerticalGroup(
                panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panelContentLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelFirstname)
                .add(txtFirstname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelMiddlename)
                .add(txtMiddlename, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labellastname)
                .add(txtLastname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelDisplayname)
                .add(txtDisplayname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(labelComment)
                .add(scrollComment, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(cmdSubmit)
                .add(cmdClear)
                .add(cmdCancel))
                .addContainerGap())
                );
        getContentPane().add(panelContent, java.awt.BorderLayout.CENTER);

        // Centers a 400×300 window on the screen. On a 1920×1080 screen, x = (1920−400)/2 = 760
        // and y = (1080−300)/2 = 390.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-400)/2, (screenSize.height-300)/2, 400, 300);
    }

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        doClose();
    }

    private void cmdClearActionPerformed(java.awt.event.ActionEvent evt) {
        doClear();
    }

    private void cmdSubmitActionPerformed(java.awt.event.ActionEvent evt) {
        doSubmit();
    }
    
    /**
     * These fields are set once in the constructor. The Director is the object that doSubmit
     * writes to and passes to the DAO.
     */
    private AppSession session = null;
    private Director dir = null;

    private JButton cmdCancel;
    private JButton cmdClear;
    private JButton cmdSubmit;
    private JLabel labelComment;
    private JLabel labelDisplayname;
    private JLabel labelFirstname;
    private JLabel labelMiddlename;
    private JLabel labellastname;
    private JPanel panelContent;
    private JScrollPane scrollComment;
    private JTextArea txtComment;
    private JTextField txtDisplayname;
    private JTextField txtFirstname;
    private JTextField txtLastname;
    private JTextField txtMiddlename;
    
}
