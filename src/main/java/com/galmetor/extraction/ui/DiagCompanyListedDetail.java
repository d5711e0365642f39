/*
 * Builds a dialog over one company object. initCustom copies the company's fields and lists into
 * combo boxes, text fields, a multi-select index list and four table models; in the name and
 * ticker tables, row i stays matched to element i of the company's lists. The add and remove
 * actions change a table and its matching list together, and removing a stored row queues it on
 * the company's delete lists. doSubmit checks the numbers and names first, then writes every field
 * and row back into the same company object and passes it to CompanyDAO. The dialog closes after
 * the save attempt, whether or not the save succeeded.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.dao.StockMarketDAO;
import com.galmetor.extraction.dao.StockMarketIndexDAO;
import com.galmetor.extraction.data.CompanyMain;
import com.galmetor.extraction.data.CompanyName;
import com.galmetor.extraction.data.CompanyTE;
import com.galmetor.extraction.data.Contact;
import com.galmetor.extraction.data.StockMarket;
import com.galmetor.extraction.data.StockMarketIndex;
import com.galmetor.extraction.ui.control.AppSession;

import com.toedter.calendar.JDateChooserCellEditor;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog that edits one hospital (CompanyMain) in place: its main fields, names, extra tickers,
 * stock market indexes, telephones and faxes. An id of 0 means the hospital is new, so Submit
 * inserts it; any other id makes Submit update it.
 */
public class DiagCompanyListedDetail extends javax.swing.JDialog {

    /**
     * company must not be null. The name and ticker rows of the tables are the company's own
     * CompanyName and CompanyTE objects, so their ids are kept for update.
     */
    public DiagCompanyListedDetail(Frame parent, boolean modal, AppSession session, CompanyMain company) {
        // When modal is true, setVisible(true) blocks the caller until the dialog closes, so the
        // caller can read the edited company afterward.
        super(parent, modal);
        // session and company are set before initComponents and initCustom run, because initCustom
        // reads both to fill the controls.
        this.session = session;
        this.company = company;
        // initComponents must come first: it creates the tables, combos and list that initCustom
        // gives models to. Reversing the two calls would use null fields.
        initComponents();
        initCustom();
    }

