/*
 * Collects files picked from local storage, checks their names against a fixed pattern, derives
 * document metadata from each name and registers the accepted ones through DocumentDAO. Two lists
 * are kept in step by index: dlist holds each selection with its display fields and status, and
 * list holds the Document built from it; table row i shows entry i from both. Selecting files
 * appends to dlist and runs doValidation, which drops bad names, rebuilds list, calls
 * DocumentDAO.DocumentCheck and redraws the table. Refresh repeats that validation, and Upload
 * stores the OK entries and marks the stored ones UPLOADED.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;
import com.galmetor.extraction.ui.control.DocumentSelection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class FrameDocumentUpload extends JFrame {
    
    /**
     * <p>
     * Page for uploading new document.
     * </p>
     * 
     * @param session session object
     */
    public FrameDocumentUpload(AppSession session) {
        // session is set before the components are built, and initCustom runs last because it
        // replaces the table model that initComponents creates.
        this.session    =   session;
        initComponents();
        initCustom();
    }
    
    /**
     * <p>
     * Prepare the uploading page.
     * </p>
     */
    private void initCustom(){
        // This eight-column model replaces the placeholder four-column model; reload fills its
        // rows in the column order declared here.
        cm  =   new CustomTableModel();
        cm.addColumn("COUNTRY");
        cm.addColumn("DOCUMENT NAME");
        cm.addColumn("TYPE");
        cm.addColumn("YEAR");
        cm.addColumn("MONTH");
        cm.addColumn("QUARTER");
        cm.addColumn("TICKER");
        cm.addColumn("STATUS");
        tableContent.setModel(cm);
        list    =   new ArrayList<Document>();
        dlist   =   new ArrayList<DocumentSelection>();
    }
    
    /**
     * <p>
     * Close document submission
     * </p>
     */
    private void doClose(){
        setVisible(false);
        dispose();
    }
    
    /**
     * <p>
     * Clear list completed documents.
     * </p>
     */
    private void doClear(){
        // Empties both lists and every table row, whatever each entry's status, so all three stay
        // aligned at size zero.
        list.clear();
        dlist.clear();
        while(cm.getRowCount() > 0)
            cm.removeRow(0);
    }
    
    /**
     * <p>
     * Remove documents from selection.
     * </p>
     */
    private void doRemove(){
        // The same index is removed from list, dlist and the table, so row i keeps matching entry
        // i in both lists.
        if(tableContent.getSelectedRowCount() == 1){
            int sel =   tableContent.getSelectedRow();
            list.remove(sel);
            dlist.remove(sel);
            cm.removeRow(sel);
        }
        else
            JOptionPane.showMessageDialog(this,"One row must be selected");
    }
    
    /**
     * <p>
     * Validate uploads before upload to the repository.
     * </p>
     */
    void doValidation(){
        // The name is tested upper-cased and must match in full: country MY or SG, a ticker with
        // no underscore, dot or hyphen, at least six digits, then 10K or a digit plus Q, then GN,
        // IR or BK, an optional -A plus one digit, and a TXT or HTML extension.
        String vregex   =   "(MY|SG)_[^_.-]+_[0-9]{6,}_(10K|[0-9]Q)(GN|IR|BK)(-A[0-9])?\\.(TXT|HTML)";
        String invalid  =   "Invalid filenames for the following:";
        boolean inv     =   false;
        // When an entry is removed, i steps back so that the entry sliding into slot i is checked
        // too; rejected names are listed in their original case.
        for(int i=0;i<dlist.size();i++){
            String name =   dlist.get(i).getDocument_name();
            name    =   name.toUpperCase();
            if(!name.matches(vregex)){
                inv         =   true;
                invalid     +=  "\n" + dlist.get(i).getDocument_name();
                dlist.remove(i);
                i--;
            }
        }
        
        if(inv)
            JOptionPane.showMessageDialog(this,invalid);
        
        // Every selection is checked again: list is rebuilt in step with dlist.
        list.clear();
        for(int i=0;i<dlist.size();i++){
            // Each remaining selection is set to OK before its Document is built, so the test
            // below passes for all of them and list ends the same length as dlist.
            dlist.get(i).setStatus("OK");
            if(dlist.get(i).getStatus().equals("OK")){
                String name =   dlist.get(i).getDocument_name();
                name    =   name.toUpperCase();
                Document doc    =   new Document();
                doc.setDocument_name(dlist.get(i).getDocument_name());
                doc.setDocument_path("docs");
                // Trace for MY_XYZ_123406_10KGN-A1.html: upper-cased, the dot split gives the stem
                // and HTML, so format 1 (TXT gives 2). The hyphen split gives A1, so revision 1 (0
                // with no suffix). The underscore split gives MY, XYZ, 123406 and 10KGN. The
                // pattern allows exactly one dot and at most one hyphen, so temp[1] and temp2[1]
                // exist whenever they are read.
                String[] temp   =   name.split("\\.");
                if(temp[1].equals("TXT"))
                    doc.setDocument_format(2);
                else
                    doc.setDocument_format(1);
                
                String[] temp2  =   temp[0].split("-");
                if(temp2.length==2){
                    String r    =   temp2[1];
                    r   =   r.replaceAll("A","");
                    doc.setDocument_revision(Integer.parseInt(r));
                }
                else
                    doc.setDocument_revision(0);
                
                
                String[]  token=   temp2[0].split("_");
                String country  =   token[0];
                String ticker   =   token[1];
                String date     =   token[2];
                String type     =   token[3];
                String t        =   "";
                
                // 10K names get type1 2 and quarter 0; otherwise the first character is the
                // quarter digit, so 3QIR gives type1 1 and quarter 3.
                if(type.matches("10K(GN|BK|IR)")){
                    doc.setDocument_type1(2);
                    doc.setDocument_quarter(0);
                    t   =   "10K";
                }
                else{
                    doc.setDocument_type1(1);
                    String q    =   type.substring(0,1);
                    doc.setDocument_quarter(Integer.parseInt(q));
                    t   =   "10Q";
                }
                
                // GN, BK and IR map to type2 1, 2 and 3; the pattern admits no other suffix, so t
                // always ends as, for example, 10KGN or 10QIR.
                if(type.matches("(10K|[0-9]Q)GN")){
                    doc.setDocument_type2(1);
                    t   =   t + "GN";
                }
                else if(type.matches("(10K|[0-9]Q)BK")){
                    doc.setDocument_type2(2);
                    t   =   t + "BK";
                }
                else if(type.matches("(10K|[0-9]Q)IR")){
                    doc.setDocument_type2(3);
                    t   =   t + "IR";
                }
                
                dlist.get(i).setType(t);
                // After the pattern check the country can only be SG or MY; the full name is shown
                // in the table.
                if(country.equals("SG"))
                    dlist.get(i).setCountry("SINGAPORE");
                else if(country.equals("MY"))
                    dlist.get(i).setCountry("MALAYSIA");
                dlist.get(i).setTicker(ticker);
                doc.setDocument_date(date);
                // The year is digits 0 to 3 of the date token and the month is digits 4 and 5, so
                // 123406 gives year 1234 and month 6; any digits past the sixth are kept only in
                // document_date.
                String m   =   date.substring(4,6);
                String y   =   date.substring(0,4);
                doc.setDocument_year(Integer.parseInt(y));
                doc.setDocument_month(Integer.parseInt(m));
                list.add(doc);
            }
        }
        
        // Both lists go to DocumentDAO.DocumentCheck with matching indexes, and reload then shows
        // whatever status each selection carries afterwards.
        DocumentDAO.DocumentCheck(list, dlist, session.getConn());
        reload();
    }
    
    /**
     * <p>
     * Select documents from local storage.
     * </p>
     */
    private void doSelect(){
        // Several files may be chosen at once; each file the chooser reports as selected is
        // appended to dlist, and then every entry, old and new, is validated again.
        JFileChooser fc =   new JFileChooser();
        fc.setMultiSelectionEnabled(true);
        fc.showOpenDialog(this);
        File[]  fselect =   fc.getSelectedFiles();
        for(int i=0;i<fselect.length;i++){
            DocumentSelection ds    =   new DocumentSelection();
            ds.setDocument_name(fselect[i].getName());
            ds.setDocument_path(fselect[i].getPath());
            dlist.add(ds);
        }
        doValidation();
    }
    
    /**
     * <p>
     * Reload the summary of validation to be done.
     * </p>
     */
    private void reload(){
        // Clears the rows from the top, then builds row i from list.get(i) and dlist.get(i), so
        // the two lists must be the same length. Country, type, ticker and status come from the
        // selection; name, year, month and quarter come from the Document.
        while(cm.getRowCount() > 0)
            cm.removeRow(0);

        for(int i=0;i<list.size();i++){
            Document doc    =   list.get(i);
            DocumentSelection ds    =   dlist.get(i);
            Object[] data   =   {ds.getCountry(),doc.getDocument_name(),ds.getType(),
                doc.getDocument_year(),doc.getDocument_month(),doc.getDocument_quarter(),
                ds.getTicker(),
                ds.getStatus()};
            cm.addRow(data);
        }
    }
    
    /**
     * <p>
     * Register the documents whose checks came back OK in the repository.
     * </p>
     */
    void doUpload(){
        // Only entries whose status is exactly OK go to DocumentDAO.create, so entries already
        // marked UPLOADED are skipped.
        List<Document> ulist    =   new ArrayList<Document>();
        for(int i=0;i<list.size();i++){
            if(dlist.get(i).getStatus().equals("OK"))
                ulist.add(list.get(i));
        }
        DocumentDAO.create(ulist, session.getConn());
        // Only a stored document gets an id; one that failed stays OK and can be uploaded again.
        for(int i=0;i<list.size();i++){
            if(list.get(i).getId() != 0)
                dlist.get(i).setStatus("UPLOADED");
        }
        reload();
    }
    
    private void initComponents() {
        scrollMain = new JScrollPane();
        tableContent = new JTable();
        panelCmd = new JPanel();
        cmdSelect = new JButton();
        cmdRemove = new JButton();
        cmdClear = new JButton();
        cmdRefresh = new JButton();
        cmdUpload = new JButton();
        cmdClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Documnet Upload");

        // This is only a placeholder model; initCustom swaps in the CustomTableModel straight
        // after construction.
        tableContent.setModel(new DefaultTableModel(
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

        getContentPane().add(scrollMain, BorderLayout.CENTER);

        panelCmd.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

        cmdSelect.setText("Select Files");
        cmdSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdSelectActionPerformed(evt);
            }
        });
        panelCmd.add(cmdSelect);

        cmdRemove.setText("Remove Files");
        cmdRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRemoveActionPerformed(evt);
            }
        });
        panelCmd.add(cmdRemove);

        cmdClear.setText("Clear Completed");
        cmdClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdClearActionPerformed(evt);
            }
        });
        panelCmd.add(cmdClear);

        cmdRefresh.setText("Refresh");
        cmdRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRefreshActionPerformed(evt);
            }
        });
        panelCmd.add(cmdRefresh);

        cmdUpload.setText("Upload");
        cmdUpload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdUploadActionPerformed(evt);
            }
        });
        panelCmd.add(cmdUpload);

        cmdClose.setText("Close");
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });
        panelCmd.add(cmdClose);

        getContentPane().add(panelCmd, BorderLayout.NORTH);

        Dimension screenSize =   Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 700 by 450 window, for example at x 290, y 175 on a 1280 by 800 screen.
        setBounds((screenSize.width-700)/2,(screenSize.height-450)/2,700,450);
    }

    /**
     * Refresh reruns the full validation on the current selections, rebuilding list and checking
     * again through DocumentDAO.
     */
    private void cmdRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRefreshActionPerformed
        doValidation();
    }//GEN-LAST:event_cmdRefreshActionPerformed

    private void cmdUploadActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdUploadActionPerformed
        doUpload();
    }//GEN-LAST:event_cmdUploadActionPerformed

    private void cmdCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        doClose();
    }//GEN-LAST:event_cmdCloseActionPerformed

    private void cmdClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdClearActionPerformed
        doClear();
    }//GEN-LAST:event_cmdClearActionPerformed

    private void cmdRemoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRemoveActionPerformed
        doRemove();
    }//GEN-LAST:event_cmdRemoveActionPerformed

    private void cmdSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdSelectActionPerformed
        doSelect();
    }//GEN-LAST:event_cmdSelectActionPerformed


    private JButton cmdClear;
    private JButton cmdClose;
    private JButton cmdRefresh;
    private JButton cmdRemove;
    private JButton cmdSelect;
    private JButton cmdUpload;
    private JPanel panelCmd;
    private JScrollPane scrollMain;
    private JTable tableContent;

    private CustomTableModel    cm;
    private AppSession          session;
    /**
     * The Document built from each surviving selection; index i pairs with dlist.get(i).
     */
    private List<Document>      list;
    /**
     * Selections holding the status and display fields shown in the table; it is package-visible,
     * like doValidation and doUpload.
     */
    List<DocumentSelection> dlist;
}
