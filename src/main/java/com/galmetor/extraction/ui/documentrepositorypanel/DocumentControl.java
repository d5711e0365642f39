/*
 * Loads the session user's documents through DocumentDAO, sorts them by status into four per-tab
 * lists and the matching table models, and moves selected documents to a new status. The four
 * table models come from the panels through the setters, and reload needs all of them set, because
 * clearModel empties each one before loadDocuments refills it. Each list holds the same documents
 * in the same order as the rows of its table model, which lets DocumentMove turn selected row
 * indices into document ids. After every move the whole set is fetched again and rebuilt.
 */
package com.galmetor.extraction.ui.documentrepositorypanel;

import com.galmetor.extraction.dao.DocumentDAO;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

// This part of the code controls all the interaction between the Document Repository Panels
// and the Database. It provides methods for interacting with the database and updating
// the list of documents.
public class DocumentControl 
{
    /**
     * The session supplies the user id and connection that reload passes to DocumentDAO, and it is
     * also handed to every DAO move call.
     */
    public DocumentControl(AppSession session)
    {
        setSession(session);
    }
    /**
     * Replaces document_list with a fresh query for the session user, then clears and rebuilds the
     * four lists and table models; the clear must come first, or every row would appear twice
     * after loadDocuments adds them again.
     */
    public void reload()
    {
        setDocument_list(DocumentDAO.getOwnDocument(getSession().getUser().getUser_id(), getSession().getConn()));  
        clearModel();
        loadDocuments();
    }
    /**
     * Moves the rows selected in table, which must be showing the list named by origin (1 my
     * documents, 2 QA, 3 issue, 4 complete), to the target chosen by newstatus, then reloads.
     * Selected row indices go straight into the list, so the table rows must still be in the order
     * loadDocuments added them. With no selection the arrays are empty, and the DAO call and
     * reload still run.
     */
    public void DocumentMove(int origin, JTable table, int newstatus)
    {
        int rows = table.getSelectedRowCount();
        int[] selected = table.getSelectedRows();
        String[] oldStatus = new String[rows];
        int[] doclist = new int[rows];
        List<Document> list = null;
        // An origin outside 1 to 4 leaves list null, so origin must be 1 to 4 whenever any row is
        // selected.
        switch (origin)
        {
            case 1: // my document
                list = getMydocument_list();
                break;
            case 2: // qa
                list = getQa_list();
                break;
            case 3: // issue
                list = getIssue_list();
                break;
            case 4: // complete
                list = getComplete_list();
        }
        for (int i= 0; i < rows; i++)
        {
            // Every selected row gets the same old-status label, chosen from origin, and it is
            // passed to the DAO beside the document id at the same index.
            if (origin == 3)
                oldStatus[i] = "C/O - Issue";
            else if (origin == 1)
                oldStatus[i] = "Checked Out";
            else if (origin == 2)
                oldStatus[i] = "C/O - Q/A";
            else if (origin == 4)
                oldStatus[i] = "C/O - Complete";
            doclist[i] = list.get(selected[i]).getId();
        }
        // Only 0, 2, 3 and 4 map to a DAO call; any other newstatus changes nothing in the
        // database, but the tables are still reloaded.
        if (newstatus == 0)
            DocumentDAO.documentMyDocToPublic(doclist, oldStatus, rows, getSession());
        else if (newstatus == 2)
            DocumentDAO.documentMyDocToIssue(doclist, oldStatus, rows, getSession());
        else if (newstatus == 3)
            DocumentDAO.documentMyDocToQA(doclist, oldStatus, rows, getSession());
        else if (newstatus == 4)
            DocumentDAO.documentMyDocToComplete(doclist, oldStatus, rows, getSession());
        reload();
    }
    /**
     * Splits document_list by status: 1 goes to my documents, 5 to QA, 6 to issue and 7 to
     * complete, and any other status appears in no table. New lists are created first because
     * clearModel leaves them null.
     */
    private void loadDocuments()
    {
        setMydocument_list(new ArrayList<Document>());
        setQa_list(new ArrayList<Document>());
        setIssue_list(new ArrayList<Document>());
        setComplete_list(new ArrayList<Document>());
        for (int i = 0; i < getDocument_list().size(); i++)
        {
            Document doc = getDocument_list().get(i);
            // The type label is R followed by a code for document_type1 and one for
            // document_type2; for example type1 2 and type2 3 give R10KIR, and a value with no
            // matching case adds nothing, so 0 and 0 give just R.
            String type = "R";
            switch(doc.getDocument_type1())
            {
                case 1:
                    type += "10Q";
                    break;
                case 2:
                    type += "10K";
                    break;
                case 3:
                    type += "144";
                    break;
            }
            switch(doc.getDocument_type2())
            {
                case 1:
                    type += "GN";
                    break;
                case 2:
                    type += "BK";
                    break;
                case 3:
                    type += "IR";
                    break;
            }
            // The eleven values follow the column order the panels add in initCustom, ending with
            // the document id; company name and ticker come from the first entry of the company's
            // name list.
            Object[] data =  {doc.getCompany().getCompany_name().get(0).getCompany_name(), doc.getCompany().getCompany_name().get(0).getTicker(), doc.getCompany().getSector(),
                                    doc.getDocument_quarter(), doc.getDocument_month(), doc.getDocument_year(), type, doc.getDocument_revision(),
                                    doc.getCompany().getCountry(), doc.getDocument_name(), doc.getId()};
            // The row and the document are added together, so row i of each table is element i of
            // its list.
            switch(doc.getStatus())
            {
                case 1:
                    getMydocument().addRow(data);
                    getMydocument_list().add(doc);
                    break;
                case 5:
                    getQa().addRow(data);
                    getQa_list().add(doc);
                    break;
                case 6:
                    getIssue().addRow(data);
                    getIssue_list().add(doc);
                    break;
                case 7:
                    getComplete().addRow(data);
                    getComplete_list().add(doc);
                    break;
            }
        }
    }
    /**
     * Nulls the four lists and removes every row from each table model. The row count is read once
     * before each loop, and row 0 is removed each time because each removal shifts the remaining
     * rows up. All four models must already be set.
     */
    private void clearModel()
    {
        setMydocument_list(null);
        setQa_list(null);
        setIssue_list(null);
        setComplete_list(null);
      
        int rows = getMydocument().getRowCount();
        for (int i = 0; i < rows; i++)
          getMydocument().removeRow(0);
    
        rows = getQa().getRowCount();
        for (int i = 0; i < rows; i++)
          getQa().removeRow(0);
            
        rows = getIssue().getRowCount();
        for (int i = 0; i < rows; i++)
          getIssue().removeRow(0);
          
        rows = getComplete().getRowCount();
        for (int i = 0; i < rows; i++)
          getComplete().removeRow(0);
    }
    public List<Document> getDocument_list() 
    {
        return document_list;
    }
    public void setDocument_list(List<Document> document_list) 
    {
        this.document_list = document_list;
    }
    
