/*
 * Shows a scanned invoice beside a tree of extraction categories and one table per attribute,
 * where the user checks, edits, merges and validates extracted fields and links each bill line to
 * a catalogue item of a matched hospital. After the constructor, postConstruction must run: it
 * loads the type definition td for the document, builds the tree and one MyTable per BILL
 * attribute, then asks the user to confirm the hospital, whose id drives a background thread that
 * fuzzy-matches the bill lines. Selecting an attribute in the tree sets attrdef and tableExtract,
 * which the buttons, popup menus and dialogs then act on. Matches are kept in matchedItems, shared
 * by the matcher thread and the table renderers, and each matched item id is also written to value
 * field 10 of its row, where a later run with recheck false reads it back. The control buttons
 * optionally save, move the document to a status chosen by mode, and close the frame.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.dao.InvoiceLineItemDAO;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.data.ExtractionDAO;
import com.galmetor.extraction.data.InvoiceLineItem;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.CategoryDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.imageview.DocumentImagePanel;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTreeNodeR;
import com.galmetor.extraction.ui.control.DocumentXML;
import com.galmetor.extraction.ui.control.toolBuildExtractionTree;
import com.galmetor.extraction.ui.extractiondialog.DiagExtractionComment;
import com.galmetor.extraction.ui.extractiondialog.SearchHandler;
import com.galmetor.tools.Conn;
import com.galmetor.tools.Pair;
import com.galmetor.umran_additions.Common;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JDateChooserCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

/**
 * Screen for invoice extraction.
 *
 */
public class FrameInvoiceExtraction extends javax.swing.JFrame {
	
	/**
	 * Two date formats for the BILL_ITEM date column; a table's dtFmt points at one of them. The
	 * same text differs between them: "03/04/2015" is 4 March under the US pattern and 3 April
	 * under the UK one.
	 */
	private final SimpleDateFormat US_SHORT_DATE = new SimpleDateFormat("MM/dd/yyyy");
	private final SimpleDateFormat UK_SHORT_DATE = new SimpleDateFormat("dd/MM/yyyy");
	
	private final int saveMatchCol = 9;
	private Document document;
	/**
	 * Definition tree for this document, filled from the XML definition and the stored extraction
	 * in initCustom; every table, dialog and save call reads and writes its categories, attributes
	 * and values.
	 */
	private TypeDefinition td;
	
	/**
	 * Attribute currently chosen in the tree; treeDocumentValueChanged resets it to null when the
	 * selection is not at attribute depth, so the mark buttons and row buttons then have nothing
	 * to act on.
	 */
	private AttributeDefinition attrdef;
	@SuppressWarnings("unused")
	private boolean clickExtract = true;
	private AppSession session; // session
	private int number = 0; // number (of pair) if defined on creation, else 0
	private int mode = 0; // mode as passed in constructor
	@SuppressWarnings("unused")
	private boolean modified = false; // has the data been modified
	@SuppressWarnings("unused")
	private SearchHandler sh = null; // search text
	private int location = 0; // location of search
	private DocumentImagePanel imagePanel;
	/**
	 * Hospital the user confirmed in DiagCompanyMatcher; its id (a numeric string) feeds every
	 * line search and its sector and id prefill the new-item dialogs. It stays null until the user
	 * confirms a match.
	 */
	private CompanyView matchedHospital;
	/**
	 * Per bill row, the catalogue item it is linked to and the match confidence in percent;
	 * synchronized because the matcher thread writes it while the event thread renders tables from
	 * it.
	 */
	private Map<ValueDefinition, Pair<InvoiceLineItem, Double>> matchedItems;
	/**
	 * Zero-based positions of the item code and description among the BILL_ITEM attribute options;
	 * the matching value field is always the position plus one, since value fields start at 1.
	 */
	private int codeColIndex = -1;
	private int descColIndex = -1;

	/**
	 * Table currently shown in scrollTable; it is one of the tables in attrTables, swapped in when
	 * the tree selection changes.
	 */
	private MyTable tableExtract = null;
	/**
	 * One table per BILL attribute, built once in initCustom and reused on each tree selection, so
	 * a table's date format and layout survive switching between attributes.
	 */
	private HashMap<AttributeDefinition, MyTable> attrTables;
	
	/**
	 * Creates new form FrameInvoiceExtraction
	 */
	public FrameInvoiceExtraction(Document doc, AppSession session, int mode, int number) {
		// Makes two-digit years parse into 2000–2099 in both formats, e.g. "03/04/15" becomes
		// 2015, not 1915.
		Calendar cal = Calendar.getInstance();
		cal.set(2000, Calendar.JANUARY, 01, 00, 00, 00);
		US_SHORT_DATE.set2DigitYearStart(cal.getTime());
		UK_SHORT_DATE.set2DigitYearStart(cal.getTime());
		this.session = session;
		this.document = doc;
		this.mode = mode;
		this.number = number;
		
		// Builds only the widgets; anything needing document data is deferred to postConstruction,
		// which the caller must invoke afterwards.
		initComponents();

	}

	/**
	 * Must be called once after the constructor. initCustom has to come first because the tree
	 * renderer needs td, and initView then loads the document images into the top pane.
	 */
	public void postConstruction() {
		// call initcustom
		initCustom();

		// create custom tree renderer
		treeDocument.setCellRenderer(new CustomTreeNodeR(td));
		initView();
	}

	/**
	 * Field 2 of the first HOSPITAL row holds the company id as text, and a non-numeric value
	 * throws NumberFormatException. Save, and the close and status buttons when the user chooses
	 * to save, write the company id to the document this way.
	 */
	public void save() throws NumberFormatException {

		//save the hospital's company id to the document
		for (CategoryDefinition c : td.getList().values()) {
			for (AttributeDefinition a : c.getList().values()) {
				if (a.getAttribute_name().equals("HOSPITAL")) {
					if (!a.getValues().get(0).getValue(2).isEmpty()) {
						document.setCompany_id(Integer.parseInt(a.getValues().get(0).getValue(2)));
						// The document row is written before the extraction so the company id
						// change is stored even though ExtractionDAO.save is a separate call.
						DocumentDAO.update(document, session.getConn());
					}
				}
			}
		}
		
		// Runs whether or not a HOSPITAL value was found, saving all categories of td.
		ExtractionDAO.save(td, session);
	}

	private void initView() {

		// pass the pdfs we're working on
		imagePanel = new DocumentImagePanel(document.getDocument_name().split(";"));
		scrollEditor.setViewportView(imagePanel);
		// Resets the page search controls to "1 of 0" until a search is made.
		txtSearch.setText("1");
		labelSearch.setText(" of: 0");
	}

