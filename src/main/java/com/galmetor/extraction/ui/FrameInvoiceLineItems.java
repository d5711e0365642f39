/*
 * Combo and button actions all end in doSearch, which asks InvoiceLineItemDAO for the items of the
 * chosen branch matching the trimmed code and description text, stores them in list and calls
 * reload to refill the table. A new group first replaces the branch model in doReloadBranch, which
 * then searches itself, since replacing a model fires no action event. Edit and Delete turn the
 * single selected table row into an index into list, so list and the table rows must stay in the
 * same order. After a dialog or a delete the window searches again, so the table is reloaded
 * through the DAO rather than patched locally.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.dao.InvoiceLineItemDAO;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.InvoiceLineItem;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

/**
 * Window for the invoice line items of one hospital: the group and branch choose the hospital,
 * code and description filter its items. New and Edit open DiagInvoiceLineItemNew; Delete removes
 * the selected item.
 */
public class FrameInvoiceLineItems extends javax.swing.JFrame {

    /** Creates new form FrameInvoiceLineItems */
    public FrameInvoiceLineItems(AppSession session) {

        // initComponents must run first so the table and combos exist, and session must be set
        // before initCustom, which reads session.getConn() to load groups, branches and items.
        initComponents();
        this.session = session;
        initCustom();

    }

    /**
     * Builds the column model, then loads the groups and, through doReloadBranch, the first
     * group's branches and the first branch's items, so the window opens already showing a list.
     */
    private void initCustom() {

        // Column order must match the data array built in reload.
        cm = new CustomTableModel();
        cm.addColumn("CODE");
        cm.addColumn("DESCRIPTION");
        cm.addColumn("UNIT PRICE");
        cm.addColumn("REF CODE");
        cm.addColumn("ICD CODE");
        cm.addColumn("3RD PARTY CODE");
        cm.addColumn("MMA CODE");
        cm.addColumn("PAYABLE");
        // Set on the table before any rows are loaded, so reload only has to change cm.
        tableContent.setModel(cm);

        // The model selects the first group without an action event, so its branches are loaded
        // here.
        comboGroup.setModel(new DefaultComboBoxModel<String>(CompanyDAO.getGroups(session.getConn()).toArray(new String[0])));
        doReloadBranch();

    }

    /**
     * Hides, then releases the frame; the same happens when its close box is used, through
     * DISPOSE_ON_CLOSE.
     */
    private void doClose() {

        this.setVisible(false);
        this.dispose();

    }

    /**
     * Loads the branches of the selected group and shows the items of the first one.
     */
    private void doReloadBranch() {

        String group = (String) comboGroup.getSelectedItem();
        comboBranch.setModel(new DefaultComboBoxModel<CompanyView>(CompanyDAO.searchCompanyByGroupName(group, session.getConn()).toArray(new CompanyView[0])));
        // setModel fires no action event on comboBranch, so the search for the newly selected
        // first branch is started here; with an empty branch list the selection is null and
        // doSearch empties the table.
        doSearch();

    }

    /**
     * Opens the item dialog preset to this window's group and branch, then searches again so the
     * table is reloaded after the dialog.
     */
    private void doNew() {

        DiagInvoiceLineItemNew diag = new DiagInvoiceLineItemNew(this, true, session.getConn());
        // The dialog opens on the hospital chosen here.
        diag.comboGroupName.setSelectedItem(comboGroup.getSelectedItem());
        // Matched by equal getId() strings rather than by object, across the dialog's items as
        // they stand after its group was set; with no branch chosen here, or no match, the dialog
        // keeps its own selection.
        CompanyView branch = (CompanyView) comboBranch.getSelectedItem();
        for (int i = 0; branch != null && i < diag.comboBranch.getItemCount(); i++) {
            if (diag.comboBranch.getItemAt(i).getId().equals(branch.getId())) {
                diag.comboBranch.setSelectedIndex(i);
                break;
            }
        }
        diag.setVisible(true);
        doSearch();

    }