    /**
     * Runs once, while the dialog is built. After that, every edit lives in the controls and
     * models until doSubmit copies it back into company.
     */
    private void initCustom() {
        // The group names come from CompanyDAO.getGroups over the session's connection, in the
        // order it returns them.
        DefaultComboBoxModel groups = new DefaultComboBoxModel();
        for (String group : CompanyDAO.getGroups(session.getConn()))
            groups.addElement(group);
        comboSector.setModel(groups);
        // comboSector is editable, so JComboBox selects the sector even when it is not among the
        // listed groups, and the sector then shows as the combo's text.
        comboSector.setSelectedItem(company.getSector());

        // The countries are those of the stock markets; the combo is editable for any other.
        DefaultComboBoxModel countries = new DefaultComboBoxModel();
        // The getIndexOf check adds each country once. For example, two markets in the same
        // country yield a single entry, placed where that country first appeared.
        for (StockMarket sm : StockMarketDAO.getStockMarketList())
            if (countries.getIndexOf(sm.getCountry()) < 0)
                countries.addElement(sm.getCountry());
        comboCountry.setModel(countries);
        // A new company (id 0) skips this step, so it starts with the first country in the list,
        // because DefaultComboBoxModel selects its first added element.
        if (company.getId() != 0)
            comboCountry.setSelectedItem(company.getCountry());

        // The status is shown as its number text; doSubmit reads it back with Integer.parseInt, so
        // the field must still hold a whole number at submit time.
        txtStatus.setText(String.valueOf(company.getStatus()));
        txtStockCode.setText(company.getStock_code());
        txtIsin.setText(company.getIsin());
        txtClass.setText(company.getCclass());
        txtIndustryCode.setText(company.getIndustry_code());
        txtIndustrySubCode.setText(company.getIndustry_sub_code());
        // String.valueOf gives the number's text, which doSubmit later parses back with
        // Double.parseDouble.
        txtParValue.setText(String.valueOf(company.getPar_value()));
        txtParValueCurrency.setText(company.getPar_value_currency());
        txtParValuePref.setText(String.valueOf(company.getPar_value_pref()));
        txtParValuePrefCurrency.setText(company.getPar_value_pref_currency());
        txtParValueForeign.setText(String.valueOf(company.getPar_value_foreign()));
        txtParValueForeignCurrency.setText(company.getPar_value_foreign_currency());
        txtStreet.setText(company.getStreet());
        txtCity.setText(company.getCity());
        txtState.setText(company.getState());
        txtPostcode.setText(company.getPostcode());

        // getColumnClass makes JTable show column 0 as a checkbox and edit column 5 with the date
        // editor registered below; every other column is edited as text. These column positions
        // must match the rows built below and the reads by index in doSubmit.
        modelName = new DefaultTableModel(new Object[] { "Current", "Hospital Name", "Ticker", "Third Party Ticker A", "Third Party Ticker B", "Ticker Date" }, 0) {
            public Class getColumnClass(int column) {
                if (column == 0) return Boolean.class;
                if (column == 5) return Date.class;
                return String.class;
            }
        };
        // Row i is built from element i of the company's name list. doRemoveName and doSubmit rely
        // on this index match, so rows must stay in list order.
        for (CompanyName n : company.getCompany_name()) {
            Object[] data = { n.isCurrent(), n.getCompany_name(), n.getTicker(), n.getThird_party_ticker_a(), n.getThird_party_ticker_b(), n.getTicker_date() };
            modelName.addRow(data);
        }
        tableName.setModel(modelName);
        // The editor is registered by class, so it applies to column 5 through getColumnClass. It
        // lets the user pick a Date instead of typing text.
        tableName.setDefaultEditor(Date.class, new JDateChooserCellEditor());

        // A plain DefaultTableModel, so both columns are edited as text and keep String values.
        modelTicker = new DefaultTableModel(new Object[] { "Stock Code", "Ticker" }, 0);
        // As with names, row i matches element i of the company's ticker list; doRemoveTicker and
        // doSubmit rely on this.
        for (CompanyTE ce : company.getCompany_te()) {
            Object[] data = { ce.getStockcode(), ce.getTicker() };
            modelTicker.addRow(data);
        }
        tableTicker.setModel(modelTicker);

        // Telephones and faxes share one six-column layout through contactModel. Unlike names and
        // tickers, their rows are not tied to objects; they are rebuilt when the form is
        // submitted.
        modelTelephone = contactModel(company.getTelephone());
        tableTelephone.setModel(modelTelephone);
        modelFax = contactModel(company.getFax());
        tableFax.setModel(modelFax);

        // Kept in a field so that doSubmit can map selected list positions back to index objects;
        // position i in listIndex is element i here.
        indexes = StockMarketIndexDAO.getList();
        DefaultListModel names = new DefaultListModel();
        for (StockMarketIndex smi : indexes)
            names.addElement(smi.getStock_market_index_name());
        listIndex.setModel(names);
        // Selects each index the company holds by comparing ids rather than objects. For example,
        // if the company holds id 7 and id 7 sits at position 3 of indexes, row 3 is selected.
        // addSelectionInterval adds to the selection instead of replacing it, so several indexes
        // can stay selected. The cast means the company's index list must hold StockMarketIndex
        // objects.
        for (Object o : company.getSmi()) {
            for (int i = 0; i < indexes.size(); i++)
                if (indexes.get(i).getStock_market_index_id() == ((StockMarketIndex) o).getStock_market_index_id())
                    listIndex.addSelectionInterval(i, i);
        }
    }

    /**
     * Builds one model row per contact. The column order here is the order in which contacts()
     * reads cells back, by indexes 0 to 5.
     */
    private DefaultTableModel contactModel(List<Contact> contacts) {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Name", "Designation", "Department", "Country Code", "Area Code", "Number" }, 0);
        for (Contact c : contacts) {
            Object[] data = { c.getName(), c.getDesignation(), c.getDepartment(), c.getCountry_code(), c.getArea_code(), c.getNumber() };
            model.addRow(data);
        }
        return model;
    }

