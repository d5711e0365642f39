/*
 * Edits one unlisted company record in a fixed-size dialog. The constructor keeps the caller's
 * Company_unlisted and session, builds the form, and fills the fields when the company already has
 * an id. Submit copies the trimmed field texts into that company and passes it to
 * Company_unlistedDAO on the session's connection, then closes. Clear only blanks the fields and
 * Cancel closes without writing, so the company changes only through Submit.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.dao.Company_unlistedDAO;
import com.galmetor.extraction.data.Company_unlisted;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog that edits one unlisted company in place. An id of 0 means the company is new, so Submit
 * creates it; any other id makes Submit update it.
 */
public class DiagSHUnlistedCompanyDetail extends javax.swing.JDialog {

    /**
     * company must not be null. Submit writes into this same object, so the caller's instance
     * holds the new values afterwards.
     */
    public DiagSHUnlistedCompanyDetail(Frame parent, boolean modal, Company_unlisted company, AppSession session) {
        super(parent, modal);
        this.company=company;
        this.session=session;
        // initComponents must run before initEdit, since the text fields are created there.
        initComponents();
        // Only an existing company is copied into the fields; a new one with id 0 opens blank.
        if(company.getId()!=0){
            initEdit();
        }
    }

    private void initEdit() {
        txtCompanyName.setText(company.getCompany_name());
        txtRegistration.setText(company.getRegistration());
        txtCountry.setText(company.getCountry());
        txtDescription.setText(company.getDescription());
    }

    /**
     * Hiding before disposing ends the blocked setVisible(true) of a modal caller, which can then
     * read the updated company.
     */
    private void doClose() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Only the fields are emptied; the company object is untouched until Submit.
     */
    private void doClear() {
        txtCompanyName.setText("");
        txtRegistration.setText("");
        txtCountry.setText("");
        txtDescription.setText("");
    }

    /**
     * The text fields never give null, so the DAO's upper-casing always has a string.
     */
    void doSubmit() {
        // All four values are copied into the company before the DAO call, so create or update
        // sees the edited, trimmed text; for example "  North Mill  " is stored as "North Mill".
        company.setCompany_name(txtCompanyName.getText().trim());
        company.setRegistration(txtRegistration.getText().trim());
        company.setCountry(txtCountry.getText().trim());
        company.setDescription(txtDescription.getText().trim());
        // The id tested here is the one the company had at construction, since nothing in this
        // dialog changes it; the dialog closes once the DAO call returns, whichever branch ran.
        if(company.getId()==0){
            Company_unlistedDAO.create(company, session.getConn());
        }else Company_unlistedDAO.update(company, session.getConn());
        doClose();
    }

    private void initComponents() {
        panelContent = new JPanel();
        labelCompanyName = new JLabel();
        txtCompanyName = new JTextField();
        labelRegistration = new JLabel();
        txtRegistration = new JTextField();
        labelCountry = new JLabel();
        txtCountry = new JTextField();
        labelDescription = new JLabel();
        cmdSubmit = new JButton();
        cmdClear = new JButton();
        cmdCancel = new JButton();
        scrollDescription = new JScrollPane();
        txtDescription = new JTextArea();

        // Closing with the window button disposes without calling doSubmit, so nothing is written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Unlisted Company Details");
        setResizable(false);

        labelCompanyName.setText("Company Name");

        labelRegistration.setText("Registration No");

        labelCountry.setText("Country");

        labelDescription.setText("Description");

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

        // The description area is five rows high inside a scroll pane, so longer text scrolls
        // inside the non-resizable dialog.
        txtDescription.setColumns(5);
        txtDescription.setRows(5);
        scrollDescription.setViewportView(txtDescription);

        // Horizontally the labels form one column and, 24 pixels to their right, the three text
        // fields share one width beside the stretchable description pane, with the button row
        // spanning below; vertically the four label rows come first and the buttons last.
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
                .add(labelCompanyName)
                .add(labelRegistration)
                .add(labelCountry)
                .add(labelDescription))
                .add(24, 24, 24)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(scrollDescription, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(txtCompanyName, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                .add(txtRegistration)
                .add(txtCountry)))))
                .addContainerGap(15, Short.MAX_VALUE))
                );
        panelContentLayout.setVerticalGroup(
                panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panelContentLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelCompanyName)
                .add(txtCompanyName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelRegistration)
                .add(txtRegistration, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(labelCountry)
                .add(txtCountry, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(labelDescription)
                .add(scrollDescription, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelContentLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(cmdSubmit)
                .add(cmdClear)
                .add(cmdCancel))
                .addContainerGap())
                );
        getContentPane().add(panelContent, java.awt.BorderLayout.CENTER);

        // Centres the fixed 400 by 290 dialog on screen: on a 1920 by 1080 screen it sits at x
        // 760, y 395.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-400)/2, (screenSize.height-290)/2, 400, 290);
    }

    /**
     * Each button handler just forwards to its do method.
     */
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
     * Set once by the constructor: session supplies the connection for both create and update, and
     * company is the caller's own object, edited in place.
     */
    private AppSession session = null;
    private Company_unlisted company = null;

    private JButton cmdCancel;
    private JButton cmdClear;
    private JButton cmdSubmit;
    private JLabel labelCompanyName;
    private JLabel labelCountry;
    private JLabel labelDescription;
    private JLabel labelRegistration;
    private JPanel panelContent;
    private JScrollPane scrollDescription;
    /**
     * The text fields are package-visible, unlike the other components, so code in the same
     * package can read or fill them directly.
     */
    JTextField txtCompanyName;
    JTextField txtCountry;
    JTextArea txtDescription;
    JTextField txtRegistration;

}
