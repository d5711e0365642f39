/*
 * Builds a form for one invoice line item, whose hospital branch is picked through a group combo
 * that drives a branch combo. Construction loads the group names from CompanyDAO and then the
 * branches of whichever group the model selects first. The edit constructor then selects the
 * item's group and branch, disables both combos and copies the item into the fields. Save parses
 * the price and copies the fields into the item. After the DAO call it sets saved and closes, and
 * the caller reads that flag through isSaved. The single conn given at construction serves every
 * lookup and write.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.dao.InvoiceLineItemDAO;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.InvoiceLineItem;
import com.galmetor.tools.Conn;

import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

/**
 * Dialog for one invoice line item of a hospital branch. Without an item, Save inserts a new one
 * for the chosen branch; with an item, the hospital is locked and Save updates it. The constructor
 * fills the lists but does not show the dialog, so callers may fill and lock fields first.
 */
public class DiagInvoiceLineItemNew extends javax.swing.JDialog {

    /**
     * initCustom must run after initComponents, which creates the combos it fills.
     */
    public DiagInvoiceLineItemNew(Frame parent, boolean modal, Conn conn) {
        super(parent, modal);
        this.conn = conn;
        initComponents();
        initCustom();
    }

    public DiagInvoiceLineItemNew(Frame parent, boolean modal, Conn conn, InvoiceLineItem item) {
        // Delegating first builds the form and loads groups and branches, so initEdit can select
        // among them; item is stored before initEdit, which reads every field from it.
        this(parent, modal, conn);
        this.item = item;
        initEdit();
    }

    private void initCustom() {
        // The model selects the first group without an action event, so its branches are loaded
        // here; later group changes reload them through the combo's listener.
        comboGroupName.setModel(new DefaultComboBoxModel<String>(CompanyDAO.getGroups(conn).toArray(new String[0])));
        doReloadBranch();
    }

    /**
     * Order matters here: setSelectedItem fires the group combo's action event, whose
     * doReloadBranch fills in the item's group's branches before the loop below searches them.
     */
    private void initEdit() {
        setTitle("Edit Invoice Line Item");
        comboGroupName.setSelectedItem(item.getHospital_group());
        // Branch ids are strings while the item holds an int, so the int is turned into text:
        // company_main_id 42 matches the branch whose id is "42". With no match, the branch combo
        // keeps the first entry its new model selected.
        for (int i = 0; i < comboBranch.getItemCount(); i++) {
            if (comboBranch.getItemAt(i).getId().equals(Integer.toString(item.getCompany_main_id()))) {
                comboBranch.setSelectedIndex(i);
                break;
            }
        }
        // update never moves an item to another hospital.
        comboGroupName.setEnabled(false);
        comboBranch.setEnabled(false);
        txtCode.setText(item.getCode());
        txtDescription.setText(item.getDescription());
        txtRefCode.setText(item.getRef_code());
        // Double.toString turns 7.5 into "7.5", which doSave parses back to 7.5.
        txtUnitPrice.setText(Double.toString(item.getUnit_price()));
        txtIcdCode.setText(item.getIcd_code());
        txtThirdPartyCode.setText(item.getThird_party_code());
        txtMmaCode.setText(item.getMma_code());
        chkPayable.setSelected(item.isPayable());
    }

    /**
     * Loads the branches of the selected group at once, before the group's action event returns.
     */
    private void doReloadBranch() {
        // The cast holds because the group model is built from a String array.
        String group = (String) comboGroupName.getSelectedItem();
        comboBranch.setModel(new DefaultComboBoxModel<CompanyView>(CompanyDAO.searchCompanyByGroupName(group, conn).toArray(new CompanyView[0])));
    }

