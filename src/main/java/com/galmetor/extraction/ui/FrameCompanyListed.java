/*
 * Shows a paged, filterable table of listed hospitals and opens detail dialogs to create, edit or
 * delete one. Search, refresh, paging and delete all end in doSearch. It reads the name, ticker,
 * industry and country inputs plus the shared offset current, asks CompanyDAO for matching
 * CompanyView rows, keeps them in company_list and copies four columns into the table model. Edit
 * and delete find the selected row's record by its index in company_list, so the table rows must
 * stay in the same order as that list. The country combo drives the industry combo: each country
 * selection rebuilds the industry choices through initIndustry.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.data.CompanyMain;
import com.galmetor.extraction.data.CompanySearchParam;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

public class FrameCompanyListed extends javax.swing.JFrame {

    /** Creates new form FrameCompanyListed */
    public FrameCompanyListed(AppSession session) {
        
        // The session is stored before the widgets are built; its connection is what every DAO
        // call and detail dialog in this frame receives.
        this.session = session;        
        initComponents();
        // Must follow initComponents, because it replaces the placeholder models on widgets that
        // initComponents creates.
        initCustom();
        
    }
    
    private void initCustom() {
        
        // Starts as an empty list so it is not null before the first search.
        company_list = new ArrayList<CompanyView>();
        
        // Four columns, in the same order as the data array built in doSearch; changing one means
        // changing the other.
        cm = new CustomTableModel();  
        cm.addColumn("Hospital Name");
        cm.addColumn("Hospital Ticker");
        cm.addColumn("Branch");
        cm.addColumn("Country");
        tableCompany.setModel(cm);

        // DefaultComboBoxModel selects the first element added, so MALAYSIA is already the
        // selected country when initIndustry runs below.
        DefaultComboBoxModel countries = new DefaultComboBoxModel();        
        countries.addElement("MALAYSIA");
        countries.addElement("SINGAPORE");
        countries.addElement("SA");
        comboCountry.setModel(countries);
        countries = null;
        
        // Called directly so the industry list matches the initial country without waiting for a
        // combo action event.
        initIndustry();
        
    }
    
    /**
     * Rebuilds the industry choices for the selected country. The model is created and attached on
     * the first call and only cleared on later calls, so the combo keeps one model for its
     * lifetime. Where entries are added, the first one (ALL or N/A) is the no-filter choice that
     * doSearch recognises by index 0.
     */
    private void initIndustry() {
        
        if ( modelIndustry == null ) {
            modelIndustry = new DefaultComboBoxModel();       
            comboIndustry.setModel(modelIndustry);
        } 
        else 
            modelIndustry.removeAllElements();
        
        // Countries are matched by exact text, so a country with no branch below, such as SA,
        // leaves the industry list empty; doSearch then sees index -1 and passes a null industry.
        String country = (String) comboCountry.getSelectedItem();
        if(country.equals("ALL COUNTRIES")) {
            modelIndustry.addElement("N/A");
        }
        else if(country.equals("MALAYSIA")) {
            modelIndustry.addElement("ALL");
            modelIndustry.addElement("CLOSE END FUND");
            modelIndustry.addElement("CONSTRUCTION");
            modelIndustry.addElement("CONSUMER");
            modelIndustry.addElement("FINANCE");
            modelIndustry.addElement("HOTEL");
            modelIndustry.addElement("INDUSTRIAL PRODUCTS");
            modelIndustry.addElement("INFRASTRUCTURE");
            modelIndustry.addElement("MINING");
            modelIndustry.addElement("PLANTATION");
            modelIndustry.addElement("PROPERTY");
            modelIndustry.addElement("TECHNOLOGY");
            modelIndustry.addElement("TRADING & SERVICES");
            modelIndustry.addElement("TRUSTS");
        }
        else if(country.equals("SINGAPORE")) {
            modelIndustry.addElement("ALL");
            modelIndustry.addElement("AGRICULTURE");
            modelIndustry.addElement("COMMERCE");
            modelIndustry.addElement("CONSTRUCTION");
            modelIndustry.addElement("ELECTRICITY/GAS/WATER");
            modelIndustry.addElement("FINANCE");
            modelIndustry.addElement("HOTELS/RESTAURANTS");
            modelIndustry.addElement("LOANS & DEBENTURES");
            modelIndustry.addElement("MANUFACTURING");
            modelIndustry.addElement("MINING");
            modelIndustry.addElement("MULTI-INDUSTRY");
            modelIndustry.addElement("PROPERTIES");
            modelIndustry.addElement("SERVICES");
            modelIndustry.addElement("TRANSPORT/STORAGE/COMMUNICATIONS");
        }
        
    }
    
    /**
     * Clears the table, builds a CompanySearchParam from the form and the page offset current,
     * runs CompanyDAO.searchCompany on the session connection and fills the table from the
     * returned list. Search and Enter in either text field reset current to zero first. Refresh,
     * Next, Previous and a confirmed delete keep the current page.
     */
    private void doSearch() {
        
        // The row count is read once and row 0 is removed that many times, because each removal
        // shifts the rest up. Removing by loop index would, with 3 rows, take the first and third
        // rows and then fail on index 2.
        int rows = this.cm.getRowCount();
        for(int i = 0; i < rows; i ++)
            this.cm.removeRow(0);
        
        CompanySearchParam cparam = new CompanySearchParam();
        // current is the row offset of the page and changes in steps of 50 in doNext and doPrev.
        cparam.setStart(current);
                
        // Blank fields add no filter. A non-blank name is also upper-cased in the text field
        // itself, so the user sees the value that was searched. Each text filter raises the params
        // counter by one.
        if ( ! this.txtCompanyName.getText().trim().equals("") ) {
            this.txtCompanyName.setText(this.txtCompanyName.getText().toUpperCase());
            cparam.setCompany_name(this.txtCompanyName.getText().trim());
            cparam.setParams(cparam.getParams()+1);
        }
        
        if ( ! this.txtCompanyTicker.getText().trim().equals("") ) {
            this.txtCompanyTicker.setText(this.txtCompanyTicker.getText().toUpperCase());
            cparam.setTicker(this.txtCompanyTicker.getText().trim());
            cparam.setParams(cparam.getParams()+1);
        }
        
        // Index 0 is the ALL or N/A entry, meaning no industry filter. The industry and country
        // choices do not change the params counter.
        if ( this.comboIndustry.getSelectedIndex() != 0 )
            cparam.setIndustry((String) this.comboIndustry.getSelectedItem());    
        
        
        // The selected country is always sent.
        cparam.setCountry((String) this.comboCountry.getSelectedItem());
        
        // The result replaces company_list, which doEdit and doDelete index by table row.
        company_list = CompanyDAO.searchCompany(cparam, session.getConn());
        
        for(int i = 0; i < company_list.size(); i ++) {
                        
            CompanyView cv = company_list.get(i);
            
            // The sector value goes into the Branch column.
            Object[] data = { cv.getCompany_name(), cv.getTicker(), cv.getSector(), cv.getCountry() };
            
            cm.addRow(data);
            
        }
        
        
    }
    
    /**
     * Opens the detail dialog on an empty CompanyMain. The table is not searched again here, so a
     * new record shows only after the next search or refresh.
     */
    private void doNew() {
        
        CompanyMain company = new CompanyMain(); 
        DiagCompanyListedDetail diag = new DiagCompanyListedDetail(this, true, session, company);
        diag.setVisible(true);
        
    }
    
    /**
     * Requires exactly one selected row. The row index is mapped into company_list, its string id
     * is parsed to an int, and the full CompanyMain is loaded with CompanyDAO.retrieveCompany
     * before the dialog opens, so the dialog gets the stored record rather than the summary row.
     */
    private void doEdit() {
        if ( tableCompany.getSelectedRowCount() == 1 ) {
        
            int cid = Integer.parseInt(company_list.get(this.tableCompany.getSelectedRow()).getId());
            CompanyMain company = CompanyDAO.retrieveCompany(cid, session.getConn());
            
            DiagCompanyListedDetail diag = new DiagCompanyListedDetail(this, true, session, company);
            diag.setVisible(true);
        
        } 
        else {
            
            JOptionPane.showMessageDialog(this, "One Company must be selected.");
            
        }
        
    }
    
    /**
     * Deletes the one selected hospital after the user confirms, then searches the list again.
     */
    private void doDelete() {
        // Uses the same one-row rule as doEdit; the row index maps into the list that doSearch
        // last loaded.
        if ( tableCompany.getSelectedRowCount() == 1 ) {
            
            CompanyView cv = company_list.get(this.tableCompany.getSelectedRow());
            if ( JOptionPane.showConfirmDialog(this, "Delete " + cv.getCompany_name() + "?", "Delete",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ) {
                CompanyDAO.delete(Integer.parseInt(cv.getId()), session.getConn());
                // Searches again at the same offset so the deleted record leaves both the table
                // and company_list.
                doSearch();
            }
            
        } 
        else {
            
            JOptionPane.showMessageDialog(this, "One Company must be selected.");
            
        }
        
    }
    
    /**
     * Moves the offset one page of 50 rows forward and reloads, for example from 0 to 50.
     */
    private void doNext() {
        
        current += 50;
        doSearch();
        
    }
    /**
     * Steps back one page but never below zero: from 100 it goes to 50, and from 0 it stays 0 and
     * the first page reloads.
     */
    private void doPrev() {
        
        if ( current - 50 >= 0 )
            current -= 50;
        
        doSearch();
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        scrollMain = new javax.swing.JScrollPane();
        tableCompany = new javax.swing.JTable();
        panelCmd = new javax.swing.JPanel();
        labelCompanyName = new javax.swing.JLabel();
        txtCompanyName = new javax.swing.JTextField();
        labelTicker = new javax.swing.JLabel();
        txtCompanyTicker = new javax.swing.JTextField();
        comboCountry = new javax.swing.JComboBox();
        comboIndustry = new javax.swing.JComboBox();
        cmdNew = new javax.swing.JButton();
        cmdEdit = new javax.swing.JButton();
        cmdDelete = new javax.swing.JButton();
        cmdSearch = new javax.swing.JButton();
        cmdRefresh = new javax.swing.JButton();
        cmdPrevious = new javax.swing.JButton();
        cmdNext = new javax.swing.JButton();
        cmdClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Hospitals");

        // Placeholder model; initCustom replaces it with the real four-column model.
        tableCompany.setModel(new javax.swing.table.DefaultTableModel(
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
        // A double click opens the editor for the clicked row through tableCompanyMouseClicked.
        tableCompany.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableCompanyMouseClicked(evt);
            }
        });

        scrollMain.setViewportView(tableCompany);

        getContentPane().add(scrollMain, java.awt.BorderLayout.CENTER);

        panelCmd.setPreferredSize(new java.awt.Dimension(100, 120));
        labelCompanyName.setText("Hospital Name");

        // The name field listens for key presses and the ticker field for typed keys; both treat
        // the Enter character as a search request.
        txtCompanyName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCompanyNameKeyPressed(evt);
            }
        });

        labelTicker.setText("Hospital Ticker");

        txtCompanyTicker.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCompanyTickerKeyTyped(evt);
            }
        });

        // Placeholder items replaced in initCustom. The listener below rebuilds the industries on
        // each country selection.
        comboCountry.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboCountry.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboCountryActionPerformed(evt);
            }
        });

        comboIndustry.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        cmdNew.setText("New");
        cmdNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewActionPerformed(evt);
            }
        });

        cmdEdit.setText("Edit");
        cmdEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEditActionPerformed(evt);
            }
        });

        cmdDelete.setText("Delete");
        cmdDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDeleteActionPerformed(evt);
            }
        });

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        cmdRefresh.setText("Refresh");
        cmdRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRefreshActionPerformed(evt);
            }
        });

        cmdPrevious.setText("Previous");
        cmdPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPreviousActionPerformed(evt);
            }
        });

        cmdNext.setText("Next");
        cmdNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNextActionPerformed(evt);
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
                .addContainerGap()
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(panelCmdLayout.createSequentialGroup()
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(labelTicker)
                            .add(labelCompanyName))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(txtCompanyTicker)
                            .add(txtCompanyName, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)))
                    .add(panelCmdLayout.createSequentialGroup()
                        .add(cmdNew)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdEdit)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(cmdDelete)))
                .add(22, 22, 22)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelCmdLayout.createSequentialGroup()
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(comboIndustry, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(comboCountry, 0, 180, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(cmdPrevious)
                            .add(cmdSearch))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(cmdRefresh)
                            .add(cmdNext)))
                    .add(cmdClose))
                .addContainerGap(156, Short.MAX_VALUE))
        );
        panelCmdLayout.setVerticalGroup(
            panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelCmdLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelCompanyName)
                    .add(txtCompanyName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(comboCountry, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdSearch)
                    .add(cmdRefresh))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelTicker)
                    .add(txtCompanyTicker, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(comboIndustry, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdPrevious)
                    .add(cmdNext))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelCmdLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdNew)
                    .add(cmdEdit)
                    .add(cmdDelete)
                    .add(cmdClose))
                .addContainerGap(21, Short.MAX_VALUE))
        );
        getContentPane().add(panelCmd, java.awt.BorderLayout.NORTH);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 790 by 429 window. On a 1920 by 1080 screen it lands at x=(1920-790)/2=565 and
        // y=(1080-429)/2=325 after integer division.
        setBounds((screenSize.width-790)/2, (screenSize.height-429)/2, 790, 429);
    }

    /**
     * Hides and then disposes the frame, the same end state as closing the window.
     */
    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        this.dispose();
    }

    private void txtCompanyTickerKeyTyped(java.awt.event.KeyEvent evt) {
        
        if ( evt.getKeyChar() == '\n' ) doSearch();        
        
    }

    private void txtCompanyNameKeyPressed(java.awt.event.KeyEvent evt) {
        
        // A key-pressed event for Enter still carries the '\n' character, so the same check as in
        // the ticker field works here.
        if ( evt.getKeyChar() == '\n' ) doSearch();
        
    }

    private void tableCompanyMouseClicked(java.awt.event.MouseEvent evt) {
        
        // Only a double click edits; a single click just selects the row.
        if ( evt.getClickCount() == 2 ) doEdit();
        
    }

    private void cmdNextActionPerformed(java.awt.event.ActionEvent evt) {
        
        doNext();
        
    }

    private void cmdPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        
        doPrev();
        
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

    private void cmdRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Refresh keeps the current offset, so it reloads the page being viewed.
        doSearch();
        
    }

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {
        
        // A new search always starts at the first page.
        current = 0;
        doSearch();
        
    }

    private void comboCountryActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Runs on each country selection so the industry choices follow the country.
        initIndustry();
        
    }

    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdDelete;
    private javax.swing.JButton cmdEdit;
    private javax.swing.JButton cmdNew;
    private javax.swing.JButton cmdNext;
    private javax.swing.JButton cmdPrevious;
    private javax.swing.JButton cmdRefresh;
    private javax.swing.JButton cmdSearch;
    private javax.swing.JComboBox comboCountry;
    private javax.swing.JComboBox comboIndustry;
    private javax.swing.JLabel labelCompanyName;
    private javax.swing.JLabel labelTicker;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JScrollPane scrollMain;
    private javax.swing.JTable tableCompany;
    private javax.swing.JTextField txtCompanyName;
    private javax.swing.JTextField txtCompanyTicker;

    /**
     * Supplies the connection for every CompanyDAO call and is passed to the detail dialogs.
     */
    private AppSession session;
    /**
     * Created and attached on the first initIndustry call, then cleared and reused.
     */
    private DefaultComboBoxModel modelIndustry = null;
    private CustomTableModel cm = null;
    /**
     * Rows of the last search, in table order.
     */
    private List<CompanyView> company_list = null;
    /**
     * Row offset of the shown page; it is only set to 0 or changed by 50, so it stays a multiple
     * of 50.
     */
    private int current = 0;
    
}