    /** Contacts are stored anew on every save, so they are rebuilt from the rows. */
    private List<Contact> contacts(DefaultTableModel model) {
        // Each call makes new Contact objects with id 0. The String casts hold because addRow
        // stores Strings and the default text editor also stores a String. A null field from a
        // loaded contact stays null.
        List<Contact> list = new ArrayList<Contact>();
        for (int i = 0; i < model.getRowCount(); i++) {
            Contact c = new Contact();
            c.setName((String) model.getValueAt(i, 0));
            c.setDesignation((String) model.getValueAt(i, 1));
            c.setDepartment((String) model.getValueAt(i, 2));
            c.setCountry_code((String) model.getValueAt(i, 3));
            c.setArea_code((String) model.getValueAt(i, 4));
            c.setNumber((String) model.getValueAt(i, 5));
            list.add(c);
        }
        return list;
    }

    /**
     * Commits a cell that is still being edited, so the typed text reaches the model before rows
     * are read, shifted or removed.
     */
    private void stopEditing(JTable table) {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
    }

    /** A new name is dated today, and is the current one when it is the first. */
    void doAddName() {
        // The new name's text fields stay null until doSubmit copies the cells in.
        CompanyName n = new CompanyName();
        // For example, the first name added to an empty list is current, and any later name is
        // not.
        n.setCurrent(company.getCompany_name().isEmpty());
        n.setTicker_date(new Date());
        // The name is appended to the list and to the table in the same order, which keeps row i
        // matched to element i.
        company.getCompany_name().add(n);
        Object[] data = { n.isCurrent(), "", "", "", "", n.getTicker_date() };
        modelName.addRow(data);
    }

    /** A stored name goes to the delete list, which update removes. */
    void doRemoveName() {
        // Commits any pending edit before the row index is taken and rows shift.
        stopEditing(tableName);
        int row = tableName.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (row < 0) return;
        // Removes the same index from the list and the model, so the two stay aligned.
        CompanyName n = company.getCompany_name().remove(row);
        // A name with id 0 was never stored, so dropping it from the list is enough.
        if (n.getId() != 0)
            company.getCompany_name_delete().add(n);
        modelName.removeRow(row);
    }

    void doAddTicker() {
        CompanyTE ce = new CompanyTE();
        // For a company that is not stored yet, this id is 0.
        ce.setCompany_main_id(company.getId());
        company.getCompany_te().add(ce);
        // The row is shown blank; the CompanyTE's own fields are filled only in doSubmit.
        Object[] data = { "", "" };
        modelTicker.addRow(data);
    }

    /**
     * Follows the same steps as doRemoveName, but uses the company's ticker list and its ticker
     * delete list.
     */
    void doRemoveTicker() {
        stopEditing(tableTicker);
        int row = tableTicker.getSelectedRow();
        if (row < 0) return;
        CompanyTE ce = company.getCompany_te().remove(row);
        // Only a stored ticker (id not 0) is queued for deletion; an unsaved ticker is simply
        // dropped.
        if (ce.getCompany_te_id() != 0)
            company.getCompany_te_del().add(ce);
        modelTicker.removeRow(row);
    }

    /**
     * Contact rows have no backing objects, so adding a contact only needs a blank model row.
     */
    void doAddContact(DefaultTableModel model) {
        Object[] data = { "", "", "", "", "", "" };
        model.addRow(data);
    }

    /**
     * Nothing is queued for deletion, because doSubmit replaces the whole contact lists from the
     * rows. The cast holds because initCustom gives both contact tables a DefaultTableModel.
     */
    void doRemoveContact(JTable table) {
        stopEditing(table);
        if (table.getSelectedRow() >= 0)
            ((DefaultTableModel) table.getModel()).removeRow(table.getSelectedRow());
    }

