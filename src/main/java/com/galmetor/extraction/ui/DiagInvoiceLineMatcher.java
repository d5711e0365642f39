/*
 * Ranks a hospital's invoice line items against one extracted row and returns the user's pick. The
 * constructor builds the table, copies the row's code and description into the search fields and
 * runs doSearch. Each search rebuilds two parallel lists: ilist of items and probs of their
 * scores. reload copies them into the table in order, so a table row index is also a list index.
 * Select reads both lists at the chosen row into match and matchProb, and the caller reads these
 * through the getters once the modal dialog has closed.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.InvoiceLineItemDAO;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.InvoiceLineItem;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.CustomTableModel;
import com.galmetor.tools.Conn;
import com.galmetor.tools.Pair;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lets the user pick the hospital's invoice line item for one extracted row. The row's code and
 * description come from the fields named by the options 10B_ITEM_CODE and 10B_ITEM_DESCRIPTION.
 * The list holds the fuzzy matches of the code and of the description, best first with their
 * scores, then the items whose code and description contain the typed text (no score; empty text
 * lists every item of the hospital). Subclasses fill onAddCmd, the Add button's hook.
 */
public class DiagInvoiceLineMatcher extends javax.swing.JDialog {

    /**
     * Protected, so a subclass's onAddCmd can read the extracted row and its definition.
     */
    protected ValueDefinition values;
    protected AttributeDefinition attrdef;

    public DiagInvoiceLineMatcher(java.awt.Frame parent, boolean modal, AttributeDefinition attrdef, ValueDefinition values, CompanyView company, Conn conn) {
        super(parent, modal);
        this.attrdef = attrdef;
        this.values = values;
        this.company = company;
        this.conn = conn;
        initComponents();
        initCustom();
        // Set after initComponents, which assigns the generic title, so the hospital name is the
        // one that stays.
        setTitle("Invoice Line Matching - " + company.getCompany_name());

        // Each value sits one place after its option, so an option at index 2 reads value 3; a
        // missing option gives indexOf -1, and value 0 is read instead.
        int codeIndex = attrdef.getAttribute_options().indexOf("10B_ITEM_CODE");
        int descIndex = attrdef.getAttribute_options().indexOf("10B_ITEM_DESCRIPTION");
        txtCode.setText(values.getValue(codeIndex + 1));
        txtDescription.setText(values.getValue(descIndex + 1));
        // Searching at once makes the dialog open with its list filled and, when not empty, the
        // first row selected.
        doSearch();
    }

    /**
     * The chosen item, or null when the dialog was cancelled.
     */
    public InvoiceLineItem getMatch() {
        return match;
    }

    /**
     * The chosen item's score; an item that only the plain search found counts as 100, like a
     * stored match.
     */
    public Double getMatchProb() {
        return matchProb;
    }

    /**
     * Hook behind the Add button; the list is searched again afterwards.
     */
    protected void onAddCmd(ActionEvent e) {
    }

    /**
     * Column order must match the data array built in reload.
     */
    private void initCustom() {
        cm = new CustomTableModel();
        cm.addColumn("CODE");
        cm.addColumn("DESCRIPTION");
        cm.addColumn("UNIT PRICE");
        cm.addColumn("MATCH %");
        tableContent.setModel(cm);
    }

    private void reload() {
        int rows = cm.getRowCount();
        // Rows are removed from the top as many times as the count read before the loop, because
        // getRowCount shrinks with each removal.
        for (int i = 0; i < rows; i++) {
            cm.removeRow(0);
        }
        for (int i = 0; i < ilist.size(); i++) {
            InvoiceLineItem item = ilist.get(i);
            Double prob = probs.get(i);
            // A score of 87.456 shows as "87.5" in the default locale's number format;
            // plain-search items show an empty cell.
            Object[] data = {item.getCode(), item.getDescription(), item.getUnit_price(),
                (prob == null) ? "" : String.format("%.1f", prob)};
            cm.addRow(data);
        }
    }

    /**
     * An item found by both fuzzy searches keeps the higher score.
     */
    private void addFound(Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem, Double>> found) {
        // While addFound runs, probs holds only fuzzy scores, never null, because doSearch appends
        // the plain-search items afterwards; the >= comparisons below rely on that.
        for (InvoiceLineItem item : found.getFirst()) {
            Double prob = found.getSecond().get(item);
            int at = indexOf(item);
            if (at >= 0) {
                // Example: the code search gives item A 70, then the description search gives A
                // 85, so A is removed and reinserted at 85; had it come back at 60, the earlier 70
                // would stay.
                if (probs.get(at) >= prob) continue;
                ilist.remove(at);
                probs.remove(at);
            }
            int pos = 0;
            while (pos < probs.size() && probs.get(pos) >= prob) pos++;
            ilist.add(pos, item);
            probs.add(pos, prob);
        }
    }

