/*
 * Tests creating and editing users through the user detail dialog and UserDAO, checking each
 * result by a fresh login or by reading through a second connection. save builds an event-thread
 * task that fills the dialog and submits it. login opens its own AppSession, so it sees only what
 * the admin session has committed. The second test calls UserDAO directly to show that a create or
 * update the database refuses does not stop later statements on the same connection from being
 * committed.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Conn;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DiagUserDetailTest {

    /** Saves the dialog for user u with only the named right ticked (and a password if new). */
    private static Runnable save(AppSession admin, User u, String name, String right) {
        return () -> {
            DiagUserDetail d = new DiagUserDetail(null, true, admin, u);
            d.txtUsername.setText(name);
            d.txtRealname.setText("Test User");
            d.txtPasswd.setText("secret1");
            // Each box whose label equals the right is ticked and every other box cleared, so the
            // user ends with exactly that right.
            for (JCheckBox box : d.boxes) box.setSelected(box.getText().equals(right));
            d.doSubmit();
        };
    }

    /** Logs in through DiagLogin on a fresh session (its own connection); returns the rights. */
    private static String login(String name) throws Exception {
        AppSession session = new AppSession();
        SwingUtilities.invokeAndWait(() -> {
            DiagLogin d = new DiagLogin(null, true, session);
            d.txtUsername.setText(name);
            d.txtPasswd.setText("secret1");
            d.doLogin();
        });
        StringBuilder rights = new StringBuilder();
        // Rights are joined with spaces and trimmed, so a single right compares as its bare name.
        session.getUser().getAccess().forEach(a -> rights.append(a.getName()).append(' '));
        session.getConn().close();
        return rights.toString().trim();
    }

    @Test
    public void newUserLogsInWithItsRightATakenNameIsRefusedAndAnEditIsSeenByTheNextLogin() throws Exception {
        AppSession admin = TestDb.adminSession();
        String name = TestDb.unique("u");
        User u = new User();
        SwingUtilities.invokeAndWait(save(admin, u, name, "DOCUMENTUPLOAD"));
        assertEquals("DOCUMENTUPLOAD", login(name));

        // A second account under the same name is refused, and the session goes on working.
        SwingUtilities.invokeLater(save(admin, new User(), name, "Q/A"));
        assertEquals("User name is already taken", TestDb.closeMessage());
        // The same User object u is saved again, so this updates the first account and replaces
        // its right.
        SwingUtilities.invokeAndWait(save(admin, u, name, "USERADMIN"));
        assertEquals("USERADMIN", login(name));
        admin.getConn().close();
    }

    /** A save refused by the database (a name another admin took meanwhile) leaves later saves committed. */
    @Test
    public void refusedCreateOrUpdateDoesNotHoldBackLaterSaves() throws Exception {
        Conn conn = new Conn(), other = new Conn();
        User u = new User(), v = new User();
        u.setUsername(TestDb.unique("u"));
        u.setPasswd("secret1");
        u.setStatus(1);
        UserDAO.create(u, conn);
        v.setUsername(u.getUsername());
        v.setPasswd("secret1");
        v.setStatus(1);
        // v carries u's user name, so the database refuses this create; the update of u on the
        // same connection must still be committed, as the read through other shows.
        UserDAO.create(v, conn);
        u.setRealname("after create");
        UserDAO.update(u, conn);
        assertEquals("after create", TestDb.value(other, "select realname from users where user_id = ?", u.getUser_id()));

        v.setUsername(TestDb.unique("v"));
        UserDAO.create(v, conn);
        v.setUsername(u.getUsername());
        // v first gets a unique name so its create succeeds; renaming it back to u's name makes
        // this update the refused one.
        UserDAO.update(v, conn);
        u.setRealname("after update");
        UserDAO.update(u, conn);
        assertEquals("after update", TestDb.value(other, "select realname from users where user_id = ?", u.getUser_id()));
        conn.close();
        other.close();
    }
}
