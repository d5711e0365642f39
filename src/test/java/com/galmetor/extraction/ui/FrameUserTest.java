/*
 * Checks FrameUser's Toggle Active and Delete User buttons by finding its table and buttons in the
 * component tree rather than through fields. A user is created with UserDAO, the frame's buttons
 * are clicked on the event thread, and the results are read through UserDAO.doAuth and a query on
 * the users table.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FrameUserTest {

    /**
     * Depth-first search of c for the first component of type. When text is given, the component
     * is cast to JButton to compare its label, so text suits only button searches.
     */
    private static Component find(Container c, Class<?> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText())))
                return child;
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Selects the row whose first column equals name, then clicks the button labelled button. With
     * no matching row the selection stays as it was.
     */
    private static void click(FrameUser f, String name, String button) {
        JTable table = (JTable) find(f.getContentPane(), JTable.class, null);
        for (int i = 0; i < table.getRowCount(); i++)
            if (name.equals(table.getValueAt(i, 0))) table.setRowSelectionInterval(i, i);
        ((JButton) find(f.getContentPane(), JButton.class, button)).doClick();
    }

    @Test
    public void toggleActiveDisablesTheSelectedUserAndDeleteRemovesIt() throws Exception {
        AppSession admin = TestDb.adminSession();
        User u = new User();
        u.setUsername(TestDb.unique("u"));
        u.setPasswd("secret1");
        u.setStatus(1);
        UserDAO.create(u, admin.getConn());
        // A one-element array carries the result out of the lambda, so the assertion runs on the
        // test thread.
        boolean[] refused = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            FrameUser f = new FrameUser(admin);
            click(f, u.getUsername(), "Toggle Active");
            // A null from doAuth right after the toggle shows the active user was disabled.
            refused[0] = UserDAO.doAuth(u.getUsername(), "secret1", admin.getConn()) == null;
            click(f, u.getUsername(), "Delete User");
            f.dispose();
        });
        assertTrue(refused[0]);
        assertNull(TestDb.value(admin.getConn(), "select 1 from users where user_id = ?", u.getUser_id()));
        admin.getConn().close();
    }
}
