/*
 * A Swing panel for filtering documents by type, year, status, country, company name or ticker and
 * a date range. It lists the matches in a table and checks out the selected ones. The constructor
 * builds the widgets in initComponents and then fills their models in initCustom. Search, Refresh
 * and Enter all run doSearch, which turns the combo choices into DocumentSearchParam codes and
 * queries DocumentDAO over the session's connection. It then calls loadSearch, which rebuilds the
 * table rows in the order of document_list. doDownload relies on that same order to turn selected
 * rows back into document ids.
 */
package com.galmetor.extraction.ui.documentrepositorypanel;

import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.data.CompanyName;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.data.DocumentSearchParam;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The widgets are fields, and document_list holds the latest search result. After each loadSearch,
 * row i of the table model stands for entry i of document_list, and doDownload depends on that
 * alignment.
 */
public class panelRepository  extends JPanel{
    private JCheckBox cbDateFrom;
    private JCheckBox cbDateTo;
    private JButton cmdClose;
    private JButton cmdDownload;
    private JButton cmdPreview;
    private JButton cmdRefresh;
    private JButton cmdSearch;
    private JComboBox comboCountry;
    private JComboBox comboDocumentType;
    private JComboBox comboDocumentYear;
    private JComboBox comboSearchBy;
    private JComboBox comboStatus;
    private JDateChooser dcDateFrom;
    private JDateChooser dcDateTo;
    private JPanel jPanel1;
    private JLabel labelCompanyName;
    private JLabel labelCompanyTicker;
    private JLabel labelDateFrom;
    private JLabel labelDateTo;
    private JLabel labelDocumentType;
    private JLabel labelDocumentYear;
    private JLabel labelStatus;
    private JPanel panelCmd;
    private JScrollPane scrollMain;
    private JTable tableDocument;
    private JTextField txtSearch;
    /**
     * Replaces the table's designer model in initCustom. loadSearch empties and refills it, and
     * doDownload reads its STATUS column (index 10) back through tableDocument.
     */
    private CustomTableModel dm;
    
    
    /** Creates new form panelRepository */
    public panelRepository(AppSession session, DocumentControl dcontrol) {
        this.session = session;
        this.dcontrol = dcontrol;
        // initComponents must run first because initCustom calls setModel on tableDocument and the
        // combo boxes, which are null until initComponents creates them.
        initComponents();
        initCustom();
    }
    
    /**
     * Swaps the sample models that initComponents installed for the real column set and combo
     * choices; it runs once per panel.
     */
    private void initCustom()
    {
         document_list = new ArrayList<Document>();
         
         dm = new CustomTableModel();

         // Column order must match the value order of the row arrays built in loadSearch. Counting
         // from zero, STATUS lands at index 10, the index doDownload reads.
         dm.addColumn("HOSPITAL NAME");
         dm.addColumn("CLAIM NO");
         dm.addColumn("INDUSTRY");
         dm.addColumn("TIME");
         dm.addColumn("DAY");
         dm.addColumn("MONTH");
         dm.addColumn("YEAR");
         dm.addColumn("TYPE");
         dm.addColumn("REVISION");
         dm.addColumn("COUNTRY");
         dm.addColumn("STATUS");
         dm.addColumn("FILENAME");
         dm.addColumn("DOC-ID");
         dm.addColumn("HELD BY");


         tableDocument.setModel(dm);
         
         // Only "10Q" and "10K" change the search. doSearch maps them to type codes "1" and "2",
         // and every other entry leaves the type unset, exactly like "ALL".
         DefaultComboBoxModel temp = new DefaultComboBoxModel();
         
         temp.addElement("ALL");
         temp.addElement("10Q");
         temp.addElement("10K");
         temp.addElement("10B");
         temp.addElement("10D");
         temp.addElement("10G");
         temp.addElement("10S");
         
         comboDocumentType.setModel(temp);
         
         temp = null;
         temp = new DefaultComboBoxModel();
         
         // Any year other than "ALL" is passed to the search unchanged as its text, for example
         // "2003".
         temp.addElement("ALL");
         temp.addElement("1995");
         temp.addElement("1996");
         temp.addElement("1997");
         temp.addElement("1998");
         temp.addElement("1999");
         temp.addElement("2000");
         temp.addElement("2001");
         temp.addElement("2002");
         temp.addElement("2003");
         temp.addElement("2004");
         temp.addElement("2005");
         temp.addElement("2006");
         temp.addElement("2007");
         temp.addElement("2008");
         
         comboDocumentYear.setModel(temp);
         
         temp = null;
         temp = new DefaultComboBoxModel();
         
         // doSearch turns eight of these labels into status codes "0" to "7". "ALL", "DUPLICATES"
         // and "PARTIAL" set no status. List order is not code order: "C/O ISSUES" maps to "6" and
         // "C/O Q/A" to "5".
         temp.addElement("ALL");
         temp.addElement("DUPLICATES");
         temp.addElement("PARTIAL");
         temp.addElement("AVAILABLE");
         temp.addElement("CHECKED OUT");
         temp.addElement("ISSUES");
         temp.addElement("Q/A");
         temp.addElement("COMPLETE");
         temp.addElement("C/O ISSUES");
         temp.addElement("C/O Q/A");
         temp.addElement("C/O COMPLETE");
         
         comboStatus.setModel(temp);
         
         temp = null;
         temp = new DefaultComboBoxModel();
         
         // Index 0 means no country filter in doSearch. The other entries are sent as their own
         // text, for example "MALAYSIA".
         temp.addElement("ALL COUNTRIES");
         temp.addElement("MALAYSIA");
         temp.addElement("SINGAPORE");
         
         comboCountry.setModel(temp);
         temp = null;
        
    }
    