    public CustomTableModel getMydocument()
    {
        return mydocument;
    }
    public void setMydocument(CustomTableModel mydocument)
    {
        this.mydocument = mydocument;
    }
    public CustomTableModel getQa()
    {
        return qa;
    }
    public void setQa(CustomTableModel qa)
    {
        this.qa = qa;
    }
    public CustomTableModel getIssue()
    {
        return issue;
    }
    public void setIssue(CustomTableModel issue)
    {
        this.issue = issue;
    }
    public CustomTableModel getComplete()
    {
        return complete;
    }
    public void setComplete(CustomTableModel complete)
    {
        this.complete = complete;
    }
    public AppSession getSession() 
    {
        return session;
    }
    public void setSession(AppSession session) 
    {
        this.session = session;
    }    
    public List<Document> getMydocument_list() 
    {
        return mydocument_list;
    }
    public void setMydocument_list(List<Document> mydocument_list) 
    {
        this.mydocument_list = mydocument_list;
    }
    public List<Document> getQa_list() 
    {
        return qa_list;
    }
    public void setQa_list(List<Document> qa_list) 
    {
        this.qa_list = qa_list;
    }
    public List<Document> getIssue_list() 
    {
        return issue_list;
    }
    public void setIssue_list(List<Document> issue_list) 
    {
        this.issue_list = issue_list;
    }
    public List<Document> getComplete_list() 
    {
        return complete_list;
    }
    public void setComplete_list(List<Document> complete_list) 
    {
        this.complete_list = complete_list;
    }
    
    private AppSession session = null;
    private List<Document> document_list = null;
    /**
     * Per-tab lists, rebuilt on every reload and null between clearModel and loadDocuments; each
     * mirrors the rows of its tab's table model.
     */
    private List<Document> mydocument_list = null;
    private List<Document> qa_list = null;
    private List<Document> issue_list = null;
    private List<Document> complete_list = null;
    /**
     * Table models created by the panels and registered through the setters; this class only
     * clears and fills them.
     */
    private CustomTableModel mydocument;
    private CustomTableModel qa;
    private CustomTableModel issue;
    private CustomTableModel complete;
    
}
