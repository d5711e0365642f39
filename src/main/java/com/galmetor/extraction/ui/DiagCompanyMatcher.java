/*
 * Runs a fuzzy hospital search on a name, lists each candidate with its score, and records the row
 * the user confirms. Each search fills clist and probMatch together. reload turns them into table
 * rows in list order, and doConfirm maps the selected row back to clist by index, so the three
 * must stay in step. The constructor builds the widgets, adds the columns and runs the first
 * search on the extracted name before showing the dialog; the Search button repeats the search
 * with the field's current text.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.ui.control.CustomTableModel;
import com.galmetor.tools.Conn;
import com.galmetor.tools.Pair;

import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lets the user confirm which hospital an extracted hospital name stands for. The candidates come
 * from CompanyDAO.doSHFuzzySearch, best first with their scores. The constructor shows the dialog
 * itself, so it returns only when the user has closed it; getMatch then gives the confirmed
 * hospital, or null.
 */
public class DiagCompanyMatcher extends javax.swing.JDialog {

    public DiagCompanyMatcher(java.awt.Frame parent, boolean modal, String extractedName, Conn conn) {
        super(parent, modal);
        this.conn = conn;
        // initComponents must run first, because initCustom and the label and field updates below
        // use the widgets it creates, and doSearch needs the model that initCustom sets.
        initComponents();
        initCustom();
        labelExtracted.setText("Extracted hospital name: " + extractedName);
        txtName.setText(extractedName);
        doSearch();
        // When modal is true this call blocks until the dialog is hidden or disposed, so the
        // caller can read getMatch right after construction; with modal false it returns at once,
        // before any choice is made.
        setVisible(true);
    }

    public CompanyView getMatch() {
        // Null until doConfirm succeeds, and set back to null by doCancel.
        return match;
    }

    /**
     * Column order must match the data array built in reload.
     */
    private void initCustom() {
        cm = new CustomTableModel();
        cm.addColumn("HOSPITAL NAME");
        cm.addColumn("TICKER");
        cm.addColumn("GROUP");
        cm.addColumn("MATCH %");
        tableContent.setModel(cm);
    }

    private void reload() {
        // The count is taken once because each removeRow shrinks it; removing index 0 that many
        // times empties the model.
        int rows = cm.getRowCount();
        for (int i = 0; i < rows; i++) {
            cm.removeRow(0);
        }
        // Rows are added in clist order, so table row i shows clist element i, which doConfirm
        // relies on.
        for (int i = 0; i < clist.size(); i++) {
            CompanyView cview = clist.get(i);
            // The score is looked up by the CompanyView itself and printed with one decimal in the
            // default locale, so 87.24 becomes 87.2.
            Object[] data = {cview.getCompany_name(), cview.getTicker(), cview.getSector(),
                String.format("%.1f", probMatch.get(cview))};
            cm.addRow(data);
        }
    }

    /**
     * The best candidate comes first and is selected, so confirming it takes one click.
     */
    void doSearch() {
        // The field text is trimmed before searching, and the returned list and score map replace
        // the previous results wholesale.
        Pair<List<CompanyView>, HashMap<CompanyView, Double>> found = CompanyDAO.doSHFuzzySearch(txtName.getText().trim(), conn);
        clist = found.getFirst();
        probMatch = found.getSecond();
        reload();
        // setRowSelectionInterval throws on an empty table, hence the guard; with no results
        // nothing is selected, and Confirm then shows the warning.
        if (!clist.isEmpty()) {
            tableContent.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Needs exactly one selected row. The caller disposes the dialog after reading the match.
     */
    void doConfirm() {
        if (tableContent.getSelectedRowCount() == 1) {
            // No row sorter is installed here, so the selected view row equals the candidate's
            // position in clist.
            match = clist.get(tableContent.getSelectedRow());
            // The dialog is only hidden, not disposed, which ends a modal setVisible(true) in the
            // constructor and leaves the dialog for the caller to dispose.
            setVisible(false);
        } else {
            JOptionPane.showMessageDialog(this, "One Hospital must be Selected");
        }
    }

    void doCancel() {
        // Cleared so that getMatch reports no match after a cancel.
        match = null;
        setVisible(false);
        dispose();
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
        labelExtracted = new javax.swing.JLabel();
        labelName = new javax.swing.JLabel();
        txtName = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        panelCmd = new javax.swing.JPanel();
        cmdConfirm = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing the window from its frame disposes it without setting match.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Hospital Matching");

        panelMain.setLayout(new java.awt.BorderLayout());

        // Single selection keeps getSelectedRowCount at zero or one, so the check in doConfirm in
        // effect catches the nothing-selected case.
        tableContent.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tableContent);

        panelMain.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        labelExtracted.setText("Extracted hospital name:");

        labelName.setText("Hospital Name/Ticker");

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
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelExtracted)
                    .add(panelSearchLayout.createSequentialGroup()
                        .add(labelName)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtName, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdSearch)))
                .addContainerGap())
        );
        panelSearchLayout.setVerticalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(labelExtracted)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelName)
                    .add(cmdSearch)
                    .add(txtName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(panelSearch, java.awt.BorderLayout.NORTH);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdConfirm.setText("Confirm Hospital");
        cmdConfirm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdConfirmActionPerformed(evt);
            }
        });
        panelCmd.add(cmdConfirm);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        panelCmd.add(cmdCancel);

        getContentPane().add(panelCmd, java.awt.BorderLayout.SOUTH);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 640 by 360 window on the screen; on a 1920 by 1080 screen it sits at x 640, y
        // 360.
        setBounds((screenSize.width-640)/2, (screenSize.height-360)/2, 640, 360);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        doCancel();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdConfirmActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdConfirmActionPerformed
        doConfirm();
    }//GEN-LAST:event_cmdConfirmActionPerformed

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSearchActionPerformed
        // Lets the user retry with edited text, replacing the table contents and the selection.
        doSearch();
    }//GEN-LAST:event_cmdSearchActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdConfirm;
    private javax.swing.JButton cmdSearch;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel labelExtracted;
    private javax.swing.JLabel labelName;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelSearch;
    private javax.swing.JTable tableContent;
    private javax.swing.JTextField txtName;
    // End of variables declaration//GEN-END:variables

    private CustomTableModel cm = null;
    /**
     * Current candidates, best first, in the same order as the table rows.
     */
    private List<CompanyView> clist = null;
    /**
     * Score for each candidate in clist, keyed by the same objects.
     */
    private HashMap<CompanyView, Double> probMatch = null;
    private CompanyView match = null;
    /**
     * Connection from the caller, reused for every search.
     */
    private Conn conn = null;
}