    /**
     * Builds a DocumentSearchParam from the current widget state, leaving a field unset wherever
     * the user chose no filter, then runs the query and redraws the table. Refresh, Search, Enter
     * in the text box and doDownload all call it.
     */
    private void doSearch()
    {
        DocumentSearchParam docparam = new DocumentSearchParam();
        
        //filter all the document with the following criterias
        String param = comboDocumentType.getSelectedItem().toString();
        
        // Tests the index rather than the text, so only the first entry, whatever its label, skips
        // the country filter.
        if(comboCountry.getSelectedIndex() != 0)
        {
            docparam.setCountry((String)comboCountry.getSelectedItem()); 
        }
        
        // Only the first two type labels produce a code; any other selection falls through with
        // the type left unset.
        if(param.equals("10Q"))
        {
            docparam.setDocument_type("1");
        }
        else if(param.equals("10K"))
        {
            docparam.setDocument_type("2");
        }
        
        param = comboDocumentYear.getSelectedItem().toString();
        
        if(!param.equals("ALL"))
        {
            docparam.setDocument_year(param);
        }
        
        param = comboStatus.getSelectedItem().toString();
        
        // Exact text matches are needed here, so a combo label changed in initCustom must be
        // changed here too, or that choice will silently filter nothing.
        if(!param.equals("ALL"))
        {
            if(param.equals("AVAILABLE"))
                docparam.setDocument_status("0");
            else if(param.equals("CHECKED OUT"))
                docparam.setDocument_status("1");
            else if(param.equals("ISSUES"))
                docparam.setDocument_status("2");
            else if(param.equals("Q/A"))
                docparam.setDocument_status("3");
            else if(param.equals("COMPLETE"))
                docparam.setDocument_status("4");
            else if(param.equals("C/O Q/A"))
                docparam.setDocument_status("5");
            else if(param.equals("C/O ISSUES"))
                docparam.setDocument_status("6");
            else if(param.equals("C/O COMPLETE"))
                docparam.setDocument_status("7");
        }
        
        // Index 0 searches by company name and 1 by ticker. Indexes 2 and 3 set neither field, so
        // the typed text is ignored for them. The text is trimmed, and an empty box still sets an
        // empty string.
        switch(comboSearchBy.getSelectedIndex())
        {
            case 0:
            {
                docparam.setCompany_name(txtSearch.getText().trim());
                break;
            }
            case 1:
            {
                docparam.setCompany_ticker(txtSearch.getText().trim());
                break;
            }
        }
        
        // A ticked date box with a picked date bounds document_date, both ends included.
        if(cbDateFrom.isSelected() && dcDateFrom.getDate() != null)
        {
            // A new formatter per call turns the picked date into text, for example 5 March 2004
            // becomes "2004-03-05".
            docparam.setDate_from(new SimpleDateFormat("yyyy-MM-dd").format(dcDateFrom.getDate()));
        }
        
        if(cbDateTo.isSelected() && dcDateTo.getDate() != null)
        {
            docparam.setDate_to(new SimpleDateFormat("yyyy-MM-dd").format(dcDateTo.getDate()));
        }
        
        // Replaces the whole result list; loadSearch must follow so the table rows match the new
        // list index for index.
        document_list = DocumentDAO.search(docparam, session.getConn());
        
        loadSearch();
        
    }
      