    /**
     * Hiding the dialog and then disposing it frees its window resources; for a modal dialog, this
     * also returns control to the code that showed it.
     */
    private void doClose() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Names, tickers, group and country are stored upper-case, as the hospital search looks them
     * up. Nothing is written into company until the numbers read and exactly one name is current.
     */
    void doSubmit() {
        // All four tables commit their pending edits before any cell is read, so the last typed
        // value is included.
        stopEditing(tableName);
        stopEditing(tableTicker);
        stopEditing(tableTelephone);
        stopEditing(tableFax);
        // The values are parsed into locals first, so a bad number returns before company is
        // changed at all.
        int status;
        double parValue, parValuePref, parValueForeign;
        try {
            // Input is trimmed, so " 12 " reads as 12. An empty status or one like "1.5" throws,
            // which shows the message.
            status = Integer.parseInt(txtStatus.getText().trim());
            parValue = Double.parseDouble(txtParValue.getText().trim());
            parValuePref = Double.parseDouble(txtParValuePref.getText().trim());
            parValueForeign = Double.parseDouble(txtParValueForeign.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this.getParent(), "Status and par values must be numbers");
            return;
        }
        // Counts the current flags and checks the dates in one pass. Rows flagged true, false,
        // true give 2 and are rejected; a table with no names gives 0 and is also rejected, so a
        // company needs at least one name.
        int currentNames = 0;
        for (int i = 0; i < modelName.getRowCount(); i++) {
            if (Boolean.TRUE.equals(modelName.getValueAt(i, 0))) currentNames++;
            // A date can be null when a loaded name had none or its cell was cleared; the first
            // such row stops the submit.
            if (modelName.getValueAt(i, 5) == null) {
                JOptionPane.showMessageDialog(this.getParent(), "Every name must have a ticker date");
                return;
            }
        }
        if (currentNames != 1) {
            JOptionPane.showMessageDialog(this.getParent(), "Exactly one name must be current");
            return;
        }

        // getEditor().getItem() reads the text typed into the editable combo. text() maps null to
        // "" and trims, so " acme group " is stored as "ACME GROUP".
        company.setSector(text(comboSector.getEditor().getItem()).toUpperCase());
        company.setCountry(text(comboCountry.getEditor().getItem()).toUpperCase());
        company.setStatus(status);
        company.setStock_code(txtStockCode.getText().trim());
        company.setIsin(txtIsin.getText().trim());
        company.setCclass(txtClass.getText().trim());
        company.setIndustry_code(txtIndustryCode.getText().trim());
        company.setIndustry_sub_code(txtIndustrySubCode.getText().trim());
        company.setPar_value(parValue);
        company.setPar_value_currency(txtParValueCurrency.getText().trim());
        company.setPar_value_pref(parValuePref);
        company.setPar_value_pref_currency(txtParValuePrefCurrency.getText().trim());
        company.setPar_value_foreign(parValueForeign);
        company.setPar_value_foreign_currency(txtParValueForeignCurrency.getText().trim());
        company.setStreet(txtStreet.getText().trim());
        company.setCity(txtCity.getText().trim());
        company.setState(txtState.getText().trim());
        company.setPostcode(txtPostcode.getText().trim());

        // Writes row i into list element i; this relies on the list and the model having the same
        // length, which the add and remove methods keep. Column 0 holds a Boolean because
        // getColumnClass makes it a checkbox.
        for (int i = 0; i < modelName.getRowCount(); i++) {
            CompanyName n = company.getCompany_name().get(i);
            n.setCurrent((Boolean) modelName.getValueAt(i, 0));
            n.setCompany_name(text(modelName.getValueAt(i, 1)).toUpperCase());
            n.setTicker(text(modelName.getValueAt(i, 2)).toUpperCase());
            // The third-party tickers are only trimmed and keep their case.
            n.setThird_party_ticker_a(text(modelName.getValueAt(i, 3)));
            n.setThird_party_ticker_b(text(modelName.getValueAt(i, 4)));
            // The Date cast matches the class that getColumnClass gives column 5.
            n.setTicker_date((Date) modelName.getValueAt(i, 5));
        }
        for (int i = 0; i < modelTicker.getRowCount(); i++) {
            CompanyTE ce = company.getCompany_te().get(i);
            // The stock code is kept as typed (trimmed); only the ticker is upper-cased.
            ce.setStockcode(text(modelTicker.getValueAt(i, 0)));
            ce.setTicker(text(modelTicker.getValueAt(i, 1)).toUpperCase());
        }
        // The contact lists are replaced with new objects built from the rows on every submit.
        company.setTelephone(contacts(modelTelephone));
        company.setFax(contacts(modelFax));
        // getSelectedIndices returns positions in increasing order, so the company's index list
        // follows the order of indexes, not the order in which they were clicked.
        List smi = new ArrayList();
        for (int i : listIndex.getSelectedIndices())
            smi.add(indexes.get(i));
        company.setSmi(smi);

        // By the time the DAO is called, company already holds every edit. When the save returns
        // false, the user sees a message but the edits remain in the object the caller holds.
        boolean saved;
        if (company.getId() == 0)
            saved = CompanyDAO.insert(company, session.getConn());
        else saved = CompanyDAO.update(company, session.getConn());
        if (!saved)
            JOptionPane.showMessageDialog(this.getParent(), "The hospital could not be saved");
        // The dialog closes whether or not the save succeeded.
        doClose();
    }

