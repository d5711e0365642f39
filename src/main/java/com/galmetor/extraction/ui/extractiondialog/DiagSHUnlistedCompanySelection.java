/*
 * Shows unlisted companies in a three-column table and writes the chosen one's code back into the
 * caller's extract table. One constructor puts the given text in the search box and searches on
 * the session connection; the other fetches one company by id and lists only it. Both keep the
 * matches in clist and rebuild the table model from it in reload, so table row i is clist entry i,
 * which doSelect relies on. Select writes the code and closes; Cancel closes with nothing written.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.dao.Company_unlistedDAO;
import com.galmetor.extraction.data.Company_unlisted;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Lets the user pick an unlisted company as a shareholder. On select, it writes "U-" plus the
 * company id into the extract table cell at (row, col) and, for some columns, into a ValueDefinition
 * slot.
 */
public class DiagSHUnlistedCompanySelection extends javax.swing.JDialog {

    /**
     * Creates new form DiagSHUnlistedCompanySelection
     */
    public DiagSHUnlistedCompanySelection(java.awt.Frame parent, boolean modal, AppSession session,JTable tableExtract,ValueDefinition value,int row,String selected,int col) {
        super(parent, modal);
        this.tableExtract=tableExtract;
        this.session=session;
        this.row=row;
        this.col=col;
        this.value=value;
        // Components must exist before initCustom sets the model, and the model must be set before
        // initSearch adds rows.
        initComponents();
        initCustom();
        initSearch(selected);
    }

    /**
     * Opens on one known company, fetched by id, instead of running a search. col is the extract
     * table's selected column, the cell whose stored entry is being viewed.
     */
    public DiagSHUnlistedCompanySelection(java.awt.Frame parent, boolean modal, AppSession session, JTable tableExtract, ValueDefinition value, int row, int cid) {
        super(parent, modal);
        this.tableExtract=tableExtract;
        this.session=session;
        this.row=row;
        // The selected column is read once here, so a later change of selection in the extract
        // table does not move where Select writes.
        this.col=tableExtract.getSelectedColumn();
        this.value=value;
        initComponents();
        initCustom();
        initView(cid);
    }

    /**
     * Column order must match the data array built in reload.
     */
    private void initCustom() {

        cm=new CustomTableModel();
        cm.addColumn("COMPANY NAME");
        cm.addColumn("REGISTRATION NUMBER");
        cm.addColumn("COUNTRY");
        tableContent.setModel(cm);
    }

    /**
     * The search runs at once, so the dialog opens already listing matches for the text the caller
     * passed.
     */
    private void initSearch(String selected) {
        txtCompany.setText(selected);
        doSearch();
    }

    /**
     * Company_unlistedDAO.getCompany opens its own connection.
     */
    private void initView(int cid) {
        // The list holds just this company, so the table shows one row for the user to confirm
        // with Select.
        Company_unlisted cu=Company_unlistedDAO.getCompany(cid);
        clist=new ArrayList<Company_unlisted>();
        clist.add(cu);
        reload();
    }

    private void reload() {
        // The count is taken first because each removal of row 0 shrinks getRowCount; with 3 rows
        // the loop removes row 0 three times, leaving an empty model.
        int rows=cm.getRowCount();
        for (int i=0;i<rows;i++) {
            cm.removeRow(0);
        }
        for (int i=0;i<clist.size();i++) {
            Company_unlisted cu=clist.get(i);
            Object[] data={cu.getCompany_name(),cu.getRegistration(),cu.getCountry()};
            cm.addRow(data);
        }
    }

    private void doSelect() {
        // Exactly one row must be selected; with none or several a message appears and the dialog
        // stays open.
        if (tableContent.getSelectedRowCount()==1) {
            Company_unlisted cu=clist.get(tableContent.getSelectedRow());
            // each shareholder column of the extract table maps to its own value slot
            if (col==2) {
                // For column 10 and a company with id 37, slot 6 of value and cell (row, 10) both
                // receive U-37; any column other than 2, 10 or 14 updates only the table cell.
                value.setValue(2,"U-"+cu.getId());
            } else if (col==10) {
                value.setValue(6,"U-"+cu.getId());
            } else if (col==14) {
                value.setValue(8,"U-"+cu.getId());
            }
            // The table cell is written for every column, after any value slot, and the dialog
            // closes only after both writes.
            tableExtract.getModel().setValueAt("U-"+cu.getId(),row,col);
            doClose();
        } else {
            // The message box is parented on a new Frame rather than this dialog.
            JOptionPane.showMessageDialog(new Frame(),"One Item must be Selected");
        }

    }

    private void doClose() {

        // Hiding ends the modal wait of whoever opened this dialog, such as
        // DiagShareholderTypeSelect.doType.
        setVisible(false);
        dispose();

    }

    /**
     * Matches the trimmed text anywhere in the name or registration number.
     */
    private void doSearch() {

        // Each search replaces clist entirely, so doSelect always indexes the latest results.
        clist=Company_unlistedDAO.search(txtCompany.getText().trim(),session.getConn());
        reload();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMain = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tableContent = new javax.swing.JTable();
        panelSearch = new javax.swing.JPanel();
        labelCompanyName = new javax.swing.JLabel();
        txtCompany = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        panelCmd = new javax.swing.JPanel();
        cmdSelect = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing from the window frame disposes without selecting, leaving the extract table
        // unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Shareholder Selection - Unlisted Companies");

        panelMain.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setViewportView(tableContent);

        panelMain.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        // The search strip is held at 50 pixels high along the top.
        panelSearch.setPreferredSize(new java.awt.Dimension(100, 50));

        labelCompanyName.setText("Company Name/Registration");

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panelSearchLayout = new org.jdesktop.layout.GroupLayout(panelSearch);
        panelSearch.setLayout(panelSearchLayout);
        panelSearchLayout.setHorizontalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(labelCompanyName)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtCompany, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 148, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 69, Short.MAX_VALUE)
                .add(cmdSearch)
                .addContainerGap())
        );
        panelSearchLayout.setVerticalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelCompanyName)
                    .add(cmdSearch)
                    .add(txtCompany, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(panelSearch, java.awt.BorderLayout.NORTH);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdSelect.setText("Select Company");
        cmdSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSelectActionPerformed(evt);
            }
        });
        panelCmd.add(cmdSelect);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        panelCmd.add(cmdCancel);

        getContentPane().add(panelCmd, java.awt.BorderLayout.SOUTH);

        // Centres the 524 by 322 dialog; on a 1920 by 1080 screen it sits at x 698, y 379.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-524)/2, (screenSize.height-322)/2, 524, 322);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each button handler just forwards to its do method.
     */
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        doClose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSelectActionPerformed
        doSelect();
    }//GEN-LAST:event_cmdSelectActionPerformed

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSearchActionPerformed
        doSearch();
    }//GEN-LAST:event_cmdSearchActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSearch;
    private javax.swing.JButton cmdSelect;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel labelCompanyName;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelSearch;
    private javax.swing.JTable tableContent;
    private javax.swing.JTextField txtCompany;
    // End of variables declaration//GEN-END:variables

    private CustomTableModel cm=null;
    /**
     * tableExtract, row, col and value name the caller's target; row and col start at -1 but each
     * constructor sets them.
     */
    private JTable tableExtract=null;
    /**
     * Current matches in table row order; null until a search or view runs, which both
     * constructors do.
     */
    private List<Company_unlisted> clist=null;
    private AppSession session=null;
    private int row=-1;
    private int col=-1;
    private ValueDefinition value;
}