    /**
     * Clears the table and adds one row per entry of document_list, in list order, turning the
     * numeric type and status codes into display text.
     */
    private void loadSearch()
    {
        // The count is read once, so later removals don't change the loop bound. Removing row 0
        // each time shifts the rest up: with 3 rows, removeRow(0) runs three times and leaves the
        // model empty.
        int rows = dm.getRowCount();
        
        for(int i=0;i<rows;i++)
        {
            dm.removeRow(0);
        }
        
        // These are declared outside the loop. The type labels start as "" for each document, so
        // a type code with no matching branch shows no label. A status code with no matching
        // branch keeps the previous document's text, or "" for the first document.
        String type1="";
        String type2="";
        String status="";

        
        for(int i=0;i<document_list.size();i++)
        {
            Document doc = document_list.get(i);
            type1="";
            type2="";
            // Takes the first entry of the company's name list, so each document's company must
            // carry at least one name or get(0) throws.
            CompanyName cname = doc.getCompany().getCompany_name().get(0);
            
            if(doc.getDocument_type1() == 1)
            {
                type1 = "10Q";
            }
            else if(doc.getDocument_type1() == 2)
            {
                type1 = "10K";
            }
            
            // The second type code becomes a suffix joined to the first. Type1 code 2 and type2
            // code 3 give "10KIR", and an unmatched code adds nothing.
            if(doc.getDocument_type2() == 1)
            {
                type2 = "GN";
            }
            else if(doc.getDocument_type2() == 2)
            {
                type2 = "BK";
            }
            else if(doc.getDocument_type2() == 3)
            {
                type2 = "IR";
            }
            
            // Reverses doSearch's status codes, but with different text: code 4 shows "Completed",
            // while the combo says "COMPLETE". doDownload tests this displayed text, not the combo
            // labels.
            if(doc.getStatus()==0)
            {
                status = "Available";
            }
            else if(doc.getStatus()==1)
            {
                status = "Checked Out";
            }
            else if(doc.getStatus()==2)
            {
                status = "Issues";
            }
            else if(doc.getStatus()==3)
            {
                status = "Q/A";
            }
            else if(doc.getStatus()==4)
            {
                status = "Completed";
            }
            else if(doc.getStatus()==5)
            {
                status = "C/O - Q/A";
            }
            else if(doc.getStatus()==6)
            {
                status = "C/O - Issues";
            }
            else if(doc.getStatus()==7)
            {
                status = "C/O - Completed";
            }
             
            // Fourteen values for the fourteen columns, by position: company name, ticker, two
            // fixed literal strings, quarter, month, year, joined type, revision, country, status
            // text, file name, id and the holding user's name.
            dm.addRow(new Object[]{
                  cname.getCompany_name(),
                  cname.getTicker(),
                  "(claim no)",
                  "(time)",
                  doc.getDocument_quarter(),  
                  doc.getDocument_month(),
                  doc.getDocument_year(),
                  type1+type2,
                  doc.getDocument_revision(),
                  doc.getCompany().getCountry(),
                  status,
                  doc.getDocument_name(),
                  doc.getId(),
                  doc.getUser().getUsername()});
        }
    }
    