    /**
     * Handles combo editor items and table cells, which may be null or not Strings; null becomes
     * "" and anything else becomes its trimmed text.
     */
    private String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Creates the controls and lays them out without any company data; initCustom fills them
        // afterward.
        panelMain = new javax.swing.JPanel();
        labelSector = new javax.swing.JLabel();
        comboSector = new javax.swing.JComboBox();
        labelCountry = new javax.swing.JLabel();
        comboCountry = new javax.swing.JComboBox();
        labelStatus = new javax.swing.JLabel();
        txtStatus = new javax.swing.JTextField();
        labelStockCode = new javax.swing.JLabel();
        txtStockCode = new javax.swing.JTextField();
        labelIsin = new javax.swing.JLabel();
        txtIsin = new javax.swing.JTextField();
        labelClass = new javax.swing.JLabel();
        txtClass = new javax.swing.JTextField();
        labelIndustryCode = new javax.swing.JLabel();
        txtIndustryCode = new javax.swing.JTextField();
        labelIndustrySubCode = new javax.swing.JLabel();
        txtIndustrySubCode = new javax.swing.JTextField();
        labelParValue = new javax.swing.JLabel();
        txtParValue = new javax.swing.JTextField();
        txtParValueCurrency = new javax.swing.JTextField();
        labelParValuePref = new javax.swing.JLabel();
        txtParValuePref = new javax.swing.JTextField();
        txtParValuePrefCurrency = new javax.swing.JTextField();
        labelParValueForeign = new javax.swing.JLabel();
        txtParValueForeign = new javax.swing.JTextField();
        txtParValueForeignCurrency = new javax.swing.JTextField();
        labelStreet = new javax.swing.JLabel();
        txtStreet = new javax.swing.JTextField();
        labelCity = new javax.swing.JLabel();
        txtCity = new javax.swing.JTextField();
        labelState = new javax.swing.JLabel();
        txtState = new javax.swing.JTextField();
        labelPostcode = new javax.swing.JLabel();
        txtPostcode = new javax.swing.JTextField();
        tabDetail = new javax.swing.JTabbedPane();
        panelName = new javax.swing.JPanel();
        scrollName = new javax.swing.JScrollPane();
        tableName = new javax.swing.JTable();
        panelNameCmd = new javax.swing.JPanel();
        cmdAddName = new javax.swing.JButton();
        cmdRemoveName = new javax.swing.JButton();
        panelTicker = new javax.swing.JPanel();
        scrollTicker = new javax.swing.JScrollPane();
        tableTicker = new javax.swing.JTable();
        panelTickerCmd = new javax.swing.JPanel();
        cmdAddTicker = new javax.swing.JButton();
        cmdRemoveTicker = new javax.swing.JButton();
        scrollIndex = new javax.swing.JScrollPane();
        listIndex = new javax.swing.JList();
        panelTelephone = new javax.swing.JPanel();
        scrollTelephone = new javax.swing.JScrollPane();
        tableTelephone = new javax.swing.JTable();
        panelTelephoneCmd = new javax.swing.JPanel();
        cmdAddTelephone = new javax.swing.JButton();
        cmdRemoveTelephone = new javax.swing.JButton();
        panelFax = new javax.swing.JPanel();
        scrollFax = new javax.swing.JScrollPane();
        tableFax = new javax.swing.JTable();
        panelFaxCmd = new javax.swing.JPanel();
        cmdAddFax = new javax.swing.JButton();
        cmdRemoveFax = new javax.swing.JButton();
        panelCmd = new javax.swing.JPanel();
        cmdSubmit = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing the window from its title bar disposes it without saving, as Cancel does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Hospital Details");

