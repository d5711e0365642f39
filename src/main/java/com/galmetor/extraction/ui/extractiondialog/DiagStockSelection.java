/*
 * Shows the stock names that CompanyDAO returns for one company in a one-column table and lets the
 * user pick one. The constructor stores the target cell and value, builds the form, then fills the
 * table, preselecting the row equal to the current name. Select Stock copies the picked name into
 * the ValueDefinition and the extract table, then closes; Cancel closes without writing.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Lets the user pick one of the company's stock names (its tickers). On select, it writes the name
 * into value slot col / 2 + 1 and into the extract table cell at (row, col).
 */
public class DiagStockSelection extends javax.swing.JDialog {

    /**
     * Creates new form DiagStockSelection. The row holding selected is selected at start.
     */
    public DiagStockSelection(java.awt.Frame parent, boolean modal, AppSession session, int cid, String selected, int col, int row, JTable tableExtract, ValueDefinition value) {
        super(parent, modal);
        this.tableExtract=tableExtract;
        this.session=session;
        this.row=row;
        this.col=col;
        this.value=value;
        // Order matters: initComponents creates tableContent, initCustom gives it the model cm,
        // and initView then adds rows to cm.
        initComponents();
        initCustom();
        initView(cid,selected);
    }

    private void initCustom() {

        cm=new CustomTableModel();
        cm.addColumn("STOCK NAME");
        tableContent.setModel(cm);
    }

    /**
     * Rows follow the order of the stocks array and no sorter is set, so table row i shows
     * stocks[i], which doSelect relies on. A null or unmatched selected leaves no row selected.
     */
    private void initView(int cid,String selected) {
        stocks=CompanyDAO.getStockNames(cid, session.getConn());
        for (int i=0;i<stocks.length;i++) {
            Object[] data={stocks[i]};
            cm.addRow(data);
            if (stocks[i].equals(selected)) {
                tableContent.setRowSelectionInterval(i, i);
            }
        }
    }

    /**
     * Writes only when exactly one row is selected; none or several show a message and keep the
     * dialog open. Columns 0 and 1 map to slot 1, columns 2 and 3 to slot 2, column 4 to slot 3.
     */
    private void doSelect() {
        if (tableContent.getSelectedRowCount()==1) {
            String stock=stocks[tableContent.getSelectedRow()];
            value.setValue(col/2+1,stock);
            tableExtract.getModel().setValueAt(stock,row,col);
            doClose();
        } else {
            JOptionPane.showMessageDialog(new Frame(),"One Item must be Selected");
        }
    }

    /**
     * Shared by Select and Cancel; by itself it writes nothing to value or tableExtract.
     */
    private void doClose() {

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
        panelCmd = new javax.swing.JPanel();
        cmdSelect = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog like Cancel, writing nothing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Stock Selection");

        panelMain.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setViewportView(tableContent);

        panelMain.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdSelect.setText("Select Stock");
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
        // Centres a 300 by 250 window; on a 1920 by 1080 screen it lands at (810, 415).
        setBounds((screenSize.width-300)/2, (screenSize.height-250)/2, 300, 250);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        doClose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSelectActionPerformed
        doSelect();
    }//GEN-LAST:event_cmdSelectActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSelect;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelMain;
    private javax.swing.JTable tableContent;
    // End of variables declaration//GEN-END:variables

    private CustomTableModel cm=null;
    private JTable tableExtract=null;
    private String[] stocks=null;
    private AppSession session=null;
    private int row=-1;
    private int col=-1;
    private ValueDefinition value;
}