    /**
     * Checks out the selected documents that are not already out, then re-runs the search and
     * tells dcontrol to reload so both views show the new statuses.
     */
    private void doDownload()
    {
        User user = session.getUser();
        
        // Both arrays are sized to every selected row, but only the first total slots get filled.
        // With no selection, rows is 0 and the DAO gets empty arrays and a total of 0.
        int rows = tableDocument.getSelectedRowCount();
        
        int []selected = tableDocument.getSelectedRows();
        
        int total = rows;
        int actual = 0;
        
        String tempStatus="";
        String oldStatus[] = new String[rows];
        int doclist[] = new int[rows];
        
       // skip rows that are already checked out by someone
       for(int i=0;i<rows;i++)
       {
           // Reads the displayed status text, not the Document. The prefixes catch "Checked Out"
           // and the three "C/O - …" labels, while "Available", "Issues", "Q/A" and "Completed"
           // pass.
           tempStatus = (String)tableDocument.getValueAt(selected[i], 10);
           
          if(tempStatus.startsWith("C/O") || tempStatus.startsWith("Checked"))
          {
               total--;
          }
          else
          {
              oldStatus[actual] = (String)tableDocument.getValueAt(selected[i], 10);
              // The selected view row is used directly as a list index, which holds only while
              // table rows stay in document_list order.
              doclist[actual]   = document_list.get(selected[i]).getId();
              
              actual++;
          }
       }

        // Kept rows are packed at the front, and total ends equal to actual. Example: three rows
        // selected with the middle one "Checked Out" gives total 2, doclist {id0, id2, 0} and
        // oldStatus {s0, s2, null}.
        DocumentDAO.documentDownload( doclist, 
                                      oldStatus,
                                      user.getUser_id(),
                                      total,
                                      session);
        
       
        // Runs after the DAO call so the re-query sees the checked-out statuses; the table and
        // document_list are replaced together.
        doSearch();
        dcontrol.reload();
    }
    
