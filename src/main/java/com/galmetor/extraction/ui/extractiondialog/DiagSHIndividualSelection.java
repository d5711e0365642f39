/*
 * Lets the user pick an individual director as a shareholder for one cell of an extract table, and
 * writes the choice back both to that table and to a ValueDefinition. One constructor runs a name
 * search seeded with the given text and offers to add a director when nothing matches; the other
 * loads a single director by id. Search and retrieve both fill dirlist and then call reload, which
 * copies dirlist row for row into the table model, so a selected table row indexes straight into
 * dirlist. Select encodes the chosen id as an "I-" string, stores it and closes the dialog, while
 * New and Edit open DiagDirectorDetail modally.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.dao.DirectorDAO;
import com.galmetor.extraction.data.Director;
import com.galmetor.extraction.data.UserAccess;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class DiagSHIndividualSelection extends javax.swing.JDialog {

    /**
     * Creates new form DiagSHIndividualSelection
     */
    public DiagSHIndividualSelection(java.awt.Frame parent, boolean modal, AppSession session,JTable tableExtract,ValueDefinition value,int row,String selected,int col) {
        // The order below matters: initComponents builds the widgets, initCustom then installs the
        // table model and sets Edit's state, and only after that can initSearch fill the model;
        // row, col and value are stored first because doSelect reads them later.
        super(parent, modal);
        this.tableExtract=tableExtract;
        this.session=session;
        this.row=row;
        this.col=col;
        this.value=value;
        initComponents();
        initCustom();
        initSearch(selected);
    }

    /**
     * Opens the dialog on one known director, looked up by id, instead of running a name search.
     * col is the extract table's selected column, the cell whose stored entry is being viewed.
     */
    public DiagSHIndividualSelection(java.awt.Frame parent, boolean modal, AppSession session, JTable tableExtract, ValueDefinition value, int row, int did) {
        super(parent, modal);
        this.tableExtract=tableExtract;
        this.session=session;
        this.row=row;
        // JTable returns -1 when no column is selected, and then none of the value slots in
        // doSelect match.
        this.col=tableExtract.getSelectedColumn();
        this.value=value;
        initComponents();
        initCustom();
        initRetrieve(did);
    }

    /**
     * Puts the caller's text in the last-name field and searches at once, so the dialog opens
     * already showing matches; e.g. "Smith" searches last name Smith with no first name.
     */
    private void initSearch(String selected) {
        txtLastname.setText(selected);
        doSearch();
        // Only an empty result offers to create a director; YES opens the detail form on a blank
        // Director, and any other answer leaves the empty table.
        if (dirlist.size()==0) {
            // The prompt is parented to this dialog, which is not shown yet.
            int response=JOptionPane.showConfirmDialog(this,"Director not found. Add New?");
            if (response==JOptionPane.YES_OPTION) {
                doNew();                
            }
        }
    }

    /**
     * Shows exactly the one director fetched by id, wrapped in a fresh list so reload and doSelect
     * treat it like a one-row search result.
     */
    private void initRetrieve(int did) {
        Director dir=DirectorDAO.retrieve(did,session.getConn());
        dirlist=new ArrayList<Director>();
        dirlist.add(dir);
        reload();
    }
    
    /**
     * Rebuilds the table from dirlist in list order, which keeps table row i equal to dirlist
     * index i for doSelect and doEdit.
     */
    private void reload() {
        int rows=cm.getRowCount();
        // The count is read once before the loop because each removal shrinks the model, so
        // removing index 0 that many times empties it; e.g. with 3 rows, row 0 is removed three
        // times.
        for (int i=0;i<rows;i++) {
            cm.removeRow(0);
        }
        for (int i=0;i<dirlist.size();i++) {
            Director dir=dirlist.get(i);
            // Values must follow the order of the five columns added in initCustom, with the id
            // last.
            Object[] data={dir.getFirstname(),dir.getMiddlename(),dir.getLastname(),dir.getDisplayname(),dir.getDirector_id()};
            cm.addRow(data);
        }
    }

    /**
     * Empties both name fields and the table but leaves dirlist holding the last results; with no
     * rows shown, Select and Edit have nothing to pick until the next search.
     */
    private void doClear() {

        txtFirstname.setText("");
        txtLastname.setText("");
        int rows=cm.getRowCount();
        for (int i=0;i<rows;i++) {
            cm.removeRow(0);
        }
        
    }
    
    
    /**
     * Builds a Director used only as a search probe: a name is set only when its trimmed text is
     * non-empty, so a blank field stays unset; e.g. "  Anne " in the first-name field becomes
     * "Anne". The result replaces dirlist and reload redraws it.
     */
    private void doSearch() {
        
        Director dir=new Director();
        if (!txtLastname.getText().trim().equals("")) {
            dir.setLastname(txtLastname.getText().trim());
        }
        if (!txtFirstname.getText().trim().equals("")) {
            dir.setFirstname(txtFirstname.getText().trim());
        }

        dirlist=DirectorDAO.search(dir,session.getConn());
        reload();
    }
    

    /**
     * Hiding a modal dialog returns control to whoever called setVisible(true) on it; dispose then
     * releases the window.
     */
    private void doClose() {
        
        setVisible(false);
        dispose();
        
    }
    
    /**
     * Replaces the designer's four-column placeholder model with a five-column CustomTableModel
     * and decides whether Edit can be used.
     */
    private void initCustom() {
        
        cm=new CustomTableModel();
        cm.addColumn("FIRST NAME");
        cm.addColumn("MIDDLE NAME");
        cm.addColumn("LAST NAME");
        cm.addColumn("DISPLAY NAME");
        cm.addColumn("DIRECTOR ID");
        tableContent.setModel(cm);
        // Edit starts disabled and is enabled only if the session user's access list has an entry
        // whose name equals exactly "DIRECTORADMIN".
        cmdEdit.setEnabled(false);


        List<UserAccess> ual=session.getUser().getAccess();
        for (int i=0;i<ual.size();i++) {
            if (ual.get(i).getName().equals("DIRECTORADMIN")) {
                cmdEdit.setEnabled(true);
            }
        }
    }

    /**
     * Requires exactly one selected row; zero or several rows change nothing and show a message in
     * the red label.
     */
    private void doSelect() {
        if (tableContent.getSelectedRowCount()==1) {
            Director dir=dirlist.get(tableContent.getSelectedRow());
            // each shareholder column of the extract table maps to its own value slot
            if (col==2) {
                // Only columns 2, 10 and 14 update the ValueDefinition, at slots 2, 6 and 8; any
                // other column still gets its table cell set below. E.g. director id 57 chosen for
                // column 10 stores "I-57" in slot 6.
                value.setValue(2,"I-"+Integer.toString(dir.getDirector_id()));
            } else if (col==10) {
                value.setValue(6,"I-"+Integer.toString(dir.getDirector_id()));
            } else if (col==14) {
                value.setValue(8,"I-"+Integer.toString(dir.getDirector_id()));
            }
            // The same "I-" string goes into the extract table's model at the cell this dialog was
            // opened for, before the dialog closes.
            tableExtract.getModel().setValueAt("I-"+Integer.toString(dir.getDirector_id()),row,col);
            doClose();
        } else {
            lblError.setText("One Item must be Selected");
        }
        
    }

    /**
     * Opens the detail form modally on a blank Director; the owner cast to Frame holds because
     * both constructors pass a Frame as parent.
     */
    private void doNew() {
        
        new DiagDirectorDetail((Frame) getOwner(),true,session,new Director()).setVisible(true);
    }

    /**
     * Passes the selected Director object itself to the detail form, found by the same row-to-list
     * index that doSelect uses.
     */
    private void doEdit() {
        
        if (tableContent.getSelectedRowCount()==1) {
            Director dir=dirlist.get(tableContent.getSelectedRow());
            new DiagDirectorDetail((Frame) getOwner(),true,session,dir).setVisible(true);
        } else {
            lblError.setText("One Item must be Selected");
        }
    }
    
    
    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelContent = new javax.swing.JPanel();
        scrollContent = new javax.swing.JScrollPane();
        tableContent = new javax.swing.JTable();
        panelSearch = new javax.swing.JPanel();
        labelFirst = new javax.swing.JLabel();
        labelLast = new javax.swing.JLabel();
        txtFirstname = new javax.swing.JTextField();
        txtLastname = new javax.swing.JTextField();
        cmdSearch = new javax.swing.JButton();
        cmdClear = new javax.swing.JButton();
        panelCmd = new javax.swing.JPanel();
        cmdSelect = new javax.swing.JButton();
        cmdNew = new javax.swing.JButton();
        cmdEdit = new javax.swing.JButton();
        cmdClose = new javax.swing.JButton();
        lblError = new javax.swing.JLabel();

        // Closing from the window frame disposes the dialog without running doSelect, so nothing
        // is written back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Shareholder Selection - Individual");

        panelContent.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by cm in initCustom.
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
        scrollContent.setViewportView(tableContent);

        panelContent.add(scrollContent, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelContent, java.awt.BorderLayout.CENTER);

        panelSearch.setPreferredSize(new java.awt.Dimension(100, 90));

        labelFirst.setText("First Name");

        labelLast.setText("Last Name");

        cmdSearch.setText("Search");
        cmdSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSearchActionPerformed(evt);
            }
        });

        cmdClear.setText("Clear");
        cmdClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdClearActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panelSearchLayout = new org.jdesktop.layout.GroupLayout(panelSearch);
        panelSearch.setLayout(panelSearchLayout);
        panelSearchLayout.setHorizontalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelFirst)
                    .add(labelLast))
                .add(29, 29, 29)
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(txtLastname)
                    .add(txtFirstname, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(cmdSearch)
                    .add(cmdClear))
                .addContainerGap(183, Short.MAX_VALUE))
        );
        panelSearchLayout.setVerticalGroup(
            panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelSearchLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelFirst)
                    .add(txtFirstname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdSearch))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelSearchLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelLast)
                    .add(txtLastname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdClear))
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

        cmdNew.setText("New");
        cmdNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewActionPerformed(evt);
            }
        });
        panelCmd.add(cmdNew);

        cmdEdit.setText("Edit");
        cmdEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEditActionPerformed(evt);
            }
        });
        panelCmd.add(cmdEdit);

        cmdClose.setText("Close");
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });
        panelCmd.add(cmdClose);

        lblError.setForeground(new java.awt.Color(255, 0, 0));
        panelCmd.add(lblError);

        getContentPane().add(panelCmd, java.awt.BorderLayout.SOUTH);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 540 by 418 window on screen; e.g. on a 1920 by 1080 screen it lands at x=690,
        // y=331.
        setBounds((screenSize.width-540)/2, (screenSize.height-418)/2, 540, 418);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSelectActionPerformed
        doSelect();
    }//GEN-LAST:event_cmdSelectActionPerformed

    private void cmdEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdEditActionPerformed
        doEdit();
    }//GEN-LAST:event_cmdEditActionPerformed

    private void cmdNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdNewActionPerformed
        doNew();
    }//GEN-LAST:event_cmdNewActionPerformed

    private void cmdClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdClearActionPerformed
        doClear();
    }//GEN-LAST:event_cmdClearActionPerformed

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSearchActionPerformed
        doSearch();
    }//GEN-LAST:event_cmdSearchActionPerformed

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        doClose();
    }//GEN-LAST:event_cmdCloseActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdClear;
    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdEdit;
    private javax.swing.JButton cmdNew;
    private javax.swing.JButton cmdSearch;
    private javax.swing.JButton cmdSelect;
    private javax.swing.JLabel labelFirst;
    private javax.swing.JLabel labelLast;
    private javax.swing.JLabel lblError;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelContent;
    private javax.swing.JPanel panelSearch;
    private javax.swing.JScrollPane scrollContent;
    private javax.swing.JTable tableContent;
    private javax.swing.JTextField txtFirstname;
    private javax.swing.JTextField txtLastname;
    // End of variables declaration//GEN-END:variables

    private CustomTableModel cm=null;
    private JTable tableExtract=null;
    /**
     * Current search or retrieve result; its order defines the table rows.
     */
    private List<Director> dirlist=null;
    private AppSession session=null;
    /**
     * row and col name the extract table cell to fill; they stay -1 until a constructor sets them.
     */
    private int row=-1;
    private int col=-1;
    /**
     * Receives the encoded choice at the slot picked in doSelect.
     */
    private ValueDefinition value;    
}