        labelSector.setText("Group");
        // Both combos are editable, so a group or country missing from the list can be typed in;
        // doSubmit reads the typed text.
        comboSector.setEditable(true);
        labelCountry.setText("Country");
        comboCountry.setEditable(true);
        labelStatus.setText("Status");
        labelStockCode.setText("Stock Code");
        labelIsin.setText("ISIN");
        labelClass.setText("Class");
        labelIndustryCode.setText("Industry Code");
        labelIndustrySubCode.setText("Industry Sub Code");
        labelParValue.setText("Par Value");
        labelParValuePref.setText("Par Value Pref");
        labelParValueForeign.setText("Par Value Foreign");
        labelStreet.setText("Street");
        labelCity.setText("City");
        labelState.setText("State");
        labelPostcode.setText("Postcode");

        // The swing-layout GroupLayout places two label and field column pairs side by side: the
        // codes on the left, and the par values and address on the right.
        org.jdesktop.layout.GroupLayout panelMainLayout = new org.jdesktop.layout.GroupLayout(panelMain);
        panelMain.setLayout(panelMainLayout);
        // Fields start 200 wide (140 for the par values) and can grow up to Short.MAX_VALUE; the
        // currency fields stay fixed at 54.
        panelMainLayout.setHorizontalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelSector)
                    .add(labelCountry)
                    .add(labelStatus)
                    .add(labelStockCode)
                    .add(labelIsin)
                    .add(labelClass)
                    .add(labelIndustryCode)
                    .add(labelIndustrySubCode))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(comboSector, 0, 200, Short.MAX_VALUE)
                    .add(comboCountry, 0, 200, Short.MAX_VALUE)
                    .add(txtStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtStockCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtIsin, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtClass, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtIndustryCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtIndustrySubCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .add(24, 24, 24)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelParValue)
                    .add(labelParValuePref)
                    .add(labelParValueForeign)
                    .add(labelStreet)
                    .add(labelCity)
                    .add(labelState)
                    .add(labelPostcode))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelMainLayout.createSequentialGroup()
                        .add(txtParValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtParValueCurrency, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 54, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(panelMainLayout.createSequentialGroup()
                        .add(txtParValuePref, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtParValuePrefCurrency, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 54, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(panelMainLayout.createSequentialGroup()
                        .add(txtParValueForeign, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtParValueForeignCurrency, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 54, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(txtStreet, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtCity, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtState, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(txtPostcode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row aligns one left pair with one right pair on their baseline. The left column has
        // eight rows and the right column seven, so the industry sub code row stands alone.
        panelMainLayout.setVerticalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelSector)
                    .add(comboSector, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelParValue)
                    .add(txtParValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtParValueCurrency, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelCountry)
                    .add(comboCountry, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelParValuePref)
                    .add(txtParValuePref, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtParValuePrefCurrency, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelStatus)
                    .add(txtStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelParValueForeign)
                    .add(txtParValueForeign, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtParValueForeignCurrency, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelStockCode)
                    .add(txtStockCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelStreet)
                    .add(txtStreet, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelIsin)
                    .add(txtIsin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelCity)
                    .add(txtCity, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelClass)
                    .add(txtClass, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelState)
                    .add(txtState, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelIndustryCode)
                    .add(txtIndustryCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelPostcode)
                    .add(txtPostcode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelIndustrySubCode)
                    .add(txtIndustrySubCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The form sits at the top, the tabs fill the center, and the Submit and Cancel buttons
        // sit at the bottom.
        getContentPane().add(panelMain, java.awt.BorderLayout.NORTH);

        // Each list tab is its table over a row of Add and Remove buttons.
        panelName.setLayout(new java.awt.BorderLayout());
        scrollName.setViewportView(tableName);
        panelName.add(scrollName, java.awt.BorderLayout.CENTER);
        cmdAddName.setText("Add");
        cmdAddName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddNameActionPerformed(evt);
            }
        });
        panelNameCmd.add(cmdAddName);
        cmdRemoveName.setText("Remove");
        cmdRemoveName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRemoveNameActionPerformed(evt);
            }
        });
        panelNameCmd.add(cmdRemoveName);
        panelName.add(panelNameCmd, java.awt.BorderLayout.SOUTH);
        tabDetail.addTab("Names", panelName);

        panelTicker.setLayout(new java.awt.BorderLayout());
        scrollTicker.setViewportView(tableTicker);
        panelTicker.add(scrollTicker, java.awt.BorderLayout.CENTER);
        cmdAddTicker.setText("Add");
        cmdAddTicker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddTickerActionPerformed(evt);
            }
        });
        panelTickerCmd.add(cmdAddTicker);
        cmdRemoveTicker.setText("Remove");
        cmdRemoveTicker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRemoveTickerActionPerformed(evt);
            }
        });
        panelTickerCmd.add(cmdRemoveTicker);
        panelTicker.add(panelTickerCmd, java.awt.BorderLayout.SOUTH);
        tabDetail.addTab("Extra Tickers", panelTicker);

        // The index tab has no buttons; selecting rows in the list is the edit.
        scrollIndex.setViewportView(listIndex);
        tabDetail.addTab("Indexes", scrollIndex);

        panelTelephone.setLayout(new java.awt.BorderLayout());
        scrollTelephone.setViewportView(tableTelephone);
        panelTelephone.add(scrollTelephone, java.awt.BorderLayout.CENTER);
        cmdAddTelephone.setText("Add");
        cmdAddTelephone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddTelephoneActionPerformed(evt);
            }
        });
        panelTelephoneCmd.add(cmdAddTelephone);
        cmdRemoveTelephone.setText("Remove");
        cmdRemoveTelephone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRemoveTelephoneActionPerformed(evt);
            }
        });
        panelTelephoneCmd.add(cmdRemoveTelephone);
        panelTelephone.add(panelTelephoneCmd, java.awt.BorderLayout.SOUTH);
        tabDetail.addTab("Telephones", panelTelephone);

        panelFax.setLayout(new java.awt.BorderLayout());
        scrollFax.setViewportView(tableFax);
        panelFax.add(scrollFax, java.awt.BorderLayout.CENTER);
        cmdAddFax.setText("Add");
        cmdAddFax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddFaxActionPerformed(evt);
            }
        });
        panelFaxCmd.add(cmdAddFax);
        cmdRemoveFax.setText("Remove");
        cmdRemoveFax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRemoveFaxActionPerformed(evt);
            }
        });
        panelFaxCmd.add(cmdRemoveFax);
        panelFax.add(panelFaxCmd, java.awt.BorderLayout.SOUTH);
        tabDetail.addTab("Faxes", panelFax);

        getContentPane().add(tabDetail, java.awt.BorderLayout.CENTER);

        cmdSubmit.setText("Submit");
        cmdSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSubmitActionPerformed(evt);
            }
        });
        panelCmd.add(cmdSubmit);
        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        panelCmd.add(cmdCancel);
        getContentPane().add(panelCmd, java.awt.BorderLayout.SOUTH);

        // Centers the dialog on the screen. For example, on a 1920×1080 screen it is placed at x =
        // (1920−760)/2 = 580 and y = (1080−560)/2 = 260.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-760)/2, (screenSize.height-560)/2, 760, 560);
    }

    /**
     * Each handler ignores its event and calls the matching do method.
     */
    private void cmdAddNameActionPerformed(java.awt.event.ActionEvent evt) {
        doAddName();
    }

    private void cmdRemoveNameActionPerformed(java.awt.event.ActionEvent evt) {
        doRemoveName();
    }

    private void cmdAddTickerActionPerformed(java.awt.event.ActionEvent evt) {
        doAddTicker();
    }

    private void cmdRemoveTickerActionPerformed(java.awt.event.ActionEvent evt) {
        doRemoveTicker();
    }

    /**
     * Telephones and faxes share doAddContact and doRemoveContact, each passing its own model or
     * table.
     */
    private void cmdAddTelephoneActionPerformed(java.awt.event.ActionEvent evt) {
        doAddContact(modelTelephone);
    }

    private void cmdRemoveTelephoneActionPerformed(java.awt.event.ActionEvent evt) {
        doRemoveContact(tableTelephone);
    }

    private void cmdAddFaxActionPerformed(java.awt.event.ActionEvent evt) {
        doAddContact(modelFax);
    }

    private void cmdRemoveFaxActionPerformed(java.awt.event.ActionEvent evt) {
        doRemoveContact(tableFax);
    }

    private void cmdSubmitActionPerformed(java.awt.event.ActionEvent evt) {
        doSubmit();
    }

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        doClose();
    }

    private javax.swing.JButton cmdAddFax;
    private javax.swing.JButton cmdAddName;
    private javax.swing.JButton cmdAddTelephone;
    private javax.swing.JButton cmdAddTicker;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdRemoveFax;
    private javax.swing.JButton cmdRemoveName;
    private javax.swing.JButton cmdRemoveTelephone;
    private javax.swing.JButton cmdRemoveTicker;
    private javax.swing.JButton cmdSubmit;
    /**
     * These fields have no private modifier, unlike the others, so code in the same package can
     * reach them.
     */
    javax.swing.JComboBox comboCountry;
    javax.swing.JComboBox comboSector;
    private javax.swing.JLabel labelCity;
    private javax.swing.JLabel labelClass;
    private javax.swing.JLabel labelCountry;
    private javax.swing.JLabel labelIndustryCode;
    private javax.swing.JLabel labelIndustrySubCode;
    private javax.swing.JLabel labelIsin;
    private javax.swing.JLabel labelParValue;
    private javax.swing.JLabel labelParValueForeign;
    private javax.swing.JLabel labelParValuePref;
    private javax.swing.JLabel labelPostcode;
    private javax.swing.JLabel labelSector;
    private javax.swing.JLabel labelState;
    private javax.swing.JLabel labelStatus;
    private javax.swing.JLabel labelStockCode;
    private javax.swing.JLabel labelStreet;
    private javax.swing.JList listIndex;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelFax;
    private javax.swing.JPanel panelFaxCmd;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelName;
    private javax.swing.JPanel panelNameCmd;
    private javax.swing.JPanel panelTelephone;
    private javax.swing.JPanel panelTelephoneCmd;
    private javax.swing.JPanel panelTicker;
    private javax.swing.JPanel panelTickerCmd;
    private javax.swing.JScrollPane scrollFax;
    private javax.swing.JScrollPane scrollIndex;
    private javax.swing.JScrollPane scrollName;
    private javax.swing.JScrollPane scrollTelephone;
    private javax.swing.JScrollPane scrollTicker;
    private javax.swing.JTabbedPane tabDetail;
    private javax.swing.JTable tableFax;
    javax.swing.JTable tableName;
    private javax.swing.JTable tableTelephone;
    javax.swing.JTable tableTicker;
    private javax.swing.JTextField txtCity;
    private javax.swing.JTextField txtClass;
    private javax.swing.JTextField txtIndustryCode;
    private javax.swing.JTextField txtIndustrySubCode;
    private javax.swing.JTextField txtIsin;
    private javax.swing.JTextField txtParValue;
    private javax.swing.JTextField txtParValueCurrency;
    private javax.swing.JTextField txtParValueForeign;
    private javax.swing.JTextField txtParValueForeignCurrency;
    private javax.swing.JTextField txtParValuePref;
    private javax.swing.JTextField txtParValuePrefCurrency;
    private javax.swing.JTextField txtPostcode;
    private javax.swing.JTextField txtState;
    private javax.swing.JTextField txtStatus;
    private javax.swing.JTextField txtStockCode;
    private javax.swing.JTextField txtStreet;

    /**
     * Supplies the connection for the group lookup and for the save.
     */
    private AppSession session = null;
    /**
     * The object edited in place; the caller sees every change written by doSubmit, even when the
     * save fails.
     */
    private CompanyMain company = null;
    /**
     * Set in initCustom; element i is row i of listIndex.
     */
    private List<StockMarketIndex> indexes = null;
    /**
     * Row i of this model matches element i of the company's name list.
     */
    DefaultTableModel modelName = null;
    /**
     * Row i of this model matches element i of the company's ticker list.
     */
    private DefaultTableModel modelTicker = null;
    /**
     * The contact models have no backing objects; doSubmit rebuilds the contacts from their rows.
     */
    DefaultTableModel modelTelephone = null;
    private DefaultTableModel modelFax = null;
}
