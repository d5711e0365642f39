/*
 * Lists Director records in a table and lets the user search, pick, add, edit or delete them. The
 * search and retrieve paths both fill dirlist, and reload copies dirlist into the table model cm
 * in the same order. Because of that order, a selected table row index is also an index into
 * dirlist. Select writes the chosen director id into the ValueDefinition and into column 2 of the
 * calling extraction table's row. New and Edit open DiagDirectorDetail. Edit and Delete are
 * enabled only for users whose access list contains DIRECTORADMIN.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.dao.DirectorDAO;
import com.galmetor.extraction.data.Director;
import com.galmetor.extraction.data.UserAccess;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DiagDirectorSelection extends javax.swing.JDialog {

    /**
     * Opens the dialog to pick a director for an extraction value, prefilled with a name. The
     * selected text becomes the last-name filter, and a search runs straight away.
     */
    public DiagDirectorSelection(Frame parent, boolean modal, AppSession session, JTable tableExtract, ValueDefinition value, int row, String selected) {
        super(parent, modal);
        this.tableExtract = tableExtract;
        this.session = session;
        this.row = row;
        this.value = value;
        initComponents();
        initCustom();
        initSearch(selected);
    }

    /**
     * Opens the dialog showing the single director with id did, so the user can confirm it or pick
     * again after a new search.
     */
    public DiagDirectorSelection(Frame parent, boolean modal, AppSession session, JTable tableExtract, ValueDefinition value, int row, int did) {
        super(parent, modal);
        this.tableExtract = tableExtract;
        this.session = session;
        this.row = row;
        this.value = value;
        initComponents();
        initCustom();
        initRetrieve(did);
    }

    /**
     * Opens the dialog for managing directors only. No extraction row is bound, so the Select
     * button is hidden.
     */
    public DiagDirectorSelection(Frame parent, boolean modal, AppSession session) {
        super(parent, modal);
        this.tableExtract = tableExtract;
        this.session = session;
        initComponents();
        initCustom();
        this.cmdSelect.setVisible(false);
    }

    private void initSearch(String selected) {
        // Setting the last-name box before the search makes doSearch filter on the selected text.
        // The user then sees that filter in the form.
        this.txtLastname.setText(selected);
        doSearch();
        // The prompt appears only when nothing matches, and this dialog is still built either way.
        // Yes opens the detail dialog for a new director.
        if (dirlist.size() == 0) {
            int response = JOptionPane.showConfirmDialog(this, "Director not found. Add New?");
            if (response == JOptionPane.YES_OPTION) {
                doNew();
            }
        }
    }

    /**
     * Builds a one-element list from the retrieved record and shows it. The table then holds
     * exactly one row that maps to index 0 of dirlist.
     */
    private void initRetrieve(int did) {
        Director dir = DirectorDAO.retrieve(did, session.getConn());
        dirlist = new ArrayList<Director>();
        dirlist.add(dir);
        reload();
    }

    /**
     * The row count is read once, and row 0 is removed that many times, because every removal
     * shifts the rest up. A table with 3 rows removes row 0 three times. The rows are then
     * appended in list order, and the director id goes in column 4.
     */
    private void reload() {
        int rows = cm.getRowCount();
        for (int i = 0; i < rows; i++) {
            cm.removeRow(0);
        }
        for (int i = 0; i < dirlist.size(); i++) {
            Director dir = dirlist.get(i);
            Object[] data = new Object[]{dir.getFirstname(),
                dir.getMiddlename(),
                dir.getLastname(),
                dir.getDisplayname(),
                dir.getDirector_id()};
            cm.addRow(data);
        }
    }

    /**
     * Clears both search boxes and empties the table, while dirlist keeps its last search result.
     */
    private void doClear() {
        txtFirstname.setText("");
        txtLastname.setText("");
        int rows = cm.getRowCount();
        for (int i = 0; i < rows; i++) {
            cm.removeRow(0);
        }
    }

    /**
     * Builds a probe Director that holds only the non-blank trimmed names. A blank box leaves that
     * property at the new Director's default. The DAO's result replaces dirlist, and reload then
     * redraws the table.
     */
    private void doSearch() {
        Director dir = new Director();
        if (!txtLastname.getText().trim().equals("")) {
            dir.setLastname(txtLastname.getText().trim());
        }
        if (!txtFirstname.getText().trim().equals("")) {
            dir.setFirstname(txtFirstname.getText().trim());
        }
        dirlist = DirectorDAO.search(dir, session.getConn());
        reload();
    }

    private void doClose() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Must run after initComponents, because it replaces the placeholder table model and reads the
     * buttons created there. Edit and Delete start disabled.
     */
    private void initCustom() {
        cm = new CustomTableModel();
        cm.addColumn("FIRST NAME");
        cm.addColumn("MIDDLE NAME");
        cm.addColumn("LAST NAME");
        cm.addColumn("DISPLAY NAME");
        cm.addColumn("DIRECTOR ID");
        tableContent.setModel(cm);
        cmdEdit.setEnabled(false);
        cmdDelete.setEnabled(false);
        List<UserAccess> ual = session.getUser().getAccess();
        // Any access entry named exactly DIRECTORADMIN enables both buttons, and a user without
        // one keeps them disabled.
        for (int i = 0; i < ual.size(); i++) {
            if (ual.get(i).getName().equals("DIRECTORADMIN")) {
                cmdEdit.setEnabled(true);
                cmdDelete.setEnabled(true);
            }
        }
    }

    /**
     * Exactly one row must be selected. Its index is looked up in dirlist, which relies on reload
     * having added the rows in list order.
     */
    private void doSelect() {
        if (tableContent.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this, "One Item must be Selected");
        } else {
            Director dir = dirlist.get(tableContent.getSelectedRow());
            // The id is written as a string both to the value's slot 2 and to column 2 of the
            // bound row, so the model and the visible table agree.
            value.setValue(2, Integer.toString(dir.getDirector_id()));
            tableExtract.getModel().setValueAt(Integer.toString(dir.getDirector_id()), row, 2);
            doClose();
        }
    }

    /**
     * Opens an empty Director non-modally under the same owner frame and returns at once. This
     * method does not reload the table.
     */
    private void doNew() {
        new DiagDirectorDetail((Frame) getOwner(), false, session, new Director()).setVisible(true);
    }

    /**
     * Passes the list's own Director object, so a successful Submit in the detail dialog changes
     * the dirlist entry in place. The table is not reloaded, so the row keeps its old text until
     * the next search.
     */
    private void doEdit() {
        if (tableContent.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this, "One Item must be Selected");
        } else {
            Director dir = dirlist.get(tableContent.getSelectedRow());
            new DiagDirectorDetail((Frame) getOwner(), false, session, dir).setVisible(true);
        }
    }

    /**
     * Deletes the selected individual after asking, then searches again.
     */
    private void doDelete() {
        if (tableContent.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this, "One Item must be Selected");
        } else {
            // The row index maps into dirlist in the same way as in doSelect. The YES_NO confirm
            // must return YES before anything is deleted.
            Director dir = dirlist.get(tableContent.getSelectedRow());
            if (JOptionPane.showConfirmDialog(this, "Delete " + dir.getDisplayname() + "?", "Delete",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                DirectorDAO.delete(dir);
                // Searching again rebuilds dirlist and the table from the current search boxes.
                doSearch();
            }
        }
    }

    /**
     * Lays out the search form in the north, the result table in the center and a left-aligned row
     * of command buttons in the south. Each button forwards to its do method.
     */
    private void initComponents() {
        panelContent = new JPanel();
        scrollContent = new JScrollPane();
        tableContent = new JTable();
        panelSearch = new JPanel();
        labelFirst = new JLabel();
        labelLast = new JLabel();
        txtFirstname = new JTextField();
        txtLastname = new JTextField();
        cmdSearch = new JButton();
        cmdClear = new JButton();
        panelCmd = new JPanel();
        cmdSelect = new JButton();
        cmdNew = new JButton();
        cmdEdit = new JButton();
        cmdDelete = new JButton();
        cmdClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Individuals");

        panelContent.setLayout(new java.awt.BorderLayout());

        // This four-column placeholder model is replaced by cm in initCustom.
        tableContent.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollContent.setViewportView(tableContent);

        panelContent.add(scrollContent, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelContent, java.awt.BorderLayout.CENTER);

        panelSearch.setPreferredSize(new Dimension(100, 90));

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
                .addContainerGap(184, Short.MAX_VALUE))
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
                .addContainerGap(22, Short.MAX_VALUE))
                );
        getContentPane().add(panelSearch, java.awt.BorderLayout.NORTH);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdSelect.setText("Select Name");
        cmdSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSelectActionPerformed(evt);
            }
        });

        panelCmd.add(cmdSelect);

        cmdNew.setText("New Name");
        cmdNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNewActionPerformed(evt);
            }
        });

        panelCmd.add(cmdNew);

        cmdEdit.setText("Edit Name");
        cmdEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEditActionPerformed(evt);
            }
        });

        panelCmd.add(cmdEdit);

        cmdDelete.setText("Delete Name");
        cmdDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDeleteActionPerformed(evt);
            }
        });

        panelCmd.add(cmdDelete);

        cmdClose.setText("Close");
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        panelCmd.add(cmdClose);

        getContentPane().add(panelCmd, java.awt.BorderLayout.SOUTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 540×418 window. On a 1280×800 screen, x = (1280−540)/2 = 370 and y =
        // (800−418)/2 = 191.
        setBounds((screenSize.width-540)/2, (screenSize.height-418)/2, 540, 418);
    }

    private void cmdSelectActionPerformed(java.awt.event.ActionEvent evt) {
        doSelect();
    }

    private void cmdEditActionPerformed(java.awt.event.ActionEvent evt) {
        doEdit();
    }

    private void cmdDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        doDelete();
    }

    private void cmdNewActionPerformed(java.awt.event.ActionEvent evt) {
        doNew();
    }

    private void cmdClearActionPerformed(java.awt.event.ActionEvent evt) {
        doClear();
    }

    private void cmdSearchActionPerformed(java.awt.event.ActionEvent evt) {
        doSearch();
    }

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {
        doClose();
    }
    
    /**
     * cm and dirlist must stay in step: reload is the only place that writes rows from dirlist,
     * and every selection handler indexes dirlist by table row.
     */
    private CustomTableModel cm = null;
    private JTable tableExtract = null;
    private List<Director> dirlist = null;
    private AppSession session = null;
    /**
     * The value -1 stays when the management constructor is used. In that case Select is hidden,
     * so doSelect cannot run from the button.
     */
    private int row = -1;
    private ValueDefinition value;

    private JButton cmdClear;
    private JButton cmdClose;
    private JButton cmdDelete;
    private JButton cmdEdit;
    private JButton cmdNew;
    private JButton cmdSearch;
    private JButton cmdSelect;
    private JLabel labelFirst;
    private JLabel labelLast;
    private JPanel panelCmd;
    private JPanel panelContent;
    private JPanel panelSearch;
    private JScrollPane scrollContent;
    private JTable tableContent;
    private JTextField txtFirstname;
    private JTextField txtLastname;
}