    /**
     * Opens the edit dialog only for exactly one selected row; zero or several rows show a message
     * and change nothing.
     */
    private void doEdit() {

        // The view row equals the list index because reload adds rows in list order and the table
        // is not sorted.
        if ( this.tableContent.getSelectedRowCount() == 1 ) {
            // The selected row's element of list is passed to the dialog; the search afterwards
            // replaces list and the table with fresh rows.
            DiagInvoiceLineItemNew diag = new DiagInvoiceLineItemNew(this, true, session.getConn(), list.get(this.tableContent.getSelectedRow()));
            diag.setVisible(true);
            doSearch();
        }
        else
            JOptionPane.showMessageDialog(this, "One row must be selected");

    }

    /**
     * Package-visible; replaces list wholesale each time, so any index taken from the old table is
     * stale after it returns.
     */
    void doSearch() {

        // With no branch chosen the table is emptied.
        CompanyView branch = (CompanyView) comboBranch.getSelectedItem();
        // The branch id is held as a string and parsed in the search call, so a non-numeric id
        // throws NumberFormatException; the filters are passed trimmed, and empty ones as empty
        // strings.
        if ( branch == null )
            list = new ArrayList<InvoiceLineItem>();
        else
            list = InvoiceLineItemDAO.search(Integer.parseInt(branch.getId()), txtCode.getText().trim(), txtDescription.getText().trim(), session.getConn());

        reload();

    }

    /**
     * Deletes as soon as exactly one row is selected, with no confirmation step, then searches
     * again so row indices match the new list.
     */
    void doDelete() {

        if ( this.tableContent.getSelectedRowCount() == 1 ) {
            InvoiceLineItemDAO.delete(list.get(this.tableContent.getSelectedRow()), session.getConn());
            doSearch();
        }
        else
            JOptionPane.showMessageDialog(this, "One row must be selected");

    }

