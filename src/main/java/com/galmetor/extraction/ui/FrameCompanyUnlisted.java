/*
 * Lists unlisted companies found by name and registration number, and opens a detail dialog to
 * create or edit one. cmdSearch reads the two trimmed text fields, asks Company_unlistedDAO for
 * matches and keeps them in list. reload then copies three columns into the table. cmdEdit hands
 * the list entry at the selected table row straight to the dialog, so the table order must match
 * the list order. The session only goes to the detail dialogs; the search call does not take it.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.Company_unlistedDAO;
import com.galmetor.extraction.data.Company_unlisted;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;
import com.galmetor.extraction.ui.extractiondialog.DiagSHUnlistedCompanyDetail;

import java.util.List;

import javax.swing.JOptionPane;

public class FrameCompanyUnlisted extends javax.swing.JFrame {

    /** Creates new form FrameCompanyUnlisted */
    public FrameCompanyUnlisted(AppSession session) {
        
        // Widgets are built first because initCustom replaces the table model that initComponents
        // creates.
        initComponents();
        this.session = session;
        initCustom();
        
    }
    
    private void initCustom() {
        
        // Three columns, in the same order as the data array built in reload.
        cm = new CustomTableModel();
        cm.addColumn("COMPANY NAME");
        cm.addColumn("REGISTRATION NUMBER");
        cm.addColumn("COUNTRY");        
        tableContent.setModel(cm);
        
    }
    
    /**
     * Hides and then disposes the frame, the same end state as closing the window.
     */
    private void cmdClose() {
        
        this.setVisible(false);
        this.dispose();
        
    }
    
    /**
     * Opens the detail dialog on a new Company_unlisted. The table is not searched again here, so
     * a new record shows only after the next search.
     */
    private void cmdNew() {
        
        DiagSHUnlistedCompanyDetail diag = new DiagSHUnlistedCompanyDetail(this, true, new Company_unlisted(), session);
        diag.setVisible(true);
        
    }
    
    /**
     * Requires exactly one selected row. It passes the entry from the last search instead of
     * loading the record again from the DAO.
     */
    private void cmdEdit() {
        
        if ( this.tableContent.getSelectedRowCount() == 1 ) {
            DiagSHUnlistedCompanyDetail diag = new DiagSHUnlistedCompanyDetail(this, true, list.get(this.tableContent.getSelectedRow()), session);
            diag.setVisible(true);
        } 
        else 
            JOptionPane.showMessageDialog(this, "One row must be selected");
            
    }
    
    private void cmdSearch() {
        
        // Both fields are trimmed and may be empty; unlike the listed frame, the text is not
        // upper-cased.
        String name = this.txtCompanyName.getText().trim();
        String reg = this.txtRegistration.getText().trim();
        
        // The third argument is always 0 here.
        list = Company_unlistedDAO.searchCompany(name, reg, 0);
        
        reload();
        
    }
    
    private void cmdDelete() {
        
        
        
    }
    
    /**
     * Empties the table by removing row 0 once for each original row, then adds one row per entry
     * of list. list must already be set, and cmdSearch sets it just before calling this.
     */
    private void reload() {
        
        int rows = this.cm.getRowCount();
        for(int i = 0; i < rows; i ++) 
            this.cm.removeRow(0);
        
        for(int i = 0; i < list.size(); i ++) {
            
            Company_unlisted c = list.get(i);
            Object[] data = { c.getCompany_name(), c.getRegistration(), c.getCountry() };
            this.cm.addRow(data);            
            
        }
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        scrollMain = new javax.swing.JScrollPane();
        tableContent = new javax.swing.JTable();
        panelCmd = new javax.swing.JPanel();
        lblCompanyName = new javax.swing.JLabel();
        txtCompanyName = new javax.swing.JTextField();
        lblReg = new javax.swing.JLabel();
        txtRegistration = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        cmdNew = new javax.swing.JButton();
        cmdEdit = new javax.swing.JButton();
        cmdDelete = new javax.swing.JButton();
        cmdClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Unlisted Company");
        // The frame cannot be resized, so the bounds set at the end of this method fix its size.
        setResizable(false);

        // Placeholder model; initCustom replaces it with the three-column model.
        tableContent.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollMain.setViewportView(tableContent);

        getContentPane().add(scrollMain, java.awt.BorderLayout.CENTER);

        panelCmd.setBorder(javax.swing.BorderFactory.createTitledBorder("Search Company"));
        panelCmd.setPreferredSize(new java.awt.Dimension(100, 140));
        lblCompanyName.setText("Company Name");

        txtCompanyName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCompanyNameKeyTyped(evt);
            }
        });

        lblReg.setText("Registration");

        txtRegistration.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtRegistrationKeyTyped(evt);
            }
        });

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        cmdNew.setText("New Company");
        cmdNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewActionPerformed(evt);
            }
        });

        cmdEdit.setText("Edit Company");
        cmdEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEditActionPerformed(evt);
            }
        });

        cmdDelete.setText("Delete Company");
        cmdDelete.setEnabled(false);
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
                            .add(lblCompanyName)
                            .add(lblReg))
                        .add(36, 36, 36)
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(txtRegistration)
                            .add(txtCompanyName, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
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
                    .add(lblCompanyName)
                    .add(txtCompanyName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdSearch))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblReg)
                    .add(txtRegistration, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdNew)
                    .add(cmdEdit)
                    .add(cmdDelete)
                    .add(cmdClose))
                .addContainerGap())
        );
        getContentPane().add(panelCmd, java.awt.BorderLayout.NORTH);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 567 by 398 window. On a 1366 by 768 screen it lands at x=(1366-567)/2=399 and
        // y=(768-398)/2=185 after integer division.
        setBounds((screenSize.width-567)/2, (screenSize.height-398)/2, 567, 398);
    }

    private void txtRegistrationKeyTyped(java.awt.event.KeyEvent evt) {
        
        // key-typed events carry no key code, so Enter is detected by its character
        if ( evt.getKeyChar() == '\n' )
            cmdSearch();
        
    }

    private void txtCompanyNameKeyTyped(java.awt.event.KeyEvent evt) {
        
        // Uses the same Enter check as the registration field, so pressing Enter in either field
        // runs the search.
        if ( evt.getKeyChar() == '\n' ) 
            cmdSearch();
        
    }

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {
        
        cmdClose();
        
    }

    private void cmdDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        
        cmdDelete();
        
    }

    private void cmdEditActionPerformed(java.awt.event.ActionEvent evt) {
        
        cmdEdit();
        
    }

    private void cmdNewActionPerformed(java.awt.event.ActionEvent evt) {
        
        cmdNew();
        
    }

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {
        
        cmdSearch();
        
    }

    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdDelete;
    private javax.swing.JButton cmdEdit;
    private javax.swing.JButton cmdNew;
    private javax.swing.JButton cmdSearch;
    private javax.swing.JLabel lblCompanyName;
    private javax.swing.JLabel lblReg;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JScrollPane scrollMain;
    private javax.swing.JTable tableContent;
    private javax.swing.JTextField txtCompanyName;
    private javax.swing.JTextField txtRegistration;
    
    /**
     * Passed to the detail dialogs only; the search in this frame does not use it.
     */
    private AppSession session;
    /**
     * Results of the last search, in table row order; null until the first search.
     */
    private List<Company_unlisted> list;
    private CustomTableModel cm;
    
}
