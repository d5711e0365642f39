/*
 * Writes audit rows to three database log tables, using insert statements that are prepared once
 * from the given Conn in the constructor and reused on every call. Each log method clears the old
 * parameters, binds its arguments in order and runs one insert. The database takes the row id from
 * the log_seq sequence, and move and change rows also get current_timestamp. SQL errors are
 * printed and swallowed, so callers never see a failure. After close(), the statements are null
 * and each log call only prints an error.
 */
package com.galmetor.tools;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Logger {

    /**
     * Kept only for the getter; the constructor prepares the statements from its parameter
     * directly.
     */
    private Conn conn = null;
    private PreparedStatement document_move = null;
    private PreparedStatement document_change = null;
    private PreparedStatement generic_log = null;

    public Logger(Conn conn) {
        setConn(conn);
        try {
            // The placeholders are bound as user, document, old status, new status, after the
            // sequence id and timestamp columns.
            this.document_move = conn.getPrep("insert into log_document_move values (nextval('log_seq'), current_timestamp, ?,?,?,?)");
            this.document_change = conn.getPrep("insert into log_document_change values (nextval('log_seq'), current_timestamp, ?,?)");
            this.generic_log = conn.getPrep("insert into log (log_id, user_id_key, type, action) values (nextval('log_seq'), ?, ?, ?)");
        } catch (SQLException e) {
            // If one prepare fails, the statements after it stay null, and their log methods then
            // print an error instead of inserting.
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (document_move != null) document_move.close();
            if (document_change != null) document_change.close();
            if (generic_log != null) generic_log.close();
            // Set to null so that later log calls fail fast at their null check; if one close
            // throws, the closes and resets after it are skipped.
            document_move = null;
            document_change = null;
            generic_log = null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void logDocumentMove(int user_id, int document_id, int status_old, int status_new) {
        try {
            if (document_move == null) throw new SQLException("Logger has no statement");
            // Clears values bound by the previous call so they cannot leak into this row.
            document_move.clearParameters();
            document_move.setInt(1, user_id);
            document_move.setInt(2, document_id);
            document_move.setInt(3, status_old);
            document_move.setInt(4, status_new);
            document_move.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void logDocumentChange(int user_id, int document_id) {
        try {
            if (document_change == null) throw new SQLException("Logger has no statement");
            document_change.clearParameters();
            document_change.setInt(1, user_id);
            document_change.setInt(2, document_id);
            document_change.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void logGeneric(int user_id, int type, String action) {
        try {
            if (generic_log == null) throw new SQLException("Logger has no statement");
            generic_log.clearParameters();
            generic_log.setInt(1, user_id);
            generic_log.setInt(2, type);
            // The action is stored as text, bound third after the user and type ints.
            generic_log.setString(3, action);
            generic_log.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Getter
     *
     * @return conn
     */
    public Conn getConn() {
        return conn;
    }

    /**
     * Setter
     *
     * @param conn conn
     */
    public void setConn(Conn conn) {
        this.conn = conn;
    }
}