    /**
     * Compares items through getId rather than by object reference, with a linear scan; returns -1
     * when the item is not listed.
     */
    private int indexOf(InvoiceLineItem item) {
        for (int i = 0; i < ilist.size(); i++) {
            if (ilist.get(i).getId() == item.getId()) return i;
        }
        return -1;
    }

    void doSearch() {
        String code = txtCode.getText().trim();
        String desc = txtDescription.getText().trim();
        // Integer.parseInt throws NumberFormatException if the company id is not a plain integer.
        int companyId = Integer.parseInt(company.getId());

        // Fresh lists on each call, so one search never carries over results from the previous
        // one.
        ilist = new ArrayList<InvoiceLineItem>();
        probs = new ArrayList<Double>();
        // An empty field skips its fuzzy search, so with both fields empty only the plain search
        // fills the list.
        if (!code.isEmpty()) {
            addFound(InvoiceLineItemDAO.fuzzySearchCode(companyId, code, conn));
        }
        if (!desc.isEmpty()) {
            addFound(InvoiceLineItemDAO.fuzzySearchDescription(companyId, desc, conn));
        }
        // Items a fuzzy search already found are skipped, so each item appears once and keeps its
        // score.
        for (InvoiceLineItem item : InvoiceLineItemDAO.search(companyId, code, desc, conn)) {
            if (indexOf(item) < 0) {
                ilist.add(item);
                probs.add(null);
            }
        }
        reload();
        // Preselects the top row; an empty list has no row to select.
        if (!ilist.isEmpty()) {
            tableContent.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Requires exactly one selected row; the row index is used directly as the index into ilist
     * and probs.
     */
    void doSelect() {
        if (tableContent.getSelectedRowCount() == 1) {
            int row = tableContent.getSelectedRow();
            match = ilist.get(row);
            matchProb = (probs.get(row) == null) ? 100.0 : probs.get(row);
            setVisible(false);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "One Item must be Selected");
        }
    }

    void doCancel() {
        match = null;
        matchProb = null;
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
        labelCode = new javax.swing.JLabel();
        txtCode = new javax.swing.JTextField();
        labelDescription = new javax.swing.JLabel();
        txtDescription = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        panelCmd = new javax.swing.JPanel();
        cmdAdd = new javax.swing.JButton();
        cmdSelect = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing with the window's close box leaves match and matchProb at their initial null,
        // the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Invoice Line Matching");

        panelMain.setLayout(new java.awt.BorderLayout());

        // Single selection backs doSelect's exactly-one-row check.
        tableContent.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tableContent);

        panelMain.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        labelCode.setText("Code");

        labelDescription.setText("Description");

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
                .add(labelCode)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(labelDescription)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtDescription, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdSearch)
                .addContainerGap())
        );
        panelSearchLayout.setVerticalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelCode)
                    .add(txtCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelDescription)
                    .add(txtDescription, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdSearch))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(panelSearch, java.awt.BorderLayout.NORTH);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdAdd.setText("Add Item");
        cmdAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddActionPerformed(evt);
            }
        });
        panelCmd.add(cmdAdd);

        cmdSelect.setText("Select Item");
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

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 700 by 380 window; on a 1920 by 1080 screen it lands at x 610, y 350.
        setBounds((screenSize.width-700)/2, (screenSize.height-380)/2, 700, 380);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdAddActionPerformed
        // The search runs again on the current field text, so an item the hook added can appear in
        // the list.
        onAddCmd(evt);
        doSearch();
    }//GEN-LAST:event_cmdAddActionPerformed

    private void cmdSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSelectActionPerformed
        doSelect();
    }//GEN-LAST:event_cmdSelectActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        doCancel();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSearchActionPerformed
        doSearch();
    }//GEN-LAST:event_cmdSearchActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdAdd;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSearch;
    private javax.swing.JButton cmdSelect;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel labelCode;
    private javax.swing.JLabel labelDescription;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelSearch;
    private javax.swing.JTable tableContent;
    private javax.swing.JTextField txtCode;
    private javax.swing.JTextField txtDescription;
    // End of variables declaration//GEN-END:variables

    private CustomTableModel cm = null;
    private CompanyView company = null;
    private Conn conn = null;
    /**
     * Parallel to probs: the score at an index belongs to the item at the same index, and it is
     * null for items only the plain search found.
     */
    private List<InvoiceLineItem> ilist = null;
    private List<Double> probs = null;
    /**
     * Set only by doSelect; null before that and after Cancel.
     */
    private InvoiceLineItem match = null;
    private Double matchProb = null;
}
