package com.galmetor.extraction;

import com.galmetor.extraction.dao.CompanyDAO;
import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.CompanyMain;
import com.galmetor.extraction.data.CompanyName;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Conn;

import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers on the database of config.properties, loaded with db/schema.sql. Tests never
 * assume an empty table: what they make carries a name unique to the run.
 */
public class TestDb {

    /** A session logged in as the seeded administrator, as DiagLogin leaves it. */
    public static AppSession adminSession() {
        AppSession session = new AppSession();
        session.setUser(UserDAO.doAuth("admin", "admin123", session.getConn()));
        return session;
    }

    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
    }

    /** A hospital saved through CompanyDAO.insert, with one current name; returns its id. */
    public static int hospital(Conn conn, String name, String ticker, String group, String country) {
        CompanyMain c = new CompanyMain();
        c.setSector(group);
        c.setCountry(country);
        CompanyName n = new CompanyName();
        n.setCompany_name(name);
        n.setTicker(ticker);
        n.setCurrent(true);
        n.setTicker_date(new Date());
        c.getCompany_name().add(n);
        CompanyDAO.insert(c, conn);
        return c.getId();
    }

    /** Runs one statement with its parameters and returns the first column of the first row. */
    public static Object value(Conn conn, String sql, Object... params) throws SQLException {
        PreparedStatement prep = conn.getPrep(sql);
        for (int i = 0; i < params.length; i++) prep.setObject(i + 1, params[i]);
        if (!prep.execute()) return prep.getUpdateCount();
        ResultSet r = prep.getResultSet();
        Object v = r.next() ? r.getObject(1) : null;
        r.close();
        prep.close();
        return v;
    }

    /** A document row with its extr_main row, type 2/1 (10KGN); returns its id. */
    public static int document(Conn conn, int company, int year, int status, int user) throws Exception {
        int id = ((Number) value(conn, "select nextval('documents_seq')")).intValue();
        value(conn, "insert into documents (document_id, company_id, document_date, document_quarter, document_year, "
                + "document_name, document_path, document_revision, document_type1, document_type2, status, document_format, "
                + "priority, document_month, user_id_key) values (?,?,current_date,1,?,'p1.png','docs',0,2,1,?,2,0,3,?)",
                id, company, year, status, user);
        value(conn, "insert into extr_main (document_id) values (?)", id);
        return id;
    }

    /** Waits up to 20 s for a shown window of the given class (JDialog for a JOptionPane's message). */
    public static <T extends Window> T window(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits for the message dialog that a JOptionPane shows, closes it and returns its message. */
    public static String closeMessage() throws Exception {
        JDialog shown = window(JDialog.class);
        Object message = ((JOptionPane) shown.getContentPane().getComponent(0)).getMessage();
        SwingUtilities.invokeAndWait(shown::dispose);
        SwingUtilities.invokeAndWait(() -> { });
        return message.toString();
    }
}
