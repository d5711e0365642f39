/*
 * Shows one document's page images above a tree of extraction categories and attributes and a
 * table of the selected attribute's values, and lets the user edit, validate, save and move the
 * document to another workflow status. The constructor stores the document, session and mode and
 * builds the Swing layout. It then picks an extraction template from the document's two type
 * codes, loads stored values into it, and replaces the initial tree with one built from that
 * template. Selecting an attribute in the tree sets attrdef, which buildTable, the row, comment
 * and mark buttons, and table clicks all work on. The status buttons first offer to save, then
 * call a DocumentDAO transition chosen by mode and dispose the frame.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.data.ExtractionDAO;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.CategoryDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.imageview.DocumentImagePanel;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;
import com.galmetor.extraction.ui.control.CustomTreeNodeR;
import com.galmetor.extraction.ui.control.DocumentXML;
import com.galmetor.extraction.ui.control.toolBuildExtractionTree;
import com.galmetor.extraction.ui.extractiondialog.DiagExtractionComment;
import com.galmetor.extraction.ui.extractiondialog.SearchHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class FrameDocExtraction extends javax.swing.JFrame {

    /**
     * Creates new form FrameDocExtraction
     */
    public FrameDocExtraction(Document doc, AppSession session, int mode, int number) {
        // Fields are assigned before anything else because initCustom reads document, session and
        // mode.
        this.session = session;
        this.document = doc;
        this.mode = mode;
        this.number = number;
        // initComponents must run before initCustom, which sets models, labels and enabled states
        // on the components it creates.
        initComponents();
        initCustom();
        // The renderer is attached only after initCustom, because initCustom swaps treeDocument
        // for the tree built from the template; setting it earlier would reach only the initial
        // tree, which is no longer shown.
        treeDocument.setCellRenderer(new CustomTreeNodeR(td));
        // initView runs last; it splits the document name on semicolons into the page list given
        // to DocumentImagePanel.
        initView();
    }

    /**
     * Only the first value of a HOSPITAL attribute is consulted, and its value 2 holds the company
     * id as text. For example, "42" sets company_id to 42 and updates the document row before the
     * extraction is written. Non-numeric text throws NumberFormatException out of save, and
     * ExtractionDAO.save is then not reached.
     */
    public void save() throws NumberFormatException {
        for (CategoryDefinition c : td.getList().values()) {
            for (AttributeDefinition a : c.getList().values()) {
                if (a.getAttribute_name().equals("HOSPITAL") && !a.getValues().get(0).getValue(2).isEmpty()) {
                    document.setCompany_id(Integer.parseInt(a.getValues().get(0).getValue(2)));
                    DocumentDAO.update(document, session.getConn());
                }
            }
        }

        // Runs whether or not any HOSPITAL attribute was found.
        ExtractionDAO.save(td, session);
    }
    
    /**
     * Called once from the constructor; the search box and counter start at position 1 of 0.
     */
    private void initView() {
        imagePanel = new DocumentImagePanel(document.getDocument_name().split(";"));
        scrollEditor.setViewportView(imagePanel);
        txtSearch.setText("1");
        labelSearch.setText(" of: " + "0");
    }
    
    /**
     * the gut function to initialize all custom settings
     */
    private void initCustom() {
        // CustomTableModel replaces the initial 4x4 grid; the same model is set again whenever the
        // tree selection is not an attribute.
        tableExtract.setModel(new CustomTableModel());
        
        // These stay disabled until treeDocumentValueChanged sees an attribute whose type allows
        // them.
        cmdAddRow.setEnabled(false);
        cmdRemoveRow.setEnabled(false);
        cmdComment.setEnabled(false);

        setTitle("Document Extraction : " + document.getDocument_name() + " : " + Integer.toString(document.getId()));

        /**
         * decide which template to use
         */
        String treeType = "";
        // Each pair of codes (document_type1, document_type2) maps to one template name for
        // DocumentXML; for example, types 2 and 3 select "10KIR". A pair not listed leaves
        // treeType empty.
        if (document.getDocument_type1() == 1 && document.getDocument_type2() == 1) {
            treeType = "10QGN";
        } else if (document.getDocument_type1() == 1 && document.getDocument_type2() == 2) {
            treeType = "10QBK";
        } else if (document.getDocument_type1() == 2 && document.getDocument_type2() == 1) {
            treeType = "10KGN";
        } else if (document.getDocument_type1() == 3 && document.getDocument_type2() == 1) {
            treeType = "144SS";
        } else if (document.getDocument_type1() == 1 && document.getDocument_type2() == 3) {
            treeType = "10QIR";
        } else if (document.getDocument_type1() == 2 && document.getDocument_type2() == 3) {
            treeType = "10KIR";
        } else if (document.getDocument_type1() == 2 && document.getDocument_type2() == 2) {
            treeType = "10KBK";
        } else if (document.getDocument_type1() == 10 && document.getDocument_type2() == 0) {
            treeType = "KURNIA_ADM";
        } else if (document.getDocument_type1() == 10 && document.getDocument_type2() == 1) {
            treeType = "KURNIA_DIS";
        } else if (document.getDocument_type1() == 10 && document.getDocument_type2() == 2) {
            treeType = "KURNIA_INV";
        }
        
        // For an unlisted pair the user is told and the rest of setup is skipped, so td stays
        // unset, the initial tree stays shown and the status buttons keep their C1 to C3 labels.
        if (treeType.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Unknown Document Type " + document.getDocument_type1() + ":" + document.getDocument_type2() + "\n" + "Please check with the administrator");
            return;
        }

        DocumentXML dxml = new DocumentXML(treeType);
        td = dxml.getTd();
        // td gets the document id, company id and year before it is handed to ExtractionDAO.load.
        td.setDocument(document.getId());
        td.setCompany_id(document.getCompany_id());
        td.setDocument_year(document.getDocument_year());

        ExtractionDAO.load(td, session.getConn());

        //reload the tree
        treeDocument = toolBuildExtractionTree.buildTree(treeType, td);
        // The built tree replaces the one created in initComponents, so it needs its own selection
        // listener; the listener added there stays on the discarded tree.
        scrollTree.setViewportView(treeDocument);
        treeDocument.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {

            @Override
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                treeDocumentValueChanged(evt);
            }
        });

        // After loading, a HOSPITAL attribute whose company id (value 2) is empty is filled by
        // looking up the hospital name held in value 1. If no company matches, the id stays empty.
        // This changes td in memory only, until save writes it.
        for (CategoryDefinition c : td.getList().values()) {
            for (AttributeDefinition a : c.getList().values()) {
                if (a.getAttribute_name().equals("HOSPITAL") && a.getValues().get(0).getValue(2).isEmpty()) {
                    String hospitalName = a.getValues().get(0).getValue(1);
                    CompanyView cm = CompanyDAO.searchCompanyByName(hospitalName, session.getConn());
                    if (cm != null) {
                        a.getValues().get(0).setValue(2, cm.getId());
                    }
                }
            }
        }

        // Labels must agree with doControl1 to doControl3. In mode 1, C1 and C2 lead to Q/A and
        // Issue; in mode 2, C1, C2 and C3 lead to Issue, Complete and Q/A. Modes 3 and 4 show only
        // C1. Any other mode keeps the initial labels.
        if (mode == 1) {
            cmdDocControl1.setText("Q/A");
            cmdDocControl2.setText("Issue");
            cmdDocControl3.setVisible(false);
            cmdDocControl3.setEnabled(false);
        } else if (mode == 2) {
            cmdDocControl1.setText("Issues");
            cmdDocControl2.setText("Done");
            cmdDocControl3.setText("Q/A");
        } else if (mode == 3) {
            cmdDocControl1.setText("Done");
            cmdDocControl2.setVisible(false);
            cmdDocControl2.setEnabled(false);
            cmdDocControl3.setVisible(false);
            cmdDocControl3.setEnabled(false);
        } else if (mode == 4) {
            cmdDocControl1.setText("Done");
            cmdDocControl2.setVisible(false);
            cmdDocControl2.setEnabled(false);
            cmdDocControl3.setVisible(false);
            cmdDocControl3.setEnabled(false);
        }

    }
    
    /**
     * Table rows are built in the same order as attrdef's values, so the selected row index picks
     * the matching ValueDefinition; with no selection nothing opens.
     */
    private void doComment() {
        int row = tableExtract.getSelectedRow();
        if (row >= 0) {
            ValueDefinition value = attrdef.getValues().get(row);
            new DiagExtractionComment(this, true, session, value).setVisible(true);
        }
    }
    
    /**
     * Relies on attrdef, which is set in treeDocumentValueChanged, the same place that enables the
     * row buttons.
     */
    private void doRemoveRow() {
        int row = tableExtract.getSelectedRow();
        // the last remaining row is never removed
        if (attrdef.getValues().size() != 1 && row >= 0) {
            ValueDefinition value = attrdef.getValues().get(row);
            // A value with a nonzero id is kept in values_del after leaving the visible list; a
            // value with id 0 is dropped outright.
            if (value.getId() != 0) {
                attrdef.getValues_del().add(value);
            }
            attrdef.getValues().remove(row);
        }
        // The table is rebuilt from the values list so that row indexes match it again, even when
        // nothing was removed.
        buildTable();
    }
    
    private void doAddRow() {
        ValueDefinition value = new ValueDefinition();
        // The new blank value goes to the end and shows as the last table row after the rebuild.
        attrdef.getValues().add(value);
        buildTable();        
    }
    
    private void doClose() {
        // Yes saves then closes, No closes without saving, and Cancel keeps the frame open.
        // Dismissing the dialog returns CLOSED_OPTION, which falls through like No and closes
        // without saving.
        int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
        if (res == JOptionPane.YES_OPTION) {
            save();
        } else if (res == JOptionPane.CANCEL_OPTION) {
            return;
        }
        setVisible(false);
        // dispose fires windowClosed, whose handler removes this frame from the session's list.
        dispose();
    }
        
    private void doControl1() {
        // Same prompt as doClose: Cancel aborts the status change, while No skips saving but still
        // changes the status.
        int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
        if (res == JOptionPane.YES_OPTION) {
            save();
        } else if (res == JOptionPane.CANCEL_OPTION) {
            return;
        }

        // DocumentDAO takes parallel arrays of document ids and old status strings plus a count,
        // here one document paired with the old status string chosen by mode.
        int doclist[] = new int[1];
        doclist[0] = document.getId();
        String oldStatus[] = new String[1];

        if (mode == 1) { //from my document to Q/A
            oldStatus[0] = "Checked Out";
            DocumentDAO.documentMyDocToQA(doclist, oldStatus, 1, session);
        } else if (mode == 2) { //from my document to Issue status
            oldStatus[0] = "C/O - Q/A";
            DocumentDAO.documentMyDocToIssue(doclist, oldStatus, 1, session);
        } else if (mode == 3) { //from my document to Q/A
            oldStatus[0] = "C/O - Issue";
            DocumentDAO.documentMyDocToQA(doclist, oldStatus, 1, session);
        } else if (mode == 4) { //from my document to Complete
            oldStatus[0] = "C/O - Complete";
            DocumentDAO.documentMyDocToComplete(doclist, oldStatus, 1, session);
        }

        // The frame closes in every mode, including modes with no transition.
        setVisible(false);
        dispose();
    }
    
    /**
     * Only modes 1 and 2 have a transition here; modes 3 and 4 hide and disable this button.
     */
    private void doControl2() {
        int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
        if (res == JOptionPane.YES_OPTION) {
            save();
        } else if (res == JOptionPane.CANCEL_OPTION) {
            return;
        }

        int doclist[] = new int[1];
        doclist[0] = document.getId();
        String oldStatus[] = new String[1];

        if (mode == 1) { //from my document to Issue
            oldStatus[0] = "Checked Out";
            DocumentDAO.documentMyDocToIssue(doclist, oldStatus, 1, session);
        } else if (mode == 2) { //from my document to Complete
            oldStatus[0] = "C/O - Q/A";
            DocumentDAO.documentMyDocToComplete(doclist, oldStatus, 1, session);
        }

        setVisible(false);
        dispose();
    }
    
    /**
     * Only mode 2 has a transition, matching the Q/A label this button gets in that mode; modes 1,
     * 3 and 4 hide it.
     */
    private void doControl3() {
        int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
        if (res == JOptionPane.YES_OPTION) {
            save();
        } else if (res == JOptionPane.CANCEL_OPTION) {
            return;
        }

        int doclist[] = new int[1];
        doclist[0] = document.getId();
        String oldStatus[] = new String[1];

        if (mode == 2) { //from Q/A back to Q/A
            oldStatus[0] = "C/O - Q/A";
            DocumentDAO.documentMyDocToQA(doclist, oldStatus, 1, session);
        }

        setVisible(false);
        dispose();
    }
            
    /**
     * Each call sets a fresh read-only model, so the data always comes from attrdef's values
     * rather than the previous table. Each value position becomes a pair of table columns: the
     * text, then a lock check box.
     */
    private void buildTable() {
        //this function is used to build the jtable based on the current active attribute definition
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };

        tableExtract.setModel(model);

        // attribute_type is used as the number of values per row, with 18 capped to 9 shown. For
        // type 5 the table has 10 columns, with value k at column 2(k-1) and its lock at column
        // 2(k-1)+1.
        int len = attrdef.getAttribute_type();
        if (len == 18) {
            len = 9;
        }

        for (int i = 0; i < len; i++) {
            String columnName = Integer.toString(i);
            // Headers come from attribute_options where an entry exists for that index, otherwise
            // the index itself (0, 1, …); each lock column gets an empty header.
            if (attrdef.getAttribute_options().size() > i) {
                columnName = attrdef.getAttribute_options().get(i);
            }
            model.addColumn(columnName);
            model.addColumn("");
        }

        for (int i = 0; i < len; i++) {
            // JTable rebuilds its column model whenever a new model is set, so columns i*2 and
            // i*2+1 exist by now.
            TableColumn col = tableExtract.getColumnModel().getColumn(i * 2);
            col.setCellRenderer(new DefaultTableCellRenderer() {

                public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int row, int column) {
                    // Renderers sit only on even columns, and column / 2 + 1 gives the 1-based
                    // value index, so column 4 reads comment2 of value 3. "i" tints the cell red,
                    // "a" tints it blue, and anything else clears the tint.
                    if (attrdef != null && (column % 2) != 1) {
                        String st = attrdef.getValues().get(row).getComment2((column / 2) + 1);
                        if (st.equals("i")) {
                            this.setBackground(new Color(255, 192, 192));
                        } else if (st.equals("a")) {
                            this.setBackground(new Color(192, 192, 255));
                        } else {
                            setBackground(null);
                        }
                    } else {
                        this.setBackground(null);
                    }
                    // DefaultTableCellRenderer.setBackground also stores the colour as its
                    // unselected background, which this super call applies. Null falls back to the
                    // table's own background, and a selected cell still shows the selection
                    // colour.
                    super.getTableCellRendererComponent(t, v, s, f, row, column);
                    return this;
                }
            });
            col = tableExtract.getColumnModel().getColumn(i * 2 + 1);
            // Lock columns borrow JTable's Boolean renderer so they draw as 20-pixel check boxes;
            // the model's isCellEditable returns false, so they stay read-only despite the editor.
            col.setCellRenderer(tableExtract.getDefaultRenderer(Boolean.class));
            col.setCellEditor(tableExtract.getDefaultEditor(Boolean.class));
            col.setPreferredWidth(20);
            col.setMaxWidth(20);

        }

        for (int i = 0; i < attrdef.getValues().size(); i++) {
            ValueDefinition value = attrdef.getValues().get(i);
            // The array is sized from the raw attribute_type, so type 18 gives 36 slots with only
            // 18 filled; DefaultTableModel.addRow sizes each row to its column count.
            Object[] row = new Object[attrdef.getAttribute_type() * 2];
            for (int j = 0; j < len; j++) {
                row[j * 2] = value.getValue(j + 1);
                // Locks are stored as Boolean objects so that the check box renderer applies.
                row[j * 2 + 1] = new Boolean(value.isLock(j + 1));
            }
            model.addRow(row);
        }
    }
    
    /**
     * Crops one page image per value position and opens DiagValidator for the value. Position k
     * from 1 to attribute_type reads getCoord(k), a comma list of page, x1, y1, x2, y2;
     * "2,10,20,110,60" crops page 2 from (10,20) to (110,60). An empty or null coordinate adds
     * null, so images keeps one slot per position. Fewer than five fields, or text that is not an
     * integer, throws.
     */
    private DiagValidator showValidatorforValue(AttributeDefinition attrdef, ValueDefinition valuedef) throws NumberFormatException, HeadlessException {
        List<BufferedImage> images = new ArrayList<BufferedImage>();
        for (int i = 0; i < attrdef.getAttribute_type(); i++) {
            String coords = valuedef.getCoord(i + 1);
            int page = -1, x1 = 0, y1 = 0, x2 = 0, y2 = 0;
            if (coords != null && !coords.isEmpty()) {
                String[] coordArray = coords.split(",");
                page = Integer.parseInt(coordArray[0]);
                x1 = Integer.parseInt(coordArray[1]);
                y1 = Integer.parseInt(coordArray[2]);
                x2 = Integer.parseInt(coordArray[3]);
                y2 = Integer.parseInt(coordArray[4]);
            }
            if (page != -1) {
                images.add(imagePanel.extractRect(page, x1, y1, x2, y2));
            } else {
                images.add(null);
            }
        }
        DiagValidator dv = new DiagValidator(this, true, document.getCompany_id(), attrdef, images, valuedef, session.getConn());
        dv.setVisible(true);
        // Once control returns from the dialog, a HOSPITAL value's company id is copied to the
        // document in memory; the document row is only updated by save.
        if (attrdef.getAttribute_name().equals("HOSPITAL") && !valuedef.getValue(2).isEmpty()) {
            document.setCompany_id(Integer.parseInt(valuedef.getValue(2)));
        }
        return dv;
    }
    
    /**
     * Walks categories in getCategory_list order and attributes in getAttributes order, so values
     * are offered in template order rather than map order. Each value not yet fully validated
     * opens a validator, and the walk stops as soon as a dialog reports that it should not
     * proceed.
     */
    public void validationWizard() {
        boolean atLeastOne = false;
        for (String categoryName : td.getCategory_list()) {
            CategoryDefinition c = td.getList().get(categoryName);
            for (String attributeName : c.getAttributes()) {
                AttributeDefinition a = c.getList().get(attributeName);
                for (ValueDefinition v : a.getValues()) {
                    if (!v.hasAllValidated()) {
                        atLeastOne = true;
                        DiagValidator dv = showValidatorforValue(a, v);
                        if (!dv.isProceed()) {
                            return;
                        }
                    }
                }
            }
        }
        // Shown only when no value needed validation; a walk that opened any dialog shows nothing,
        // whether it finished or stopped.
        if (atLeastOne == false) {
            JOptionPane.showMessageDialog(this, "This document has been completely validated.");
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        split1 = new javax.swing.JSplitPane();
        scrollEditor = new javax.swing.JScrollPane();
        split2 = new javax.swing.JSplitPane();
        scrollTree = new javax.swing.JScrollPane();
        treeDocument = new javax.swing.JTree();
        scrollTable = new javax.swing.JScrollPane();
        tableExtract = new javax.swing.JTable();
        panelCmd = new javax.swing.JPanel();
        cmdStartValidation = new javax.swing.JButton();
        cmdSave = new javax.swing.JButton();
        cmdAddRow = new javax.swing.JButton();
        cmdRemoveRow = new javax.swing.JButton();
        cmdComment = new javax.swing.JButton();
        cmdDocControl1 = new javax.swing.JButton();
        cmdDocControl2 = new javax.swing.JButton();
        cmdDocControl3 = new javax.swing.JButton();
        cmdMExtract = new javax.swing.JButton();
        cmdMIssue = new javax.swing.JButton();
        cmdMComplete = new javax.swing.JButton();
        cmdMClear = new javax.swing.JButton();
        cmdClose = new javax.swing.JButton();
        panelSearch = new javax.swing.JPanel();
        txtSearch = new javax.swing.JTextField();
        labelSearch = new javax.swing.JLabel();
        cmdFind = new javax.swing.JButton();
        cmdNext = new javax.swing.JButton();
        cmdZoomIn = new javax.swing.JButton();
        cmdZoomOut = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Document Extraction");
        // windowClosed, not windowClosing, is hooked, so the handler runs after dispose however
        // the frame was closed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        split1.setDividerLocation(450);
        split1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        split1.setTopComponent(scrollEditor);

        split2.setDividerLocation(280);

        treeDocument.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                treeDocumentValueChanged(evt);
            }
        });
        scrollTree.setViewportView(treeDocument);

        split2.setLeftComponent(scrollTree);

        // Initial grid, replaced by initCustom before the frame is shown.
        tableExtract.setModel(new javax.swing.table.DefaultTableModel(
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
        tableExtract.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableExtractMouseClicked(evt);
            }
        });
        scrollTable.setViewportView(tableExtract);

        split2.setRightComponent(scrollTable);

        split1.setRightComponent(split2);

        getContentPane().add(split1, java.awt.BorderLayout.CENTER);

        panelCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        cmdStartValidation.setText("START");
        cmdStartValidation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdStartValidationActionPerformed(evt);
            }
        });
        panelCmd.add(cmdStartValidation);

        cmdSave.setText("Save");
        cmdSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSaveActionPerformed(evt);
            }
        });
        panelCmd.add(cmdSave);

        cmdAddRow.setText("+ Row");
        cmdAddRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddRowActionPerformed(evt);
            }
        });
        panelCmd.add(cmdAddRow);

        cmdRemoveRow.setText("- Row");
        cmdRemoveRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRemoveRowActionPerformed(evt);
            }
        });
        panelCmd.add(cmdRemoveRow);

        cmdComment.setText("Comment");
        cmdComment.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCommentActionPerformed(evt);
            }
        });
        panelCmd.add(cmdComment);

        cmdDocControl1.setText("C1");
        cmdDocControl1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDocControl1ActionPerformed(evt);
            }
        });
        panelCmd.add(cmdDocControl1);

        cmdDocControl2.setText("C2");
        cmdDocControl2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDocControl2ActionPerformed(evt);
            }
        });
        panelCmd.add(cmdDocControl2);

        cmdDocControl3.setText("C3");
        cmdDocControl3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDocControl3ActionPerformed(evt);
            }
        });
        panelCmd.add(cmdDocControl3);

        cmdMExtract.setText("Mark Extract");
        cmdMExtract.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdMExtractActionPerformed(evt);
            }
        });
        panelCmd.add(cmdMExtract);

        cmdMIssue.setText("Mark Issue");
        cmdMIssue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdMIssueActionPerformed(evt);
            }
        });
        panelCmd.add(cmdMIssue);

        cmdMComplete.setText("Mark Complete");
        cmdMComplete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdMCompleteActionPerformed(evt);
            }
        });
        panelCmd.add(cmdMComplete);

        cmdMClear.setText("Clear Mark");
        cmdMClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdMClearActionPerformed(evt);
            }
        });
        panelCmd.add(cmdMClear);

        cmdClose.setText("Close");
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });
        panelCmd.add(cmdClose);

        getContentPane().add(panelCmd, java.awt.BorderLayout.SOUTH);

        panelSearch.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

        txtSearch.setPreferredSize(new java.awt.Dimension(50, 22));
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSearchKeyTyped(evt);
            }
        });
        panelSearch.add(txtSearch);

        labelSearch.setText("of:  ");
        panelSearch.add(labelSearch);

        cmdFind.setText("Previous");
        cmdFind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdFindActionPerformed(evt);
            }
        });
        panelSearch.add(cmdFind);

        cmdNext.setText("Next");
        cmdNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdNextActionPerformed(evt);
            }
        });
        panelSearch.add(cmdNext);

        cmdZoomIn.setText("Zoom In");
        cmdZoomIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdZoomInActionPerformed(evt);
            }
        });
        panelSearch.add(cmdZoomIn);

        cmdZoomOut.setText("Zoom Out");
        cmdZoomOut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdZoomOutActionPerformed(evt);
            }
        });
        panelSearch.add(cmdZoomOut);

        getContentPane().add(panelSearch, java.awt.BorderLayout.NORTH);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 930 by 720 frame; on a 1920 by 1080 screen it sits at (495, 180).
        setBounds((screenSize.width-930)/2, (screenSize.height-720)/2, 930, 720);
    }

    private boolean clickExtract = true;    

    private void txtSearchKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyTyped
        if (evt.getKeyChar() == '\n') {
        }
    }//GEN-LAST:event_txtSearchKeyTyped

    private void cmdFindActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdFindActionPerformed
    }//GEN-LAST:event_cmdFindActionPerformed

    private void cmdNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdNextActionPerformed
    }//GEN-LAST:event_cmdNextActionPerformed

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
    doClose();
    }//GEN-LAST:event_cmdCloseActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // This runs once the frame is disposed, by its own close control, its Close and status
        // buttons, or logout.
        session.getExtFrame().remove(this);
}//GEN-LAST:event_formWindowClosing

    private void cmdSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSaveActionPerformed
        save();
    }//GEN-LAST:event_cmdSaveActionPerformed

    private void cmdDocControl3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdDocControl3ActionPerformed
    doControl3();
    }//GEN-LAST:event_cmdDocControl3ActionPerformed

    private void cmdDocControl2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdDocControl2ActionPerformed
        doControl2();
    }//GEN-LAST:event_cmdDocControl2ActionPerformed

    private void cmdDocControl1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdDocControl1ActionPerformed
        doControl1();
    }//GEN-LAST:event_cmdDocControl1ActionPerformed

    private void cmdCommentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCommentActionPerformed
        doComment();
    }//GEN-LAST:event_cmdCommentActionPerformed

    private void cmdMClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdMClearActionPerformed
        // Status codes follow the button labels: 0 clear, 1 extract, 2 issue, 3 complete. They
        // apply to the selected attribute only, and do nothing while none is selected.
        if (attrdef != null) attrdef.setStatus(0);
    }//GEN-LAST:event_cmdMClearActionPerformed

    private void cmdMCompleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdMCompleteActionPerformed
        if (attrdef != null) attrdef.setStatus(3);
    }//GEN-LAST:event_cmdMCompleteActionPerformed

    private void cmdMIssueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdMIssueActionPerformed
        if (attrdef != null) attrdef.setStatus(2);
    }//GEN-LAST:event_cmdMIssueActionPerformed

    private void cmdMExtractActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdMExtractActionPerformed
        if (attrdef != null) attrdef.setStatus(1);
    }//GEN-LAST:event_cmdMExtractActionPerformed

    private void cmdRemoveRowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdRemoveRowActionPerformed
        doRemoveRow();
    }//GEN-LAST:event_cmdRemoveRowActionPerformed

    private void cmdAddRowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdAddRowActionPerformed
        doAddRow();
    }//GEN-LAST:event_cmdAddRowActionPerformed

    /**
     * Works on attrdef and the selected row, so it expects an attribute's values in the table. A
     * double click opens the validator for that row's value, then rebuilds the table and repaints
     * the tree so changed values and statuses show. A single click highlights where the clicked
     * value lies in the page images.
     */
    private void tableExtractMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableExtractMouseClicked
        int row = tableExtract.getSelectedRow();
        int col = tableExtract.getSelectedColumn();

        if (evt.getClickCount() == 2) {
            ValueDefinition v = attrdef.getValues().get(row);
            showValidatorforValue(attrdef, v);
            buildTable();
            treeDocument.repaint();
        } else {
            // A value column and its lock column share an index, so columns 4 and 5 both read
            // coordinate 3. Without coordinates, page stays -1 and nothing is highlighted.
            String coords = attrdef.getValues().get(row).getCoord((col / 2) + 1);
            int page = -1, x1 = 0, y1 = 0, x2 = 0, y2 = 0;
            if (coords != null && !coords.isEmpty()) {
                String[] coordArray = coords.split(",");
                page = Integer.parseInt(coordArray[0]);
                x1 = Integer.parseInt(coordArray[1]);
                y1 = Integer.parseInt(coordArray[2]);
                x2 = Integer.parseInt(coordArray[3]);
                y2 = Integer.parseInt(coordArray[4]);
            }
            if (page != -1) {
                imagePanel.highlightRect(page, x1, y1, x2, y2);
            }
        }
    }//GEN-LAST:event_tableExtractMouseClicked

    private void treeDocumentValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_treeDocumentValueChanged
        // Reads the tree stored in treeDocument, which after initCustom is the template tree
        // rather than the initial one.
        javax.swing.tree.TreePath path = treeDocument.getSelectionPath();
        
        // Cleared first, so a null path (selection removed) leaves attrdef null while the shown
        // table and button states stay as they were.
        this.attrdef = null;
        if (path != null) {
            int depth = path.getPathCount();
            // Depth 3 is root, category, attribute. The category node's text is the key into td,
            // and the attribute text is trimmed before lookup, so node labels must equal the
            // definition names.
            if (depth == 3) {
                String cat = path.getPathComponent(1).toString();
                String attr = path.getPathComponent(2).toString().trim();
                CategoryDefinition catr = td.getList().get(cat);
                this.attrdef = catr.getList().get(attr);

                buildTable();
                
                // Attribute types 3 and 4 keep the row and comment buttons disabled; every other
                // type enables them.
                if (attrdef.getAttribute_type() == 3 || attrdef.getAttribute_type() == 4) {
                    cmdAddRow.setEnabled(false);
                    cmdRemoveRow.setEnabled(false);
                    cmdComment.setEnabled(false);
                } else {                                            
                    cmdAddRow.setEnabled(true);
                    cmdRemoveRow.setEnabled(true);                    
                    cmdComment.setEnabled(true);
                }

            } else {
                // A root or category selection shows a CustomTableModel again and disables the row
                // and comment buttons.
                tableExtract.setModel(new CustomTableModel());
                
                cmdAddRow.setEnabled(false);
                cmdRemoveRow.setEnabled(false);
                cmdComment.setEnabled(false);
            }
        }
    }//GEN-LAST:event_treeDocumentValueChanged

    private void cmdZoomInActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdZoomInActionPerformed
        imagePanel.zoomIn();
    }//GEN-LAST:event_cmdZoomInActionPerformed

    private void cmdZoomOutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdZoomOutActionPerformed
        imagePanel.zoomOut();
    }//GEN-LAST:event_cmdZoomOutActionPerformed

    private void cmdStartValidationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdStartValidationActionPerformed
        validationWizard();
    }//GEN-LAST:event_cmdStartValidationActionPerformed
    
    private AppSession session;            
    private int number = 0;
    /**
     * Ranges over 1 to 4 in the shown code; it picks the status button labels in initCustom and
     * the DocumentDAO transition in doControl1 to doControl3.
     */
    private int mode = 0;
    private boolean modified = false;
    private SearchHandler sh = null;
    private int location = 0;
    private Document document;
    /**
     * Extraction template for this document, loaded in initCustom and written by save; both the
     * tree renderer and the value table read it.
     */
    private TypeDefinition td;
    
    /**
     * Attribute selected in the tree, or null; shared by buildTable, the row, comment and mark
     * buttons and the table click handler.
     */
    private AttributeDefinition attrdef;
    /**
     * Built in initView from the semicolon-separated page names; it supplies validator crops,
     * click highlights and zoom.
     */
    private DocumentImagePanel imagePanel;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdAddRow;
    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdComment;
    private javax.swing.JButton cmdDocControl1;
    private javax.swing.JButton cmdDocControl2;
    private javax.swing.JButton cmdDocControl3;
    private javax.swing.JButton cmdFind;
    private javax.swing.JButton cmdMClear;
    private javax.swing.JButton cmdMComplete;
    private javax.swing.JButton cmdMExtract;
    private javax.swing.JButton cmdMIssue;
    private javax.swing.JButton cmdNext;
    private javax.swing.JButton cmdRemoveRow;
    private javax.swing.JButton cmdSave;
    private javax.swing.JButton cmdStartValidation;
    private javax.swing.JButton cmdZoomIn;
    private javax.swing.JButton cmdZoomOut;
    private javax.swing.JLabel labelSearch;
    private javax.swing.JPanel panelCmd;
    private javax.swing.JPanel panelSearch;
    private javax.swing.JScrollPane scrollEditor;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JScrollPane scrollTree;
    private javax.swing.JSplitPane split1;
    private javax.swing.JSplitPane split2;
    private javax.swing.JTable tableExtract;
    private javax.swing.JTree treeDocument;
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