    /**
     * Rebuilds the table from list, keeping row i equal to list element i.
     */
    private void reload() {

        // Clearing first is required: otherwise new rows would be appended after the old ones and
        // row i would no longer be list element i.
        cm.setRowCount(0);
        for (InvoiceLineItem i : list) {
            // Values in the same order as the columns added in initCustom, eight in all; payable
            // goes in as a boolean.
            Object[] data = { i.getCode(), i.getDescription(), i.getUnit_price(), i.getRef_code(),
                    i.getIcd_code(), i.getThird_party_code(), i.getMma_code(), i.isPayable() };
            cm.addRow(data);
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        scrollMain = new javax.swing.JScrollPane();
        tableContent = new javax.swing.JTable();
        panelCmd = new javax.swing.JPanel();
        lblGroup = new javax.swing.JLabel();
        // comboGroup holds String and comboBranch holds CompanyView, matching the casts in
        // doReloadBranch, doNew and doSearch.
        comboGroup = new javax.swing.JComboBox<String>();
        lblBranch = new javax.swing.JLabel();
        comboBranch = new javax.swing.JComboBox<CompanyView>();
        lblCode = new javax.swing.JLabel();
        txtCode = new javax.swing.JTextField();
        lblDescription = new javax.swing.JLabel();
        txtDescription = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        cmdNew = new javax.swing.JButton();
        cmdEdit = new javax.swing.JButton();
        cmdDelete = new javax.swing.JButton();
        cmdClose = new javax.swing.JButton();

        // Closing the frame only disposes it; no data is written on close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Invoice Line Items");

        scrollMain.setViewportView(tableContent);

        getContentPane().add(scrollMain, java.awt.BorderLayout.CENTER);

        panelCmd.setBorder(javax.swing.BorderFactory.createTitledBorder("Search Invoice Line Item"));
        lblGroup.setText("Hospital Group");

        // Choosing a group reloads the branches, which in turn searches, so the table follows the
        // group.
        comboGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboGroupActionPerformed(evt);
            }
        });

        lblBranch.setText("Branch");

        // Picking a branch searches at once with the current code and description filters.
        comboBranch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboBranchActionPerformed(evt);
            }
        });

        lblCode.setText("Code");

        // Pressing Enter in either filter box runs the same search as the Search button.
        txtCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        lblDescription.setText("Description");

        txtDescription.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        cmdNew.setText("New Item");
        cmdNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewActionPerformed(evt);
            }
        });

        cmdEdit.setText("Edit Item");
        cmdEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEditActionPerformed(evt);
            }
        });

        cmdDelete.setText("Delete Item");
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

        org.jdesktop.layout.GroupLayout panelCmdLayout = new org.jdesktop.layout.GroupLayout(panelCmd);
        panelCmd.setLayout(panelCmdLayout);
        panelCmdLayout.setHorizontalGroup(
            panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelCmdLayout.createSequentialGroup()
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelCmdLayout.createSequentialGroup()
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lblGroup)
                            .add(lblBranch)
                            .add(lblCode)
                            .add(lblDescription))
                        .add(36, 36, 36)
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(comboGroup, 0, 320, Short.MAX_VALUE)
                            .add(comboBranch, 0, 320, Short.MAX_VALUE)
                            .add(txtCode)
                            .add(txtDescription))
                        .add(22, 22, 22)
                        .add(cmdSearch))
                    .add(panelCmdLayout.createSequentialGroup()
                        .add(cmdNew)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdEdit)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdDelete)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdClose)))
                .addContainerGap(98, Short.MAX_VALUE))
        );
        panelCmdLayout.setVerticalGroup(
            panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelCmdLayout.createSequentialGroup()
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblGroup)
                    .add(comboGroup, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblBranch)
                    .add(comboBranch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblCode)
                    .add(txtCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblDescription)
                    .add(txtDescription, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdSearch))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdNew)
                    .add(cmdEdit)
                    .add(cmdDelete)
                    .add(cmdClose))
                .addContainerGap())
        );
        getContentPane().add(panelCmd, java.awt.BorderLayout.NORTH);

        // On a 1280x800 screen the window lands at x 260, y 150.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 760x500 window.
        setBounds((screenSize.width-760)/2, (screenSize.height-500)/2, 760, 500);
    }

    private void comboGroupActionPerformed(java.awt.event.ActionEvent evt) {

        doReloadBranch();

    }

    private void comboBranchActionPerformed(java.awt.event.ActionEvent evt) {

        doSearch();

    }

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {

        doClose();

    }

    private void cmdDeleteActionPerformed(java.awt.event.ActionEvent evt) {

        doDelete();

    }

    private void cmdEditActionPerformed(java.awt.event.ActionEvent evt) {

        doEdit();

    }

    private void cmdNewActionPerformed(java.awt.event.ActionEvent evt) {

        doNew();

    }

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {

        doSearch();

    }

    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdDelete;
    private javax.swing.JButton cmdEdit;
    private javax.swing.JButton cmdNew;
    private javax.swing.JButton cmdSearch;
    /**
     * Holds the CompanyView objects of the chosen group; its selected item drives doSearch and the
     * branch preset in doNew.
     */
    javax.swing.JComboBox<CompanyView> comboBranch;
    /**
     * Group names as plain strings, passed unchanged to CompanyDAO.searchCompanyByGroupName and to
     * the new-item dialog.
     */
    javax.swing.JComboBox<String> comboGroup;
    private javax.swing.JLabel lblBranch;
    private javax.swing.JLabel lblCode;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblGroup;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JScrollPane scrollMain;
    javax.swing.JTable tableContent;
    javax.swing.JTextField txtCode;
    javax.swing.JTextField txtDescription;

    private AppSession session;
    /**
     * Items shown in the table, element i being row i; assigned by every doSearch, first during
     * construction, and read by doEdit and doDelete.
     */
    List<InvoiceLineItem> list;
    /**
     * The table's model; its columns are fixed in initCustom and its rows are rewritten only by
     * reload.
     */
    private CustomTableModel cm;

}