    /**
     * Creates every widget and lays them out. The table and combo models set here are samples that
     * initCustom replaces.
     */
    private void initComponents() {

        scrollMain = new JScrollPane();
        tableDocument = new JTable();
        panelCmd = new JPanel();
        cmdRefresh = new JButton();
        cmdPreview = new JButton();
        cmdDownload = new JButton();
        cmdClose = new JButton();
        jPanel1 = new JPanel();
        labelDocumentType = new JLabel();
        comboDocumentType = new JComboBox();
        labelDocumentYear = new JLabel();
        comboDocumentYear = new JComboBox();
        labelStatus = new JLabel();
        comboStatus = new JComboBox();
        labelCompanyName = new JLabel();
        labelCompanyTicker = new JLabel();
        labelDateFrom = new JLabel();
        labelDateTo = new JLabel();
        txtSearch = new JTextField();
        comboCountry = new JComboBox();
        dcDateFrom = new JDateChooser();
        dcDateTo = new JDateChooser();
        cmdSearch = new JButton();
        cbDateFrom = new JCheckBox();
        cbDateTo = new JCheckBox();
        comboSearchBy = new JComboBox();

        setName("Repository"); 
        setLayout(new BorderLayout());

        tableDocument.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollMain.setViewportView(tableDocument);

        // The table fills the centre, the button row sits at the bottom and the filter panel at
        // the top.
        add(scrollMain, BorderLayout.CENTER);

        panelCmd.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

        cmdRefresh.setText("Refresh");
        cmdRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRefreshActionPerformed(evt);
            }
        });
        panelCmd.add(cmdRefresh);

        cmdPreview.setText("Preview");
        panelCmd.add(cmdPreview);

        cmdDownload.setText("Download");
        cmdDownload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdDownloadActionPerformed(evt);
            }
        });
        panelCmd.add(cmdDownload);

        cmdClose.setText("Close");
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });
        panelCmd.add(cmdClose);

        add(panelCmd, BorderLayout.SOUTH);

        // Fixes the filter panel's preferred height at 160 pixels; the width of 10 yields to
        // BorderLayout, which stretches the top panel across.
        jPanel1.setPreferredSize(new Dimension(10, 160));

        labelDocumentType.setText("Document Type");

        comboDocumentType.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        labelDocumentYear.setText("Document Year");

        comboDocumentYear.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        labelStatus.setText("Status");

        comboStatus.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        labelCompanyName.setText("Search By:");

        labelCompanyTicker.setText("Country:");

        labelDateFrom.setText("Date From");

        labelDateTo.setText("Date To");

        txtSearch.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtSearchKeyTyped(evt);
            }
        });

        comboCountry.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboCountry.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboCountryActionPerformed(evt);
            }
        });

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        cbDateFrom.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbDateFrom.setMargin(new Insets(0, 0, 0, 0));

        cbDateTo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbDateTo.setMargin(new Insets(0, 0, 0, 0));

        // doSearch acts on the first two positions only: index 0 for name and index 1 for ticker.
        comboSearchBy.setModel(new DefaultComboBoxModel(new String[] { "Hospital Name", "Hospital Ticker", "Claim No", "IC No" }));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Four horizontal columns: type, year and status labels; their combos, 116 wide at least;
        // the search, country and date labels; then the search-by combo, text box, country combo
        // and date choosers with their check boxes.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelDocumentType)
                    .add(labelDocumentYear)
                    .add(labelStatus))
                .add(13, 13, 13)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(comboDocumentType, 0, 116, Short.MAX_VALUE)
                    .add(comboDocumentYear, 0, -1, Short.MAX_VALUE)
                    .add(comboStatus, 0, -1, Short.MAX_VALUE))
                .add(26, 26, 26)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelCompanyName)
                    .add(labelCompanyTicker)
                    .add(labelDateFrom)
                    .add(labelDateTo))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(dcDateFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cbDateFrom))
                            .add(comboSearchBy, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE))
                        .add(27, 27, 27)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(txtSearch, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                            .add(cmdSearch)))
                    .add(GroupLayout.TRAILING, comboCountry, 0, 362, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(dcDateTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cbDateTo)))
                .addContainerGap())
        );
        // Four vertical rows: type with the search widgets, country, year with date-from and the
        // Search button, and status with date-to. Extra height goes to the bottom gap, which is at
        // least 33.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelDocumentType)
                    .add(comboDocumentType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelCompanyName)
                    .add(txtSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(comboSearchBy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelCompanyTicker)
                    .add(comboCountry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(cmdSearch)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(cbDateFrom)
                            .add(dcDateFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(labelDocumentYear)
                        .add(comboDocumentYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(labelDateFrom)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(labelStatus)
                        .add(comboStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(labelDateTo)
                    .add(cbDateTo)
                    .add(dcDateTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(33, Short.MAX_VALUE))
        );

        add(jPanel1, BorderLayout.PAGE_START);
    }

    /**
     * Hides and disposes the repository window that the session holds, not this panel alone.
     */
    private void cmdCloseActionPerformed(ActionEvent evt) {
        session.getDocument_repository().setVisible(false);
        session.getDocument_repository().dispose();
    }

    private void cmdRefreshActionPerformed(ActionEvent evt) {
         doSearch();
    }

    private void cmdDownloadActionPerformed(ActionEvent evt) {
          doDownload();
    }

    /**
     * Swing reports Enter as '\n' in keyTyped, so pressing Enter in the search box runs the same
     * search as the button.
     */
    private void txtSearchKeyTyped(KeyEvent evt) {
        char key = evt.getKeyChar();
        
          if(key=='\n')
          {
              doSearch();
          }
    }

    private void cmdSearchActionPerformed(ActionEvent evt) {
         doSearch();
    }

    private void comboCountryActionPerformed(ActionEvent evt) {
    }
    private DefaultComboBoxModel modelIndustry = null;
    
    /**
     * Set to an empty list in initCustom before any search, so loadSearch and doDownload never
     * meet null here. Each doSearch replaces it with the DAO's result.
     */
    private List <Document> document_list=null;
    /**
     * Supplies the database connection, the current user and the repository window that Close
     * disposes.
     */
    private AppSession session=null;
    /**
     * Reloaded after each download so another view reflects the changed document statuses.
     */
    private DocumentControl dcontrol;
}
