/*
 * Tests DocumentDAO moves and updates on documents made by TestDb.document, using the seeded
 * administrator's session. Results are read back through load or direct queries on the move log,
 * documents and extr_main. The tests that move documents close the session logger and every
 * connection they open.
 */
package com.galmetor.extraction.dao;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.Document;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Conn;

import org.junit.Test;

public class DocumentDAOTest {

    @Test
    public void downloadFromQAChecksOutAsQAAndMoveWritesLogRow() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        // Starts from status 3 with no holder (user 0).
        int doc = TestDb.document(conn, 0, 2012, 3, 0);
        int user = session.getUser().getUser_id();

        // The download must set status 5 and make the session user the holder.
        DocumentDAO.documentDownload(new int[] {doc}, new String[] {"Q/A"}, user, 1, session);
        Document d = DocumentDAO.load(doc, conn);
        assertEquals(5, d.getStatus());
        assertEquals(user, d.getUser().getUser_id());

        DocumentDAO.documentMyDocToIssue(new int[] {doc}, new String[] {"C/O - Q/A"}, 1, session);
        assertEquals(2, DocumentDAO.load(doc, conn).getStatus());
        // Two moves give two log rows; the row for the move to status 2 must record 5 as its old
        // status.
        assertEquals(2L, ((Number) TestDb.value(conn,
                "select count(*) from log_document_move where document_id = ?", doc)).longValue());
        assertEquals(5, TestDb.value(conn,
                "select status_old from log_document_move where document_id = ? and status_new = 2", doc));
        assertNotNull(TestDb.value(conn, "select date_done from extr_main where document_id = ?", doc));
        session.getLogger().close();
        conn.close();
    }

    @Test
    public void updateKeepsTheHolderOfTheDocument() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn();
        int user = session.getUser().getUser_id();
        // The document starts held by the session user, and the update must leave user_id_key
        // unchanged.
        int doc = TestDb.document(conn, 0, 2011, 1, user);
        Document d = DocumentDAO.load(doc, conn);
        d.setDocument_year(2013);
        DocumentDAO.update(d, conn);
        assertEquals(2013, DocumentDAO.load(doc, conn).getDocument_year());
        assertEquals(user, ((Number) TestDb.value(conn, "select user_id_key from documents where document_id = ?", doc)).intValue());
        conn.close();
    }

    /** Another user's lock on the second document stops the move: the first is undone and the next move is saved. */
    @Test
    public void failedMoveIsUndoneAndTheNextMoveIsSaved() throws Exception {
        AppSession session = TestDb.adminSession();
        Conn conn = session.getConn(), other = new Conn();
        int user = session.getUser().getUser_id();
        int a = TestDb.document(conn, 0, 2012, 0, 0), b = TestDb.document(conn, 0, 2012, 0, 0);
        // other keeps an open transaction holding a row lock on b, so any change to b by conn has
        // to wait.
        other.setAutoCommit(false);
        TestDb.value(other, "select status from documents where document_id = ? for update", b);
        // With a one-second lock timeout, the change to b fails quickly instead of waiting on
        // other.
        TestDb.value(conn, "set lock_timeout = 1000");
        DocumentDAO.documentDownload(new int[] {a, b}, new String[] {"Available", "Available"}, user, 2, session);
        // Rolling back other releases the lock; reading a through other then shows that a kept
        // status 0, so the part of the move already done on a was undone.
        other.rollback();
        assertEquals(0, TestDb.value(other, "select status from documents where document_id = ?", a));

        // With the lock gone, moving b alone succeeds and other reads its new status 1.
        DocumentDAO.documentDownload(new int[] {b}, new String[] {"Available"}, user, 1, session);
        assertEquals(1, TestDb.value(other, "select status from documents where document_id = ?", b));
        session.getLogger().close();
        conn.close();
        other.close();
    }
}