	private void initCustom() {

		// Row and comment buttons stay disabled until an attribute node is picked in the tree.
		cmdAddRow.setEnabled(false);
		cmdRemoveRow.setEnabled(false);
		cmdComment.setEnabled(false);
		setTitle("Document Extraction : " + document.getDocument_name() + " : " + Integer.toString(document.getId()));

		// The tree layout is always read from this one definition type, whatever the document
		// type.
		String treeType = "KURNIA_INV";
		
		// load tree definition
		DocumentXML dxml = new DocumentXML(treeType);
		td = dxml.getTd();
		// The document id, company and year are set on td before ExtractionDAO.load, which reads
		// the stored extraction for this document into it.
		td.setDocument(document.getId());
		// add document company and year to TD
		td.setCompany_id(document.getCompany_id());
		td.setDocument_year(document.getDocument_year());
		ExtractionDAO.load(td, session.getConn());
		// Replaces the tree created in initComponents with a new instance, so the selection
		// listener has to be added again to this new tree.
		treeDocument = toolBuildExtractionTree.buildTree(treeType, td);
		scrollTree.setViewportView(treeDocument);

		treeDocument.addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent evt) {
				treeDocumentValueChanged(evt);
			}
		});
		
		// initialise control buttons
		if (mode == 1) {
			cmdDocControl1.setText("Q/A");
			cmdDocControl2.setText("Issue");
			cmdDocControl3.setVisible(false);
			cmdDocControl3.setEnabled(false);
		}

		if (mode == 2) {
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
		
		CategoryDefinition bill = td.getList().get("BILL");
		AttributeDefinition bill_items = bill.getList().get("BILL_ITEM");
		// The BILL_ITEM option names are the table columns; their positions locate the code and
		// description fields used by matching and rendering.
		List<String> colNames = bill_items.getAttribute_options();
		for (int i=0;i<colNames.size();i++) {
			if (colNames.get(i).equals("10B_ITEM_CODE"))
				codeColIndex = i;
			if (colNames.get(i).equals("10B_ITEM_DESCRIPTION"))
				descColIndex = i;
			
			// Stops scanning once both columns are found; e.g. with code at 2 and description at 3
			// the loop ends after index 3.
			if (codeColIndex >= 0 && descColIndex >= 0)
				break;
		}
		// Returning here leaves matchedItems and attrTables unset and skips hospital matching, so
		// no bill tables exist for the tree to show.
		if (codeColIndex < 0) {
			JOptionPane.showMessageDialog(FrameInvoiceExtraction.this, "Document XML is corrupt.\nUnable to find the ITEM CODE (10B_ITEM_CODE) Column.");
			return;
		}
		if (descColIndex < 0) {
			JOptionPane.showMessageDialog(FrameInvoiceExtraction.this, "Document XML is corrupt.\nUnable to find the ITEM DESCRIPTION (10B_ITEM_DESCRIPTION) Column.");
			return;
		}
		
		// Sized to the current number of bill rows; keys are the row ValueDefinition objects
		// themselves.
		matchedItems = Collections.synchronizedMap(new HashMap<ValueDefinition, Pair<InvoiceLineItem, Double>>(bill_items.getValues().size()));
		attrTables = new HashMap<>(bill.getList().size());
		// One MyTable per attribute of the BILL category, keyed by the attribute object the tree
		// selection later looks up.
		for (Iterator<String> billIt=bill.getList().keySet().iterator();billIt.hasNext();) {
			String attrName = billIt.next();
			AttributeDefinition attr = bill.getList().get(attrName);
			
			attrTables.put(attr, new MyTable(attr));
		}
		
		// Last step of setup: hospital confirmation, which in turn starts line matching.
		findAndMatchHospital();
	}

	private void doComment() {

		// Opens the comment dialog for the selected row of the shown table; nothing happens when
		// no row is selected (-1).
		int row = tableExtract.getSelectedRow();
		if (row >= 0) {
			ValueDefinition value = attrdef.getValues().get(row);
			new DiagExtractionComment(this, true, session, value).setVisible(true);
		}
	}

	private void doRemoveRow(int row) {

		// The last remaining row is never removed. A row with a non-zero id is queued in
		// values_del so its deletion can be stored; a new row (id 0) is simply dropped. Its match
		// entry is discarded too.
		if (attrdef.getValues().size() != 1) {
			if (row >= 0) {
				ValueDefinition value = attrdef.getValues().get(row);
				if (value.getId() != 0)
					attrdef.getValues_del().add(value);
				attrdef.getValues().remove(row);
				matchedItems.remove(value);
			}
		}
		// Rebuilds the table in every case, even when nothing was removed.
		tableExtract.buildTable();
	}

	private void doAddRow() {
		// Appends an empty value at the end of the selected attribute's list and rebuilds the
		// table to show it.
		ValueDefinition value = new ValueDefinition();
		attrdef.getValues().add(value);
		tableExtract.buildTable();
	}

	private void doClose() {

		// Yes saves then closes, Cancel keeps the frame open, and No or closing the dialog closes
		// without saving.
		int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
		if (res == JOptionPane.YES_OPTION)
			save();
		else if (res == JOptionPane.CANCEL_OPTION)
			return;
		setVisible(false);
		dispose();
	}

	/**
	 * Status change for button 1: mode 1 goes to Q/A, mode 2 to Issue, mode 3 to Q/A, mode 4 to
	 * Complete; each passes the status the document is expected to hold now.
	 */
	private void doControl1() {
		// save data?
		int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
		if (res == JOptionPane.YES_OPTION)
			save();
		else if (res == JOptionPane.CANCEL_OPTION)
			return;

		// change status to current
		int[] doclist = new int[1];
		doclist[0] = document.getId();
		String[] oldStatus = new String[1];

		// A mode outside 1–4 changes no status but the frame still closes below.
		if (mode == 1) {
			oldStatus[0] = "Checked Out";
			DocumentDAO.documentMyDocToQA(doclist, oldStatus, 1, session);
		} else if (mode == 2) {
			oldStatus[0] = "C/O - Q/A";
			DocumentDAO.documentMyDocToIssue(doclist, oldStatus, 1, session);
		} else if (mode == 3) {
			oldStatus[0] = "C/O - Issue";
			DocumentDAO.documentMyDocToQA(doclist, oldStatus, 1, session);
		} else if (mode == 4) {
			oldStatus[0] = "C/O - Complete";
			DocumentDAO.documentMyDocToComplete(doclist, oldStatus, 1, session);
		}

		// close
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Status change for button 2: mode 1 goes to Issue and mode 2 to Complete; other modes change
	 * nothing before closing.
	 */
	private void doControl2() {
		// save data?
		int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
		if (res == JOptionPane.YES_OPTION)
			save();
		else if (res == JOptionPane.CANCEL_OPTION)
			return;

		// change status
		int[] doclist = new int[1];
		doclist[0] = document.getId();
		String[] oldStatus = new String[1];

		if (mode == 1) {
			oldStatus[0] = "Checked Out";
			DocumentDAO.documentMyDocToIssue(doclist, oldStatus, 1, session);
		} else if (mode == 2) {
			oldStatus[0] = "C/O - Q/A";
			DocumentDAO.documentMyDocToComplete(doclist, oldStatus, 1, session);
		}

		// close
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Status change for button 3, which only mode 2 shows: the document goes back to Q/A.
	 */
	private void doControl3() {
		// save data?
		int res = JOptionPane.showConfirmDialog(this, "Save Changes?");
		if (res == JOptionPane.YES_OPTION)
			save();
		else if (res == JOptionPane.CANCEL_OPTION)
			return;

		// change status
		int[] doclist = new int[1];
		doclist[0] = document.getId();
		String[] oldStatus = new String[1];

		if (mode == 2) {
			oldStatus[0] = "C/O - Q/A";
			DocumentDAO.documentMyDocToQA(doclist, oldStatus, 1, session);
		}

		// close
		this.setVisible(false);
		this.dispose();
	}
	
	private void findAndMatchHospital() {
		// Only documents with type1 10 and type2 2 are matched; any other type shows a message and
		// closes the frame.
		if (document.getDocument_type1() != 10 || document.getDocument_type2() != 2) {
			JOptionPane.showMessageDialog(FrameInvoiceExtraction.this, "Document is not an invoice.\nMatching is currently only implemented for invoices.");
			this.setVisible(false);
			this.dispose();
			return;
		}
		
		CategoryDefinition bill = td.getList().get("BILL");
		// The extracted hospital name is read from field 1 of the first value of this BILL
		// attribute.
		final AttributeDefinition extr_hosp_name = bill.getList().get("10B_EXTRACT_HOSPITAL_NAME");
		System.out.println("document company id = "+ td.getCompany_id());
		// This runs on the event thread after the current event. DiagCompanyMatcher is modal, so
		// it waits until the user closes it. A match locks the hospital name and starts line
		// matching with recheck false, so stored item ids are reused. No match closes the frame.
		Runnable th = new Runnable() {
			public void run() {
				// Read when the queued task runs, so it reflects whatever ExtractionDAO.load
				// placed in the first value.
				String foundName = extr_hosp_name.getValues().get(0).getValue(1);
				// avoid null when nothing was extracted
				if (foundName == null) foundName = "";
				DiagCompanyMatcher diagMatcher = new DiagCompanyMatcher(FrameInvoiceExtraction.this, true,
						foundName, session.getConn());
				// if match confirmed by user, keep the hospital and match the invoice lines against it
				if (diagMatcher.getMatch() != null) {
					matchedHospital = diagMatcher.getMatch();
					diagMatcher.dispose();
					
					// Replaces the extracted text with the catalogue name and locks field 1, so
					// the cell shows as locked.
					extr_hosp_name.getValues().get(0).setValue(1, matchedHospital.getCompany_name());
					extr_hosp_name.getValues().get(0).setLock(1, true);
					System.out.println("matched company id = " + matchedHospital.getId());
					// Passes null rows, so every bill row is considered.
					findAndMatchInvDescCol(Integer.parseInt(matchedHospital.getId()), null, false);
				}
				else {
					// if match not confirmed, close the frame
					setVisible(false);
					dispose();					
				}

			}
		};
		
		// Queued on the event thread so it runs after the current event finishes, once initCustom
		// and postConstruction have returned.
		SwingUtilities.invokeLater(th);
	}
	
	/**
	 * Links bill rows to catalogue items of the hospital given by companyId. checkRows limits the
	 * work to those row indexes (null means all rows); recheck true ignores a stored item id in
	 * field 10 and searches again. Work runs on a separate thread so the frame stays responsive.
	 */
	private void findAndMatchInvDescCol(final int companyId, final ArrayList<Integer> checkRows, final boolean recheck) {
		if (document.getDocument_type1() != 10 || document.getDocument_type2() != 2) {
			JOptionPane.showMessageDialog(FrameInvoiceExtraction.this, "Document is not an invoice.\nMatching is currently only implemented for invoices.");
			return;
		}
		
		Thread th = new Thread("Invoice Line Matcher Thread") {
		    public void run() {
		    	DiagWait waitDlgBox = null;
		    	CategoryDefinition bill = td.getList().get("BILL");
		    	AttributeDefinition bill_items = bill.getList().get("BILL_ITEM");
		    	// With checkRows, the loop counts list entries, not table rows; e.g. checkRows [4,
		    	// 7] gives two passes, for rows 4 and 7.
		    	int rowCount = checkRows != null ? checkRows.size() : bill_items.getValues().size();
		    	// A progress dialog appears only for more than five rows; short rechecks after
		    	// merge or add run without it.
		    	if (rowCount > 5) {
		    		waitDlgBox = new DiagWait(FrameInvoiceExtraction.this, "Matching invoice items...");
		    	}
		    	for (int i=0;i<rowCount;i++) {
		    		
		    		int row = (checkRows!=null)?checkRows.get(i).intValue():i;
		    		// When a row already holds an item id and recheck is false, that item is
		    		// loaded by id instead of searched, and non-numeric text in field 10 throws
		    		// NumberFormatException on this thread.
		    		if (!recheck && !bill_items.getValues().get(row).getValue(10).isEmpty()) {
		    			String strID = bill_items.getValues().get(row).getValue(10);
		    			InvoiceLineItem found_item = InvoiceLineItemDAO.getInvoiceItemID(session.getConn(), Integer.parseInt(strID));
						// A reused stored match is given 100 percent confidence, so it renders as
						// a full match.
						matchedItems.put(bill_items.getValues().get(row), new Pair<InvoiceLineItem, Double>(found_item, 100.0));
		    		}
		    		else {
		    			// Option positions are zero-based while value fields start at 1, hence the
		    			// +1.
		    			String code = bill_items.getValues().get(row).getValue(codeColIndex+1);
		    			String desc = bill_items.getValues().get(row).getValue(descColIndex+1);
		    			// Rows with neither code nor description are skipped without touching
		    			// their stored match or progress.
		    			if (code.isEmpty() && desc.isEmpty())
		    				continue;
		    			
		    			if (waitDlgBox != null)
		    				waitDlgBox.statusLbl.setText("Matching item: "+code+" "+desc);
		    			// Returns the candidate list and a confidence per candidate, searched
		    			// within this company only.
		    			Pair<ArrayList<InvoiceLineItem>, HashMap<InvoiceLineItem, Double>> ret = InvoiceLineItemDAO.fuzzySearchCodeDescription(companyId, code, desc, session.getConn());
		    			ArrayList<InvoiceLineItem> list = ret.getFirst();
		    			HashMap<InvoiceLineItem, Double> probMatch = ret.getSecond();
		    			
		    			ValueDefinition valDef = bill_items.getValues().get(row);
		    			if (!list.isEmpty()) {
		    				// The first candidate is taken; its confidence comes from the map and
		    				// is null if the map has no entry for it.
		    				InvoiceLineItem found_item = list.get(0);
		    				matchedItems.put(valDef, new Pair<InvoiceLineItem, Double>(found_item, probMatch.get(found_item)));
		    				// The item id is copied into field 10 so it is stored with the
		    				// extraction and reused by later non-recheck runs.
		    				valDef.setValue(10, Integer.toString(found_item.getId()));
		    			}
		    			else {
		    				// No candidate clears both the in-memory match and the stored id, so a
		    				// recheck can remove an earlier link.
		    				matchedItems.remove(valDef);
		    				valDef.setValue(10, "");
		    			}
		    			
		    			if (waitDlgBox != null)
		    				waitDlgBox.progressBar.setValue((i+1)*100/rowCount);
		    		}
		    	}
		    	System.out.println("Matching done");
		    	if (waitDlgBox != null)
		    		waitDlgBox.closeDialog();
		    	requestFocus();
		    	
		    	// Repaints only when the bill item table is the one in view; other tables don't
		    	// show matches.
		    	if (attrdef != null && attrdef.getAttribute_name().equals("BILL_ITEM"))
		    		tableExtract.repaintCells();
		    		
		    }
		};
		
		th.start();
	}

	/**
	 * Cuts the scanned region of each field of one value out of the page images and shows them in
	 * a modal validator. The dialog blocks until closed, and the caller reads isProceed from the
	 * returned dialog.
	 */
	private MyDiagValidator showValidatorforValue(AttributeDefinition attrdef, int row)
			throws NumberFormatException, HeadlessException {
		// collect the field images of one value and show the validator for it
		int len = attrdef.getAttribute_type(); // field len = required number
		// The attribute type gives the number of fields to collect, except that type 18 is treated
		// as 9 fields.
		if (len == 18)
			len = 9;
		ValueDefinition valuedef = attrdef.getValues().get(row);

		// create image collection and pass to diagvalidator
		ArrayList<BufferedImage> images = new ArrayList<BufferedImage>();
		for (int i = 0; i < len; i++) {
			// Coordinates are stored as "page,x1,y1,x2,y2"; an empty or missing string leaves page
			// at -1 and adds no image.
			String coords = valuedef.getCoord(i+1);
			int page = -1;
			int x1=0, y1=0, x2=0, y2=0;
			if (coords != null && !coords.isEmpty()) {
				String[] coordArray = coords.split(",");
				page = Integer.parseInt(coordArray[0]);
				x1 = Integer.parseInt(coordArray[1]);
				y1 = Integer.parseInt(coordArray[2]);
				x2 = Integer.parseInt(coordArray[3]);
				y2 = Integer.parseInt(coordArray[4]);
			}
			if (page != -1) {
				BufferedImage img = imagePanel.extractRect(page, x1, y1, x2, y2);
				images.add(img);
			} else {
				// A null entry keeps list positions aligned with field numbers, so image i still
				// belongs to field i+1.
				images.add(null);
			}
		}

		// Modal: setVisible below returns only after the user closes the validator.
		MyDiagValidator dv = new MyDiagValidator(this, true, document.getCompany_id(), 
				attrdef, images, valuedef, session.getConn(), row);
		dv.setVisible(true);

		// update the document's company id (in memory) from the validated hospital
		if (attrdef.getAttribute_name().equals("HOSPITAL") && !valuedef.getValue(2).isEmpty()) {
			document.setCompany_id(Integer.parseInt(valuedef.getValue(2)));
		}
		
		// Refreshes whichever table is shown, which may belong to a different attribute than the
		// one just validated.
		if (tableExtract != null)
			tableExtract.repaintCells();

		return dv;
	}

	/**
	 * Walks categories in td's category order and attributes in each category's order, opening the
	 * validator for each value that is not fully validated. The walk ends as soon as the user
	 * declines to proceed.
	 */
	public void validationWizard() {
		
		boolean atLeastOne = false; // at least one wasnt validated?
		for (String categoryName : td.getCategory_list()) {
			CategoryDefinition c = td.getList().get(categoryName);
			
			for (String attributeName : c.getAttributes()) {
				// attribute name
				AttributeDefinition a = c.getList().get(attributeName);
				for (int i=0;i<a.getValues().size();i++) {
					ValueDefinition v = a.getValues().get(i);
					if (!v.hasAllValidated()) {
						atLeastOne = true;
						MyDiagValidator dv = showValidatorforValue(a, i);
						// Declining leaves later values for the next START press; earlier
						// validated values keep their state.
						if (!dv.isProceed())
							return;
					}
				}
			}
		}
		// The message shows only when no value needed validation on this pass.
		if (!atLeastOne)
			JOptionPane.showMessageDialog(this, "This document has been completely validated.");
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Widgets are created here but most are configured later; treeDocument is replaced by
		// initCustom.
		split1 = new javax.swing.JSplitPane();
		scrollEditor = new javax.swing.JScrollPane();
		split2 = new javax.swing.JSplitPane();
		scrollTree = new javax.swing.JScrollPane();
		treeDocument = new javax.swing.JTree();
		scrollTable = new javax.swing.JScrollPane();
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
		cmdRematch = new javax.swing.JButton();
		cmdClose = new javax.swing.JButton();
		panelSearch = new javax.swing.JPanel();
		txtSearch = new javax.swing.JTextField();
		labelSearch = new javax.swing.JLabel();
		cmdFind = new javax.swing.JButton();
		cmdNext = new javax.swing.JButton();
		cmdZoomIn = new javax.swing.JButton();
		cmdZoomOut = new javax.swing.JButton();

		// DISPOSE_ON_CLOSE makes the window fire windowClosed, which is the event hooked below, so
		// every dispose path removes the frame from the session list.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Document Extraction");
		setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		// Top pane holds the document images, bottom pane splits the tree (left) from the
		// attribute table (right).
		split1.setDividerLocation(300);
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

		cmdRematch.setText("Rematch");
		// Rematch starts disabled and is enabled only while BILL_ITEM is selected in the tree.
		cmdRematch.setEnabled(false);
		cmdRematch.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmdRematchActionPerformed(evt);
			}
		});
		panelCmd.add(cmdRematch);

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
		// Centres a 930×720 window, e.g. a 1920-wide screen gives x = 495; the window is also set
		// to open maximized.
		setBounds((screenSize.width - 930) / 2, (screenSize.height - 720) / 2, 930, 720);
	}// </editor-fold>//GEN-END:initComponents

	private void txtSearchKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtSearchKeyTyped

		if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
		}

	}// GEN-LAST:event_txtSearchKeyTyped

	private void cmdFindActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdFindActionPerformed
	}// GEN-LAST:event_cmdFindActionPerformed

	private void cmdNextActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdNextActionPerformed
	}// GEN-LAST:event_cmdNextActionPerformed

	private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdCloseActionPerformed
		// Prompts to save, and Cancel keeps the frame open.
		doClose();
	}// GEN-LAST:event_cmdCloseActionPerformed

	/**
	 * Runs once the frame is disposed, by its own close control, doClose, doControl1..3 or
	 * logout.
	 */
	private void formWindowClosing(java.awt.event.WindowEvent evt) {// GEN-FIRST:event_formWindowClosing

		// remove from extraction list
		session.getExtFrame().remove(this);
	}// GEN-LAST:event_formWindowClosing

	/**
	 * A non-numeric HOSPITAL company id throws NumberFormatException out of this handler and
	 * nothing is saved.
	 */
	private void cmdSaveActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdSaveActionPerformed

		// save data
		save();
	}// GEN-LAST:event_cmdSaveActionPerformed

	private void cmdDocControl3ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdDocControl3ActionPerformed
		doControl3();
	}// GEN-LAST:event_cmdDocControl3ActionPerformed

	private void cmdDocControl2ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdDocControl2ActionPerformed
		doControl2();
	}// GEN-LAST:event_cmdDocControl2ActionPerformed

	private void cmdDocControl1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdDocControl1ActionPerformed
		doControl1();
	}// GEN-LAST:event_cmdDocControl1ActionPerformed

	private void cmdCommentActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdCommentActionPerformed
		doComment();
	}// GEN-LAST:event_cmdCommentActionPerformed

	/**
	 * The four mark buttons set status 0 (Clear), 3 (Complete), 2 (Issue) or 1 (Extract) on the
	 * attribute chosen in the tree, and do nothing when no attribute is selected.
	 */
	private void cmdMClearActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdMClearActionPerformed
		if (attrdef != null)
			attrdef.setStatus(0);
	}// GEN-LAST:event_cmdMClearActionPerformed

	private void cmdMCompleteActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdMCompleteActionPerformed
		if (attrdef != null)
			attrdef.setStatus(3);
	}// GEN-LAST:event_cmdMCompleteActionPerformed

	private void cmdMIssueActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdMIssueActionPerformed
		if (attrdef != null)
			attrdef.setStatus(2);
	}// GEN-LAST:event_cmdMIssueActionPerformed

	private void cmdMExtractActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdMExtractActionPerformed
		if (attrdef != null)
			attrdef.setStatus(1);
	}// GEN-LAST:event_cmdMExtractActionPerformed

	private void cmdRemoveRowActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdRemoveRowActionPerformed

		// With no row selected the index is -1, so no row is removed and the table is only
		// rebuilt.
		doRemoveRow(tableExtract.getSelectedRow());
	}// GEN-LAST:event_cmdRemoveRowActionPerformed

	private void cmdAddRowActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdAddRowActionPerformed

		doAddRow();
	}// GEN-LAST:event_cmdAddRowActionPerformed

	/**
	 * Maps a tree selection to an attribute and its table, and enables the buttons that apply to
	 * it.
	 */
	private void treeDocumentValueChanged(javax.swing.event.TreeSelectionEvent evt) {// GEN-FIRST:event_treeDocumentValueChanged
		
		TreePath path = treeDocument.getSelectionPath();
		// Cleared first so any selection that is not an attribute node leaves attrdef null.
		attrdef = null;
		if (path != null) {
			int depth = path.getPathCount();
			// A path of count 3 is root, category, attribute; shorter or longer paths are not
			// attributes.
			if (depth == 3) {
				String cat = path.getPathComponent(1).toString();
				// Node text is trimmed before lookup, so padded labels still match attribute keys.
				String attr = path.getPathComponent(2).toString().trim();

				// look up the category, then the matching attribute
				CategoryDefinition catr = td.getList().get(cat);
				attrdef = catr.getList().get(attr);
				
				// Looks up the prebuilt table; attributes outside BILL have no entry in
				// attrTables.
				tableExtract = attrTables.get(attrdef);
				scrollTable.setViewportView(tableExtract);
				
				// Attribute types 3 and 4 allow no adding, removing or commenting of rows.
				if (attrdef.getAttribute_type() == 3 || attrdef.getAttribute_type() == 4) {
					cmdAddRow.setEnabled(false);
					cmdRemoveRow.setEnabled(false);
					cmdComment.setEnabled(false);
				} else {
					cmdAddRow.setEnabled(true);
					cmdRemoveRow.setEnabled(true);
					cmdComment.setEnabled(true);
				}
				
				cmdRematch.setEnabled(attrdef.getAttribute_name().equals("BILL_ITEM"));
			} else {
				cmdAddRow.setEnabled(false);
				cmdRemoveRow.setEnabled(false);
				cmdComment.setEnabled(false);
			}
		}

	}// GEN-LAST:event_treeDocumentValueChanged

	private void cmdZoomInActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdZoomInActionPerformed
		imagePanel.zoomIn();
	}// GEN-LAST:event_cmdZoomInActionPerformed

	private void cmdZoomOutActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdZoomOutActionPerformed
		imagePanel.zoomOut();
	}// GEN-LAST:event_cmdZoomOutActionPerformed

	private void cmdStartValidationActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdStartValidationActionPerformed
		
		validationWizard();
	}// GEN-LAST:event_cmdStartValidationActionPerformed

	private void cmdRematchActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdRematchActionPerformed
		
		// recheck true searches again for every row, ignoring stored item ids; matchedHospital
		// must already be set.
		findAndMatchInvDescCol(Integer.parseInt(matchedHospital.getId()), null, true);
	}// GEN-LAST:event_cmdRematchActionPerformed

	
	// Drag to merge multiple extractions
	boolean isRowDragging = false;
	Point rowDragStart;
	private JButton cmdAddRow;
	private JButton cmdClose;
	private JButton cmdComment;
	private JButton cmdDocControl1;
	private JButton cmdDocControl2;
	private JButton cmdDocControl3;
	private JButton cmdFind;
	private JButton cmdMClear;
	private JButton cmdMComplete;
	private JButton cmdMExtract;
	private JButton cmdMIssue;
	@SuppressWarnings("unused")
	private JButton cmdNext;
	private JButton cmdRematch;
	private JButton cmdRemoveRow;
	private JButton cmdSave;
	private JButton cmdStartValidation;
	private JButton cmdZoomIn;
	private JButton cmdZoomOut;
	private JLabel labelSearch;
	private JPanel panelCmd;
	private JPanel panelSearch;
	private JScrollPane scrollEditor;
	private JScrollPane scrollTable;
	private JScrollPane scrollTree;
	private JSplitPane split1;
	private JSplitPane split2;
	private JTree treeDocument;
	private JTextField txtSearch;
	// End of variables declaration//GEN-END:variables
	
	private static String mergeValues(String first, String second)
	{
		return(first+second);
		
	}

	/**
	 * Joins the first comments of both values the same way as the values.
	 */
	private static String mergeComment1(String first, String second)
	{
		return(first+second);
		
	}
	
	/**
	 * Keeps the stronger flag: "i" over "a" over anything else, e.g. "a" with "i" gives "i", "x"
	 * with "" gives "".
	 */
	private static String mergeComment2(String first, String second)
	{
		if(first.equals("i") || second.equals("i")) return("i");
		else if(first.equals("a") || second.equals("a")) return("a");
		return("");
		
	}

	/**
	 * Merges two "page,x1,y1,x2,y2" regions. On the same page the result is the box covering both,
	 * e.g. "1,10,20,50,60" and "1,5,30,40,80" give "1,5,20,50,80". On different pages the region
	 * on the lower page wins; an empty side yields the other unchanged.
	 */
	private static String mergeCoords(String first, String second)
	{
		if(first.isEmpty() && second.isEmpty()) return("");
		else if(first.isEmpty()) return(second);
		else if(second.isEmpty()) return(first);
		
		String[] strCoordsA = first.split(",");
		String[] strCoordsB = second.split(",");
		
		// A wrong part count is only logged; missing parts stay 0 and extra parts are ignored, but
		// a non-numeric part still throws.
		if (strCoordsA.length != 5)
			System.out.println("Invalid Coords: " + first);
		if (strCoordsB.length != 5)
			System.out.println("Invalid Coords: " + second);
		
		int dimensionCount = 5;
		int coordsA[] = new int[dimensionCount];
		int coordsB[] = new int[dimensionCount];
		
		for (int i=0; i<dimensionCount; ++i) {
			if (i < strCoordsA.length)
				coordsA[i] = Integer.parseInt(strCoordsA[i]); 
			if (i < strCoordsB.length)
				coordsB[i] = Integer.parseInt(strCoordsB[i]);				
		}
		
		int coordsRes[] = new int[dimensionCount];
		// Regions on different pages can't be combined, so the whole coordinate set of the lower
		// page number is kept.
		if (coordsA[0] != coordsB[0]) {
			if (coordsA[0] < coordsB[0])
				coordsRes = coordsA;
			else
				coordsRes = coordsB;
		} else {
			// Page is equal here; the minimum of the first corner and maximum of the second make
			// the union box.
			coordsRes[0] = Math.min(coordsA[0], coordsB[0]);
			coordsRes[1] = Math.min(coordsA[1], coordsB[1]);
			coordsRes[2] = Math.min(coordsA[2], coordsB[2]);
			coordsRes[3] = Math.max(coordsA[3], coordsB[3]);
			coordsRes[4] = Math.max(coordsA[4], coordsB[4]);
		}
		
		// Rebuilds the comma-separated form, five numbers in the same order they were parsed.
		String res = "";
		for (int i=0; i<dimensionCount; ++i) {
			if (i != 0)
				res += ",";
			res += coordsRes[i];
		}
		return res;
	}
	
	/**
	 * Validator that, for BILL_ITEM, fills row 2 of its tables with the current catalogue match
	 * and lets a click there open the line matcher; row_num is the value's row in the attribute.
	 */
	class MyDiagValidator extends DiagValidator3 {
		private int row_num;
		public MyDiagValidator(Frame parent, boolean modal, int companyId, AttributeDefinition attrdef, List<BufferedImage> images,
				ValueDefinition values, Conn conn, int row_num) {
			super(parent, modal, companyId, attrdef, images, values, conn);
			this.row_num = row_num;
		}
		
		@Override
		protected void buildTable() {
			super.buildTable();
			
			if (attrdef.getAttribute_name().equals("BILL_ITEM")) {
				for (int t=0;t<validateTables.size();t++) {
					JTable validateTable = validateTables.get(t);
					int colStart = tabColStart.get(t);
					int colEnd = tabColEnd.get(t);
					// Each validate table holds the columns from colStart up to colEnd
					// (exclusive); the code or description column is written only in the table
					// that holds it, at its offset.
					if (codeColIndex >= colStart && codeColIndex < colEnd) {
						int tabColIndex = codeColIndex-colStart;
						if (matchedItems != null && matchedItems.containsKey(values)) {
							Pair<InvoiceLineItem, Double> item = matchedItems.get(values);
							// Shows the catalogue value with its confidence, e.g. code "X-1" at
							// 87.5 gives "X-1 (87.5%)".
							String txt = item.getFirst().getCode() + " ("+item.getSecond()+"%)";
							// Row 2 of a validate table is used for the match display; an
							// unmatched row prompts for a click.
							validateTable.setValueAt(txt, 2, tabColIndex);
						}
						else
							validateTable.setValueAt("(Click to match)", 2, tabColIndex);
					}
					if (descColIndex >= colStart && descColIndex < colEnd) {
						int tabColIndex = descColIndex-colStart;
						if (matchedItems != null && matchedItems.containsKey(values)) {
							Pair<InvoiceLineItem, Double> item = matchedItems.get(values);
							String txt = item.getFirst().getDescription() + " ("+item.getSecond()+"%)";
							validateTable.setValueAt(txt, 2, tabColIndex);
						}
						else
							validateTable.setValueAt("(Click to match)", 2, tabColIndex);
					}
				}
			}
		}

		@Override
		protected void validateCellMouseClicked(JTable validateTable, int row, int col, MouseEvent evt) {
			// Only code and description columns of BILL_ITEM get special handling; all other
			// clicks go to the base behaviour.
			if (attrdef.getAttribute_name().equals("BILL_ITEM") && (col==codeColIndex || col== descColIndex)) {
				// A click on row 1 runs the base behaviour and then drops the match and stored
				// item id, so the row must be matched again.
				if (row==1) {
					super.validateCellMouseClicked(validateTable, row, col, evt);
					matchedItems.remove(values);
					values.setValue(10, "");
				}
				else if (row==2) {
					MyDiagInvoiceLineMatcher diag = new MyDiagInvoiceLineMatcher(null, true, attrdef, values, matchedHospital, session.getConn());
					diag.setVisible(true);
					InvoiceLineItem match = diag.getMatch();
					Double probMatch = diag.getMatchProb();
					if (match != null) {
						matchedItems.put(values, new Pair<InvoiceLineItem, Double>(match, probMatch));
						values.setValue(10, Integer.toString(match.getId()));
						buildTable();
						tableExtract.repaintCells();
					}
				}
				else
					super.validateCellMouseClicked(validateTable, row, col, evt);
			}
			else
				super.validateCellMouseClicked(validateTable, row, col, evt);
		}
	}
	
	/**
	 * Right-click menu for a BILL_ITEM cell, bound to the clicked row and column when it opens.
	 */
	class MyTableExtractPopupMenu extends JPopupMenu {
		AttributeDefinition attrdef;
		int row;
		int col;
		
		JMenuItem addItem;
		JMenuItem matchItem;
		JMenuItem amendItem;
		JCheckBoxMenuItem ukDateItem, usDateItem;

		public MyTableExtractPopupMenu(AttributeDefinition attrdef, int row, int col) {
			this.attrdef = attrdef;
			this.row = row;
			this.col = col;

			addItem = new JMenuItem("Add Item");
			addItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addActionPerformed(e);
				}
			});
			add(addItem);
			matchItem = new JMenuItem("Match Item");
			matchItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					matchActionPerformed(e);
				}
			});
			add(matchItem);
			amendItem = new JMenuItem("Amend Item");
			amendItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					amendActionPerformed(e);
				}
			});
			add(amendItem);
			ukDateItem = new JCheckBoxMenuItem("Use UK (DD/MM/YYYY) Short Date");
			ukDateItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ukDateActionPerformed(e);
				}
			});
			add(ukDateItem);
			usDateItem = new JCheckBoxMenuItem("Use US (MM/DD/YYYY) Short Date");
			usDateItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					usDateActionPerformed(e);
				}
			});
			add(usDateItem);
			
			// The date checkboxes reflect the current format of the shown table, compared with
			// equals.
			if (tableExtract != null) {
				if (tableExtract.getDtFmt().equals(UK_SHORT_DATE))
					ukDateItem.setState(true);
				if (tableExtract.getDtFmt().equals(US_SHORT_DATE))
					usDateItem.setState(true);
			}
		}

		/**
		 * Edits the single field under the clicked cell in a dialog that also shows its scanned
		 * region, then copies the new value back into the table.
		 */
		public void amendActionPerformed(ActionEvent e) {
			setVisible(false);
			ValueDefinition values = attrdef.getValues().get(row);
			// Table columns and value fields differ; column2Field maps the clicked column to a
			// zero-based field, and the value uses field+1.
			int field = tableExtract.column2Field(col);
			String coords = values.getCoord(field + 1);
			BufferedImage img = null;
			int page = -1;
			int x1=0, y1=0, x2=0, y2=0;
			if (coords != null && !coords.isEmpty()) {
				String[] coordArray = coords.split(",");
				page = Integer.parseInt(coordArray[0]);
				x1 = Integer.parseInt(coordArray[1]);
				y1 = Integer.parseInt(coordArray[2]);
				x2 = Integer.parseInt(coordArray[3]);
				y2 = Integer.parseInt(coordArray[4]);
			}
			if (page != -1) {
				img = imagePanel.extractRect(page, x1, y1, x2, y2);
			}
			DiagSingleExtraction diag = new DiagSingleExtraction(FrameInvoiceExtraction.this, true, values, field + 1, img);
			diag.setVisible(true);

			// Written back after the modal dialog closes, whether or not it was changed.
			tableExtract.setValueAt(values.getValue(field + 1), row, col);
			tableExtract.repaintCells();

		}

		/**
		 * Opens the matcher for this row; a chosen item locks code and description, records the
		 * match and stores its id in field 10.
		 */
		public void matchActionPerformed(ActionEvent e) {
			setVisible(false);
			ValueDefinition values = attrdef.getValues().get(row);
			MyDiagInvoiceLineMatcher diag = new MyDiagInvoiceLineMatcher(null, true, attrdef, values, matchedHospital, session.getConn());
			diag.setVisible(true);
			
			InvoiceLineItem match = diag.getMatch();
			Double probMatch = diag.getMatchProb();
			if (match != null) {
				values.setLock(codeColIndex+1, true);
				values.setLock(descColIndex+1, true);
				matchedItems.put(values, new Pair<InvoiceLineItem, Double>(match, probMatch));
				values.setValue(10, Integer.toString(match.getId()));
				tableExtract.repaintCells();
			}
		}

		/**
		 * Creates a new catalogue item from this row's code and description, then rematches other
		 * unmatched rows that now look the same.
		 */
		public void addActionPerformed(ActionEvent e) {
			setVisible(false);
			DiagInvoiceLineItemNew diag = new DiagInvoiceLineItemNew(FrameInvoiceExtraction.this, true, session.getConn());
			
			String code = attrdef.getValues().get(row).getValue(codeColIndex+1);
			String desc = attrdef.getValues().get(row).getValue(descColIndex+1);
			
			//Pre-populate details
			for (int i=0;i<diag.comboGroupName.getItemCount();i++) {
				String item = diag.comboGroupName.getItemAt(i);
				if (item.equals(matchedHospital.getSector())) {
					diag.comboGroupName.setSelectedIndex(i);
					diag.comboGroupName.setEnabled(false);
					break;
				}
			}
			for (int i=0;i<diag.comboBranch.getItemCount();i++) {
				CompanyView item = diag.comboBranch.getItemAt(i);
				if (item.getId().equals(matchedHospital.getId())) {
					diag.comboBranch.setSelectedIndex(i);
					diag.comboBranch.setEnabled(false);
					break;
				}
			}
			diag.txtCode.setText(code);
			diag.txtDescription.setText(desc);
			
			diag.setVisible(true);
			// Cancelled or unsaved dialog: nothing is locked and no rows are rechecked.
			if (!diag.isSaved()) {
				diag.dispose();
				return;
			}
			
			//Lock code and description of this item
			code = diag.txtCode.getText();
			desc = diag.txtDescription.getText();
			ValueDefinition valDef = attrdef.getValues().get(row);
			valDef.setLock(codeColIndex+1, true);
			valDef.setLock(descColIndex+1, true);
			diag.dispose();
						
			//then look for any other matching rows
			ArrayList<Integer> checkRows = new ArrayList<>(attrdef.getValues().size());
			for (int i=0;i<attrdef.getValues().size();i++) {
				ValueDefinition valDef_i = attrdef.getValues().get(i);
				if (matchedItems.containsKey(valDef_i))
					continue;
				
				String origCode = valDef_i.getValue(codeColIndex+1);
				String origDesc = valDef_i.getValue(descColIndex+1);
				if ((!origCode.isEmpty() && origCode.equalsIgnoreCase(code)) ||
					(!origDesc.isEmpty() && origDesc.equalsIgnoreCase(desc)))
					checkRows.add(i);
			}
			
			// Recheck true so these rows are searched again even if field 10 holds an id.
			if (!checkRows.isEmpty())
				findAndMatchInvDescCol(Integer.parseInt(matchedHospital.getId()), checkRows, true);
		}

		/**
		 * Changes how the shown table parses and formats its date cells; stored text is not
		 * converted.
		 */
		public void ukDateActionPerformed(ActionEvent e) {
			setVisible(false);
			if (tableExtract != null)
				tableExtract.setDtFmt(UK_SHORT_DATE);
		}
		
		public void usDateActionPerformed(ActionEvent e) {
			setVisible(false);
			if (tableExtract != null)
				tableExtract.setDtFmt(US_SHORT_DATE);
		}
	}

	/**
	 * Menu shown when a drag between two rows ends, offering to merge the two rows.
	 */
	class MyDragEndPopupMenu extends JPopupMenu {
		
		AttributeDefinition attrDef;
		int startRow;
		int stopRow;

		public JMenuItem mergeMenuItem, associateMenuItem;
		
		public MyDragEndPopupMenu(AttributeDefinition attrDef, int startRow, int stopRow) {
			this.attrDef = attrDef;
			this.startRow = startRow;
			this.stopRow = stopRow;
			
			mergeMenuItem = new JMenuItem("Merge");
			mergeMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mergeActionPerformed(e);
				}
			});
			add(mergeMenuItem);
			
		}

		/**
		 * Folds the row with the higher id into the one with the lower id, removes the other row,
		 * and rematches the kept row.
		 */
		public void mergeActionPerformed(ActionEvent e) {
			setVisible(false);
			
			ValueDefinition valueStart = attrDef.getValues().get(startRow);
			ValueDefinition valueStop = attrDef.getValues().get(stopRow);
			
			// Ordering by id keeps the earlier stored value; e.g. dragging from id 40 onto id 25
			// keeps 25 and absorbs 40.
			if (valueStop.getId() < valueStart.getId()) {
				ValueDefinition tmp = valueStart;
				valueStart = valueStop;
				valueStop = tmp;
				int tmpInt = startRow;
				startRow = stopRow;
				stopRow = tmpInt;
			}
			
			// Walks fields 1 to the attribute length, the same 1-based numbering as getValue.
			int len = attrDef.getAttribute_len();
			
			for (int i = 1; i <= len; i++) {
				String strVal1 = valueStart.getValue(i);
				String strVal2 = valueStop.getValue(i);
				
				valueStart.setValue(i, mergeValues(strVal1, strVal2));
				valueStart.setCoord(i, mergeCoords(valueStart.getCoord(i), valueStop.getCoord(i)));
				valueStart.setComment1(i, mergeComment1(valueStart.getComment1(i), valueStop.getComment1(i)));
				valueStart.setComment2(i, mergeComment2(valueStart.getComment2(i), valueStop.getComment2(i)));
				// Merged fields are unlocked so the result can be edited and matched again.
				valueStart.setLock(i, false);
				
				//force amendment of merged item
				if ((!strVal1.isEmpty() || !strVal2.isEmpty()) && !valueStart.getComment2(i).equals("i"))
					valueStart.setComment2(i, "a");
			}
			
			// The absorbed row's match is removed before the row itself goes.
			matchedItems.remove(valueStop);
			doRemoveRow(stopRow);
			tableExtract.buildTable();
				
			ArrayList<Integer> checkRows = new ArrayList<>(1);
			// Removing a row above the kept one shifts it up by one; e.g. kept row 6 and removed
			// row 5 leave the kept row at index 5.
			checkRows.add(startRow > stopRow ? startRow - 1 : startRow);
			findAndMatchInvDescCol(Integer.parseInt(matchedHospital.getId()), checkRows, true);
				
		}		
	}

	/**
	 * Line matcher whose Add button creates a new catalogue item from the dialog's row and
	 * rematches similar rows of the frame.
	 */
	class MyDiagInvoiceLineMatcher extends DiagInvoiceLineMatcher {
		public MyDiagInvoiceLineMatcher(Frame parent, boolean modal, AttributeDefinition attrdef, ValueDefinition values, CompanyView company, Conn conn) {
			super(parent, modal, attrdef, values, company, conn);
		}
		
		@Override
		protected void onAddCmd(ActionEvent e) {
			// Same flow as the popup's Add Item, but for the values the matcher was opened with.
			DiagInvoiceLineItemNew diag = new DiagInvoiceLineItemNew(FrameInvoiceExtraction.this, true, session.getConn());

			String code = values.getValue(codeColIndex+1);
			String desc = values.getValue(descColIndex+1);
			
			//Pre-populate details
			for (int i=0;i<diag.comboGroupName.getItemCount();i++) {
				String item = diag.comboGroupName.getItemAt(i);
				if (item.equals(matchedHospital.getSector())) {
					diag.comboGroupName.setSelectedIndex(i);
					diag.comboGroupName.setEnabled(false);
					break;
				}
			}
			for (int i=0;i<diag.comboBranch.getItemCount();i++) {
				CompanyView item = diag.comboBranch.getItemAt(i);
				if (item.getId().equals(matchedHospital.getId())) {
					diag.comboBranch.setSelectedIndex(i);
					diag.comboBranch.setEnabled(false);
					break;
				}
			}
			diag.txtCode.setText(code);
			diag.txtDescription.setText(desc);
			
			diag.setVisible(true);
			if (!diag.isSaved()) {
				diag.dispose();
				return;
			}
			
			code = diag.txtCode.getText();
			desc = diag.txtDescription.getText();
			values.setLock(codeColIndex+1, true);
			values.setLock(descColIndex+1, true);
			diag.dispose();
						
			//then look for any other matching rows
			ArrayList<Integer> checkRows = new ArrayList<>(attrdef.getValues().size());
			// Unmatched rows whose code or description equals the saved one, ignoring case and
			// empty fields, are rechecked.
			for (int i=0;i<attrdef.getValues().size();i++) {
				ValueDefinition valDef_i = attrdef.getValues().get(i);
				if (matchedItems.containsKey(valDef_i))
					continue;
				
				String origCode = valDef_i.getValue(codeColIndex+1);
				String origDesc = valDef_i.getValue(descColIndex+1);
				if ((!origCode.isEmpty() && origCode.equalsIgnoreCase(code)) ||
					(!origDesc.isEmpty() && origDesc.equalsIgnoreCase(desc)))
					checkRows.add(i);
			}
			
			if (!checkRows.isEmpty())
				findAndMatchInvDescCol(Integer.parseInt(matchedHospital.getId()), checkRows, true);
		}
	}
	
	/**
	 * Extraction table with BILL_ITEM extras: a date chooser in the date column, copy and paste of
	 * that column, row dragging for merges, match-aware text and colours, and a per-table date
	 * format.
	 */
	class MyTable extends ExtractionTable {
		/**
		 * Starts with the UK pattern until the user picks another from the popup menu.
		 */
		SimpleDateFormat dtFmt = UK_SHORT_DATE;
		
		public MyTable(AttributeDefinition attrDef) {
			super(attrDef);
			
			// Only the bill item table allows dragging rows, which drives the merge menu.
			allowDragging = attrDef.getAttribute_name().equals("BILL_ITEM");

			if (attrDef.getAttribute_name().equals("BILL_ITEM")) {

				// date column is edited with a date chooser using the selected short date format
				final int dateColIndex = columnNameIndexes.get("10B_DATE");
				final int dateFieldIndex = fieldNameIndexes.get("10B_DATE");
				JDateChooserCellEditor dateCellEditor = new JDateChooserCellEditor() {
					
					@Override
					public Object getCellEditorValue() {
						// Turns the chosen Date back into text in the table's current format, so
						// the stored value stays text.
						Object superRet = super.getCellEditorValue(); 
						if (superRet == null)
							return null;
						return dtFmt.format((Date) superRet);
					}
					
					@Override
					public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
						// Highlights the date's scanned region while the editor opens, using the
						// same "page,x1,y1,x2,y2" form.
						String coords = attrDef.getValues().get(row).getCoord(dateFieldIndex + 1);
						int page = -1;
						int x1=0, y1=0, x2=0, y2=0;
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
						
						value = attrDef.getValues().get(row).getValue(dateFieldIndex + 1);
						// Returns no editor when the stored date is empty, so such a cell can't be
						// edited with the chooser.
						if (value == null || value.toString().isEmpty())
							return null;
						
						try {
							// Text that doesn't fit the current format, e.g. "2015-03-04" under
							// dd/MM/yyyy, is logged and no editor is returned.
							Date dt = dtFmt.parse(value.toString());
							JDateChooser editor = (JDateChooser) super.getTableCellEditorComponent(table, dt, isSelected, row, column);
							editor.setDateFormatString(dtFmt.toPattern());
							return editor;
						} catch (ParseException ex) {
							System.out.println("ERROR: getTableCellEditorComponent:" + ex);
						}
						
						return null;
					}
				};

				getColumnModel().getColumn(dateColIndex).setCellEditor(dateCellEditor);
			}

			// Ctrl+C and Ctrl+V are bound while the table has focus; both act on the date column
			// only.
			String copyStr = "DO-COPY";
			String pasteStr = "DO-PASTE";
			
	    	InputMap inputMap = this.getInputMap(WHEN_FOCUSED);
	    	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), copyStr);
	    	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), pasteStr);
	    	this.getActionMap().put(copyStr, new AbstractAction() {
	    		public void actionPerformed(ActionEvent e) {
	    			doCopy(e);
	    		}
	    	});
	    	this.getActionMap().put(pasteStr, new AbstractAction() {
	    		public void actionPerformed(ActionEvent e) {
	    			doPaste(e);
	    		}
	    	});

		}

		public SimpleDateFormat getDtFmt() {
			return dtFmt;
		}

		public void setDtFmt(SimpleDateFormat dtFmt) {
			this.dtFmt = dtFmt;
		}

		/**
		 * Copies the displayed text of the selected date cell; other columns and other attributes
		 * are ignored.
		 */
		private void doCopy(ActionEvent e) {
			int selRow = getSelectedRow();
			int selCol = getSelectedColumn();
			if (selRow < 0)
				return;
			
	    	// does the column index map exist?
			if (columnNameIndexes == null)
				return;
			
			if (attrDef.getAttribute_name().equals("BILL_ITEM")) {
				int dateColIndex = columnNameIndexes.get("10B_DATE");
				
				if (selCol == dateColIndex)
					Common.setClipboardContents(getCellText(selRow, selCol));
			}
		}
		
		/**
		 * Pastes clipboard text into the selected date cell's field as is, with no format check,
		 * and flags it "a".
		 */
		private void doPaste(ActionEvent e) {
			int selRow = getSelectedRow();
			int selCol = getSelectedColumn();
			if (selRow < 0)
				return;
			
	    	// does the column index map exist?
			if (columnNameIndexes == null)
				return;
			
			if (attrDef.getAttribute_name().equals("BILL_ITEM")) {
				int dateColIndex = columnNameIndexes.get("10B_DATE");
				int dateFieldIndex = fieldNameIndexes.get("10B_DATE");
				
				if (selCol == dateColIndex) {
					String s = Common.getClipboardContents();
					if (!s.isEmpty()) {
						System.out.println(s +" received from clipboard");
						attrDef.getValues().get(selRow).setValue(dateFieldIndex + 1, s);
						// Marks the pasted field as amended, which the renderer shows with the
						// amended background.
						attrDef.getValues().get(selRow).setComment2(dateFieldIndex + 1, "a");
						repaint();
					}
				}
			}
		}

		@Override
		protected int getMaxCellWidth(int column) {
			// Caps column width for BILL_ITEM: 300 for the description and 100 for other columns,
			// e.g. a 450-wide description becomes 300 and an 80-wide column stays 80.
			int maxWidth = super.getMaxCellWidth(column);
			if (columnNameIndexes != null && attrDef.getAttribute_name().equals("BILL_ITEM")) {
				int descColIndex = columnNameIndexes.get("10B_ITEM_DESCRIPTION");
				int maxMaxWidth = 100;
				if (column == descColIndex)
					maxMaxWidth = 300;
				if (maxWidth > maxMaxWidth)
					maxWidth = maxMaxWidth;
			}
			return maxWidth;
		}

		@Override
		protected void onTableChanged(TableModelEvent e) {
			// Copies an edited date from the table model into the value, marking it "a" only when
			// the text actually changed.
			if (e.getType() == TableModelEvent.UPDATE) {
				if (columnNameIndexes == null)
					return;
				Integer dateColIndex = fieldNameIndexes.get("10B_DATE");
				if (dateColIndex == null)
					return;
				if (e.getColumn() == dateColIndex) {
					int fieldColIndex = fieldNameIndexes.get("10B_DATE");
					for (int row=e.getFirstRow();row<=e.getLastRow();row++) {
						Object value = getModel().getValueAt(row, dateColIndex);
						String original = attrDef.getValues().get(row).getValue(fieldColIndex + 1); 
						// A null value or unchanged text leaves the field and its flag alone.
						if (value != null && !value.toString().equals(original)) {
							attrDef.getValues().get(row).setValue(fieldColIndex + 1, value.toString());
							attrDef.getValues().get(row).setComment2(fieldColIndex + 1, "a");
						}
					}
				}				
			}
			
		}
		
		@Override
		public boolean isCellEditable(int row, int column) {
			if (attrDef.getAttribute_name().equals("BILL_ITEM")) {
				int dateColIndex = columnNameIndexes.get("10B_DATE");
				if (column == dateColIndex) {
					// Caps Lock on means the date cell is not editable
					Toolkit toolKit = Toolkit.getDefaultToolkit();
					if(toolKit.getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) return(false);
					else return(true);
				}
			}
			
			return super.isCellEditable(row, column);
		}
		
		@Override
		protected String getCellText(int row, int column) {
			// Rows past the end of the values give empty text instead of failing.
			if (row >= attrDef.getValues().size())
				return "";
			
			int field = column2Field(column);
			ValueDefinition valDef = attrDef.getValues().get(row);
			// For a matched row, the code and description columns show the catalogue item's
			// values, not the extracted text.
			if (attrDef.getAttribute_name().equals("BILL_ITEM") && matchedItems != null && matchedItems.containsKey(valDef)) {
				int codeColIndex = columnNameIndexes.get("10B_ITEM_CODE");
				int descColIndex = columnNameIndexes.get("10B_ITEM_DESCRIPTION");
				if (column == codeColIndex || column == descColIndex) {
					Pair<InvoiceLineItem, Double> match = matchedItems.get(valDef);
					if (column == codeColIndex)
						return match.getFirst().getCode();
					else if (column == descColIndex)
						return match.getFirst().getDescription();
				}
			}
			return valDef.getValue(field+1);
		}
		
		@Override
		protected TableCellRenderer createCellRenderer(final int index, TableColumn col) {
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, 
						int row, int column) {
					String text = getCellText(row, column);
					
					// get the value of font and render
					int width = fm.stringWidth(text) + 20;
					// Width is the text width plus 20 pixels padding, used to size the column.
					setCellWidth(row, column, width);

					// Renders the derived cell text, not the raw model value.
					super.getTableCellRendererComponent(t, text, s, f, row, column);
					
					if (row < attrDef.getValues().size()) {
						ValueDefinition valDef = attrDef.getValues().get(row);
						int field = column2Field(column);
						
						// background: issue, amended, locked, none
						if (valDef.hasIssue(field + 1)) {
							setBackground(new Color(255, 192, 192));
						} else if (valDef.hasAmend(field + 1)) {
							setBackground(new Color(160, 255, 255));
						} else if (valDef.isLock(field + 1)) {
							setBackground(new Color(160, 255, 160));
						} else 
							setBackground(null);
						
						if (attrDef.getAttribute_name().equals("BILL_ITEM")) {
							int codeColIndex = columnNameIndexes.get("10B_ITEM_CODE");
							int descColIndex = columnNameIndexes.get("10B_ITEM_DESCRIPTION");
							int descFieldIndex = fieldNameIndexes.get("10B_ITEM_DESCRIPTION");
							
							// Columns after the description are right-aligned, those up to it
							// left-aligned.
							if (field > descFieldIndex)
								setHorizontalAlignment(SwingConstants.RIGHT);
							else
								setHorizontalAlignment(SwingConstants.LEFT);

							// Unlocked code and description cells take a match colour that
							// overrides the flag colours above: one shade under 100 percent,
							// another at 100, and a third for no match.
							if (!valDef.isLock(field + 1)) {
								if (column == codeColIndex || column == descColIndex) {
									if (matchedItems != null && matchedItems.containsKey(valDef)) {
										Pair<InvoiceLineItem, Double> match = matchedItems.get(valDef);
										double probMatch = match.getSecond();
										if (probMatch < 100.0)
											setBackground(new Color(255, 225, 196));
										else
											setBackground(new Color(255, 200, 145));
									}
									else
										setBackground(new Color(255, 240, 147));
								}
							}
						}
					} else {
						setBackground(null);
						// Rendering a row beyond the values throws, with the attribute and row
						// count in the message.
						throw new RuntimeException("getTableCellRendererComponent: row " + row + " doesn't exist in " +
								attrDef.getAttribute_name()+" ("+attrDef.getValues().size()+" rows)");
					}
					return this;
				}
			};
			renderer.setFont(this.getFont());
			return renderer;
		}
		
		@Override
		protected void dragStopped(MouseEvent evt, int rowStart, int rowStop) {
			// Merge is offered only for adjacent rows, e.g. start 3 and stop 4 or 2 allow it, stop
			// 5 disables it.
			MyDragEndPopupMenu popupMenu = new MyDragEndPopupMenu(attrDef, rowStart, rowStop);
			if (rowStop < rowStart - 1 || rowStop > rowStart + 1)
				popupMenu.mergeMenuItem.setEnabled(false);
			
			popupMenu.show(MyTable.this, evt.getX(), evt.getY());
		}
		
		@Override
		protected void tableMouseClicked(MouseEvent evt) {
			// Left double-click opens the validator, left single-click highlights the field's
			// region, any other button opens the popup menu for BILL_ITEM.
			int col = columnAtPoint(evt.getPoint());
			int row = rowAtPoint(evt.getPoint());
			int field = column2Field(col);

			if (evt.getButton() == MouseEvent.BUTTON1) {	//Left-Click
				// After the modal validator closes the table is rebuilt and the tree repainted so
				// its icons follow the new validation state.
				if (evt.getClickCount() == 2) {
					showValidatorforValue(attrDef, row);
	
					buildTable();
					// icons need to be refreshed
					treeDocument.repaint();	
				} else {
					// A single left click highlights the clicked field's scanned region; a click
					// outside any row gives -1 here and fails the lookup.
					String coords = attrDef.getValues().get(row).getCoord(field + 1);
					int page = -1;
					int x1=0, y1=0, x2=0, y2=0;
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
					
					// Caps Lock on locks the clicked cell
					Toolkit toolKit = Toolkit.getDefaultToolkit();
					if(toolKit.getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
						attrDef.getValues().get(row).setLock(field + 1, true);
						repaintCells();
					}
					
				}
			}
			else {	//Other Click
				// Indexes stay -1 outside BILL_ITEM so they match no column.
				int codeColIndex = -1;
				int descColIndex = -1;
				int dateColIndex = -1;
				
				if (attrDef.getAttribute_name().equals("BILL_ITEM")) {
					codeColIndex = columnNameIndexes.get("10B_ITEM_CODE");
					descColIndex = columnNameIndexes.get("10B_ITEM_DESCRIPTION");
					dateColIndex = columnNameIndexes.get("10B_DATE");
				}

				// The popup appears only for BILL_ITEM and only on an actual row.
				if (attrDef.getAttribute_name().equals("BILL_ITEM") && row >= 0) {
					MyTableExtractPopupMenu popup = new MyTableExtractPopupMenu(attrDef, row, col);
					// Outside code and description, matching and adding are disabled; amend stays
					// available.
					if (col != codeColIndex && col != descColIndex) {
						popup.matchItem.setEnabled(false);
						popup.addItem.setEnabled(false);
						popup.show(MyTable.this, evt.getX(), evt.getY());
					} else {
						// if matched already, then disable the match button
						if (matchedItems.containsKey(attrDef.getValues().get(row))) {
							popup.matchItem.setEnabled(false);
							popup.addItem.setEnabled(false);
						}
						if (attrDef.getValues().get(row).isLock(field + 1)) {
							popup.amendItem.setEnabled(false);
						}
					}
					
					//Date Format Selection
					if (col != dateColIndex) {
						// The date format choices are shown only when the date column was clicked.
						popup.usDateItem.setVisible(false);
						popup.ukDateItem.setVisible(false);
					}

					popup.show(MyTable.this, evt.getX(), evt.getY());
				}
			}
		}
	};
}