    /**
     * False until doSave has finished its DAO call; Cancel and the window's close box leave it
     * false.
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * The price is parsed first, so bad input returns before any item is built or changed, and the
     * dialog stays open with the message shown over it.
     */
    void doSave() {
        double price;
        try {
            price = Double.parseDouble(txtUnitPrice.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Unit price must be a number");
            return;
        }
        // In edit mode i is the caller's own item, so the setters below change it in place.
        InvoiceLineItem i = item;
        // Only a new item takes its company from the branch combo; an existing item keeps its own
        // company_main_id whatever the disabled combos show.
        if (i == null) {
            CompanyView branch = (CompanyView) comboBranch.getSelectedItem();
            // Stops a null selection from reaching getId, which happens when the chosen group
            // lists no branches.
            if (branch == null) {
                JOptionPane.showMessageDialog(this, "A branch must be selected");
                return;
            }
            i = new InvoiceLineItem();
            // Integer.parseInt throws NumberFormatException if the branch id is not a plain
            // integer such as "42".
            i.setCompany_main_id(Integer.parseInt(branch.getId()));
        }
        // Text fields are stored exactly as typed, spaces included; only the price text is trimmed
        // before parsing.
        i.setCode(txtCode.getText());
        i.setDescription(txtDescription.getText());
        i.setRef_code(txtRefCode.getText());
        i.setUnit_price(price);
        i.setIcd_code(txtIcdCode.getText());
        i.setThird_party_code(txtThirdPartyCode.getText());
        i.setMma_code(txtMmaCode.getText());
        i.setPayable(chkPayable.isSelected());
        if (item == null)
            InvoiceLineItemDAO.insert(i, conn);
        else
            InvoiceLineItemDAO.update(i, conn);
        // Set only after the DAO call returns, so an exception thrown from it leaves saved false
        // and the dialog open.
        saved = true;
        doClose();
    }

    /**
     * Hiding returns control to a caller blocked in setVisible(true) on this modal dialog, which
     * can then read isSaved.
     */
    private void doClose() {
        this.setVisible(false);
        this.dispose();
    }

    private void initComponents() {

        lblGroup = new javax.swing.JLabel();
        comboGroupName = new javax.swing.JComboBox<String>();
        lblBranch = new javax.swing.JLabel();
        comboBranch = new javax.swing.JComboBox<CompanyView>();
        lblCode = new javax.swing.JLabel();
        txtCode = new javax.swing.JTextField();
        lblDescription = new javax.swing.JLabel();
        txtDescription = new javax.swing.JTextField();
        lblRefCode = new javax.swing.JLabel();
        txtRefCode = new javax.swing.JTextField();
        lblUnitPrice = new javax.swing.JLabel();
        txtUnitPrice = new javax.swing.JTextField();
        lblIcdCode = new javax.swing.JLabel();
        txtIcdCode = new javax.swing.JTextField();
        lblThirdPartyCode = new javax.swing.JLabel();
        txtThirdPartyCode = new javax.swing.JTextField();
        lblMmaCode = new javax.swing.JLabel();
        txtMmaCode = new javax.swing.JTextField();
        chkPayable = new javax.swing.JCheckBox();
        cmdSave = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // initEdit later replaces this title when an existing item is edited.
        setTitle("New Invoice Line Item");
        setResizable(false);

        lblGroup.setText("Hospital Group");

        // Every action event on the group combo, including the one setSelectedItem fires, reloads
        // the branch list.
        comboGroupName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboGroupNameActionPerformed(evt);
            }
        });

        lblBranch.setText("Branch");

        lblCode.setText("Code");

        lblDescription.setText("Description");

        lblRefCode.setText("Ref Code");

        lblUnitPrice.setText("Unit Price");

        // A new item starts with price text "0", which doSave parses to 0.0 if left untouched.
        txtUnitPrice.setText("0");

        lblIcdCode.setText("ICD Code");

        lblThirdPartyCode.setText("3rd Party Code");

        lblMmaCode.setText("MMA Code");

        chkPayable.setText("Payable");

        cmdSave.setText("Save");
        cmdSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSaveActionPerformed(evt);
            }
        });

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels stand in one column, 24 pixels left of a field column created non-resizable, with
        // the two combos preferring 320 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(cmdSave)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdCancel))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lblGroup)
                            .add(lblBranch)
                            .add(lblCode)
                            .add(lblDescription)
                            .add(lblRefCode)
                            .add(lblUnitPrice)
                            .add(lblIcdCode)
                            .add(lblThirdPartyCode)
                            .add(lblMmaCode))
                        .add(24, 24, 24)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(comboGroupName, 0, 320, Short.MAX_VALUE)
                            .add(comboBranch, 0, 320, Short.MAX_VALUE)
                            .add(txtCode)
                            .add(txtDescription)
                            .add(txtRefCode)
                            .add(txtUnitPrice)
                            .add(txtIcdCode)
                            .add(txtThirdPartyCode)
                            .add(txtMmaCode)
                            .add(chkPayable))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblGroup)
                    .add(comboGroupName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblBranch)
                    .add(comboBranch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblCode)
                    .add(txtCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblDescription)
                    .add(txtDescription, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblRefCode)
                    .add(txtRefCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblUnitPrice)
                    .add(txtUnitPrice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblIcdCode)
                    .add(txtIcdCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblThirdPartyCode)
                    .add(txtThirdPartyCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblMmaCode)
                    .add(txtMmaCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkPayable)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdSave)
                    .add(cmdCancel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
        // Centers the packed dialog over its parent window.
        setLocationRelativeTo(getParent());
    }

    private void comboGroupNameActionPerformed(java.awt.event.ActionEvent evt) {
        doReloadBranch();
    }

    private void cmdSaveActionPerformed(java.awt.event.ActionEvent evt) {
        doSave();
    }

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        doClose();
    }

    /**
     * The combos and three text fields have no access modifier, so code in this package can fill
     * or lock them before showing the dialog.
     */
    javax.swing.JComboBox<CompanyView> comboBranch;
    javax.swing.JComboBox<String> comboGroupName;
    javax.swing.JTextField txtCode;
    javax.swing.JTextField txtDescription;
    javax.swing.JTextField txtUnitPrice;
    private javax.swing.JCheckBox chkPayable;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSave;
    private javax.swing.JLabel lblBranch;
    private javax.swing.JLabel lblCode;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblGroup;
    private javax.swing.JLabel lblIcdCode;
    private javax.swing.JLabel lblMmaCode;
    private javax.swing.JLabel lblRefCode;
    private javax.swing.JLabel lblThirdPartyCode;
    private javax.swing.JLabel lblUnitPrice;
    private javax.swing.JTextField txtIcdCode;
    private javax.swing.JTextField txtMmaCode;
    private javax.swing.JTextField txtRefCode;
    private javax.swing.JTextField txtThirdPartyCode;

    /**
     * Passed to every CompanyDAO and InvoiceLineItemDAO call the dialog makes.
     */
    private Conn conn;
    /**
     * Null means a new item; only the edit constructor sets it, after the lists are loaded.
     */
    private InvoiceLineItem item = null;
    private boolean saved = false;

}
