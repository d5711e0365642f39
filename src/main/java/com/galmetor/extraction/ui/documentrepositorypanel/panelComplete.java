/*
 * Shows the documents with complete status in a table and lets the user open one for extraction,
 * move the selection with Done, reload all tabs, or close the repository window. The constructor
 * builds the widgets, swaps the table's placeholder model for an eleven-column model, and
 * registers that model with the shared DocumentControl, which fills it on reload. Extraction looks
 * up the selected row's document id in the control's complete list and loads the full document
 * before opening a FrameDocExtraction. The button and double-click handlers only delegate to
 * doDone, doExtract or the control.
 */
package com.galmetor.extraction.ui.documentrepositorypanel;

import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.ui.FrameDocExtraction;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class panelComplete extends javax.swing.JPanel 
{
    /**
     * Creates new form panelComplete
     * @param session
     */
    public panelComplete(AppSession session, DocumentControl dcontrol) 
    {
        // initCustom must run after initComponents because it sets the model on tableDocument, and
        // the model must exist before it is handed to the control; the table stays empty until
        // reload fills it.
        this.session = session;
        this.dcontrol = dcontrol;
        
        initComponents();
        initCustom();
        this.dcontrol.setComplete(dm);
    }
    /**
     * Column names follow the order of the values loadDocuments puts in each row, ending with
     * DOC-ID.
     */
    private void initCustom()
    {
       dm = new CustomTableModel();
       dm.addColumn("COMPANY");
       dm.addColumn("TICKER");
       dm.addColumn("INDUSTRY");
       dm.addColumn("QUARTER");
       dm.addColumn("MONTH");
       dm.addColumn("YEAR");
       dm.addColumn("TYPE");
       dm.addColumn("REVISION");
       dm.addColumn("COUNTRY");
       dm.addColumn("FILENAME");
       dm.addColumn("DOC-ID");
       tableDocument.setModel(dm);
    }
    /**
     * Moves the selected rows of the complete list (origin 4) with newstatus 4, which
     * DocumentControl routes to DocumentDAO.documentMyDocToComplete, then every tab reloads.
     */
    private void doDone()
    {
        dcontrol.DocumentMove(4, tableDocument, 4); 
    }
    /**
     * Proceeds only with exactly one selected row; its index picks the entry in the control's
     * complete list, which follows the row order loadDocuments built, and the document is then
     * loaded again by id. The frame count before adding becomes the new frame's number, so with
     * two frames open the new one gets 2, and the frame is kept in the session's list.
     */
    private void doExtract()
    {
        if (tableDocument.getSelectedRowCount() == 1)
        {
            int row = tableDocument.getSelectedRow();
            Document doc = DocumentDAO.load(dcontrol.getComplete_list().get(row).getId(), session.getConn());
            int number = session.getExtFrame().size();
            FrameDocExtraction docext = new FrameDocExtraction(doc, session, 4, number);
            session.getExtFrame().add(docext);
            docext.setVisible(true);
        }
        else
            JOptionPane.showMessageDialog(this, "One Document must be selected");
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollMain = new JScrollPane();
        tableDocument = new JTable();
        panelCmd = new JPanel();
        cmdExtract = new JButton();
        cmdRefresh = new JButton();
        cmdPreview = new JButton();
        cmdDone = new JButton();
        cmdClose = new JButton();

        setLayout(new java.awt.BorderLayout());

        setName("Complete");

        // This placeholder model is replaced by initCustom as soon as initComponents returns.
        tableDocument.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] 
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] 
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Only a double click opens extraction; a single click just selects the row.
        tableDocument.addMouseListener(new MouseAdapter() 
        {
            public void mouseClicked(MouseEvent evt) 
            {
                tableDocumentMouseClicked(evt);
            }
        });
        scrollMain.setViewportView(tableDocument);

        add(scrollMain, java.awt.BorderLayout.CENTER);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdExtract.setText("Extract");
        cmdExtract.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                cmdExtractActionPerformed(evt);
            }
        });
        panelCmd.add(cmdExtract);

        cmdRefresh.setText("Refresh");
        cmdRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRefreshActionPerformed(evt);
            }
        });
        panelCmd.add(cmdRefresh);

        cmdPreview.setText("Preview");
        // Preview gets no listener, so clicking it runs no code of this panel.
        panelCmd.add(cmdPreview);

        cmdDone.setText("Done");
        cmdDone.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                cmdDoneActionPerformed(evt);
            }
        });
        panelCmd.add(cmdDone);

        cmdClose.setText("Close");
        cmdClose.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                cmdCloseActionPerformed(evt);
            }
        });
        panelCmd.add(cmdClose);

        add(panelCmd, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reloads every tab through the shared control, not just this one.
     */
    private void cmdRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        dcontrol.reload();
    }

    private void cmdCloseActionPerformed(ActionEvent evt) 
    {//GEN-FIRST:event_cmdCloseActionPerformed
        // The repository window held by the session is hidden, then disposed.
        session.getDocument_repository().setVisible(false);
        session.getDocument_repository().dispose();
    }//GEN-LAST:event_cmdCloseActionPerformed

    private void tableDocumentMouseClicked(MouseEvent evt) 
    {//GEN-FIRST:event_tableDocumentMouseClicked
        if (evt.getClickCount() == 2)
            doExtract();
    }//GEN-LAST:event_tableDocumentMouseClicked

    private void cmdExtractActionPerformed(ActionEvent evt) 
    {//GEN-FIRST:event_cmdExtractActionPerformed
        doExtract();
    }//GEN-LAST:event_cmdExtractActionPerformed

    private void cmdDoneActionPerformed(ActionEvent evt) 
    {//GEN-FIRST:event_cmdDoneActionPerformed
        doDone();
    }//GEN-LAST:event_cmdDoneActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cmdClose;
    private JButton cmdDone;
    private JButton cmdExtract;
    private JButton cmdPreview;
    private JButton cmdRefresh;
    private JPanel panelCmd;
    private JScrollPane scrollMain;
    private JTable tableDocument;
    // End of variables declaration//GEN-END:variables
    private DefaultComboBoxModel modelIndustry = null;
    private List<Document> document_list = null;
    
    private AppSession session = null;
    /**
     * The control this panel registers its model with and whose complete list maps table rows to
     * documents.
     */
    private DocumentControl dcontrol;
    private CustomTableModel dm;
}
