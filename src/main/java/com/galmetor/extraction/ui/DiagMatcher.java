/*
 * Runs a text search for candidate rows of one attribute through GeneralMatcher.matchByString and
 * shows each returned String array as a table row, with one column per attribute option. The
 * constructor builds the components, sets up the columns, copies field 1 of the given
 * ValueDefinition into the search box and runs a first search, all before the dialog is shown.
 * Each later search replaces both mlist and the table rows, and a selection is read back through
 * mlist by row index, so the two must stay in step. Select and a double click set match before
 * closing; Cancel and the close box close without setting it.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.GeneralMatcher;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.CustomTableModel;
import com.galmetor.tools.Conn;

import java.awt.Frame;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Searches the candidates of a matchable attribute (GeneralMatcher.matchByString) and lets the
 * user pick one. The search starts with field 1 of the value. getMatch gives the picked
 * candidate, one entry per field, or null when the dialog was cancelled.
 */
public class DiagMatcher extends javax.swing.JDialog {

    /**
     * The order of steps matters. initCustom needs attrdef and the table created by
     * initComponents, and doSearch needs conn, the model and the search text, so these calls
     * cannot be reordered.
     */
    public DiagMatcher(java.awt.Frame parent, boolean modal, int companyId, AttributeDefinition attrdef, ValueDefinition values, Conn conn) {
        super(parent, modal);
        this.attrdef = attrdef;
        this.conn = conn;
        initComponents();
        initCustom();
        // Only field 1 seeds the search; the other fields of the value are not used by this
        // dialog.
        txtSearch.setText(values.getValue(1));
        doSearch();
    }

    /**
     * One column per option of the attribute, in field order.
     */
    private void initCustom() {
        // Each dialog gets a fresh model whose column count equals the number of options, so every
        // String array from the matcher is laid out against these columns by position.
        cm = new CustomTableModel();
        for (String s : attrdef.getAttribute_options()) {
            cm.addColumn(s);
        }
        tableContent.setModel(cm);
    }

    /**
     * Table row i shows mlist index i.
     */
    private void reload() {
        // The row count is read once because each removal shrinks the model. With 3 rows, row 0 is
        // removed three times, which leaves the model empty.
        int rows = cm.getRowCount();
        for (int i = 0; i < rows; i++) {
            cm.removeRow(0);
        }
        // Rows are appended in mlist order, which keeps table row i paired with mlist index i for
        // doSelect.
        for (String[] m : mlist) {
            cm.addRow(m);
        }
    }

    private void doSearch() {
        // The search text is trimmed before matching, and the returned list replaces the previous
        // one entirely.
        mlist = GeneralMatcher.matchByString(attrdef, txtSearch.getText().trim(), conn);
        reload();
    }

    private void doSelect() {
        // Exactly one selected row is required. No selection, or a selection of several rows,
        // shows a message and keeps the dialog open.
        if (tableContent.getSelectedRowCount() == 1) {
            // The selected table row indexes mlist directly because rows are never reordered or
            // filtered in this dialog.
            match = mlist.get(tableContent.getSelectedRow());
            doClose();
        } else {
            JOptionPane.showMessageDialog(new Frame(), "One Item must be Selected");
        }
    }

    private void doClose() {
        setVisible(false);
        dispose();
    }

    /**
     * Stays null unless a row was selected, so a cancelled or closed dialog yields null. Read it
     * after a modal setVisible(true) returns.
     */
    public String[] getMatch() {
        return match;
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
        labelSearch = new javax.swing.JLabel();
        txtSearch = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        panelCmd = new javax.swing.JPanel();
        cmdSelect = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Matcher");

        panelMain.setLayout(new java.awt.BorderLayout());

        // Only a double click acts on the table; a single click just changes the selection.
        tableContent.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableContentMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableContent);

        panelMain.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        // Gives the search bar in the NORTH slot a fixed preferred height of 50 pixels.
        panelSearch.setPreferredSize(new java.awt.Dimension(100, 50));

        labelSearch.setText("Search");

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panelSearchLayout = new org.jdesktop.layout.GroupLayout(panelSearch);
        panelSearch.setLayout(panelSearchLayout);
        // The search box starts at 300 pixels and takes any extra width between the label and the
        // Search button.
        panelSearchLayout.setHorizontalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(labelSearch)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtSearch, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdSearch)
                .addContainerGap())
        );
        panelSearchLayout.setVerticalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelSearch)
                    .add(cmdSearch)
                    .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(panelSearch, java.awt.BorderLayout.NORTH);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdSelect.setText("Select");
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
        // Centres a 524 by 322 window on the screen. On a 1280 by 1024 screen it is placed at x =
        // (1280-524)/2 = 378 and y = (1024-322)/2 = 351.
        setBounds((screenSize.width-524)/2, (screenSize.height-322)/2, 524, 322);
    }// </editor-fold>//GEN-END:initComponents

    private void tableContentMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableContentMouseClicked
        if (evt.getClickCount() == 2) {
            doSelect();
        }
    }//GEN-LAST:event_tableContentMouseClicked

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
    private javax.swing.JLabel labelSearch;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelSearch;
    private javax.swing.JTable tableContent;
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables

    private CustomTableModel cm = null;
    /**
     * Holds the last search result, in the same order as the table rows.
     */
    private List<String[]> mlist = null;
    private AttributeDefinition attrdef;
    private Conn conn;
    private String[] match = null;
}
