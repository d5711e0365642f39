/*
 * Runs the main window as the program does: opens MainMenu, logs in through DiagLogin, clicks each
 * Tools item and logs out, and changes a user's password through DiagUserPasswd. Menu items and
 * dialog fields are private, so they are read by reflection. Clicks that open a dialog the test
 * must then fill are queued with invokeLater, and the dialog is fetched with TestDb.window. Other
 * clicks use invokeAndWait, so their effects can be checked when the call returns.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.User;
import com.galmetor.tools.Conn;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The program as Main starts it: log in through the login dialog, open each Tools window, log out; change password. */
public class MainMenuTest {

    /**
     * Reads a field declared on owner's own class; fields inherited from superclasses are not
     * found this way.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static JMenuItem item(MainMenu menu, String name) throws Exception {
        return (JMenuItem) field(menu, name);
    }

    /** Logs in through the menu's login dialog. */
    private static void login(MainMenu menu, String user, String password) throws Exception {
        // The click is queued rather than waited on, so the test thread is free to fetch and fill
        // the dialog it opens.
        SwingUtilities.invokeLater(item(menu, "miLogin")::doClick);
        DiagLogin d = TestDb.window(DiagLogin.class);
        SwingUtilities.invokeAndWait(() -> {
            d.txtUsername.setText(user);
            d.txtPasswd.setText(password);
            d.doLogin();
        });
        // An empty task runs only after every event queued before it, so menu state changed by the
        // login is in place when this returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Collects the titles of showing frames and dialogs only; callers compare the number of
     * titles, and the text serves as the failure message.
     */
    private static List<String> shown() {
        List<String> titles = new ArrayList<String>();
        for (Window w : Window.getWindows()) {
            if (!w.isShowing()) continue;
            if (w instanceof Frame) titles.add(((Frame) w).getTitle());
            if (w instanceof JDialog) titles.add(((JDialog) w).getTitle());
        }
        return titles;
    }

    @Test(timeout = 60000)
    public void loginOpensEveryToolsWindowAndLogoutClosesThem() throws Exception {
        MainMenu[] menu = new MainMenu[1];
        SwingUtilities.invokeAndWait(() -> {
            menu[0] = new MainMenu();
            menu[0].setVisible(true);
        });
        // Before login, the Tools menu and Logout must not both be enabled.
        assertFalse(item(menu[0], "miDocumentRepository").getParent().isEnabled()
                && item(menu[0], "miLogout").isEnabled());
        login(menu[0], "admin", "admin123");
        assertTrue(item(menu[0], "miLogout").isEnabled());

        // Each of these nine items must open exactly one new window, so the count grows by
        // tools.length.
        String[] tools = {"miDocumentRepository", "miDocumentUpload", "miCompanyListed", "miUsers",
                "miCompanyUnlisted", "jMenuItem1", "jMenuItem2", "jMenuItem3", "miIndividual"};
        int before = shown().size();
        for (String name : tools) {
            JMenuItem tool = item(menu[0], name);
            assertTrue(name, tool.isEnabled());
            SwingUtilities.invokeAndWait(tool::doClick);
        }
        assertEquals(shown().toString(), before + tools.length, shown().size());

        SwingUtilities.invokeAndWait(item(menu[0], "miLogout")::doClick);
        // Logout must close every window the tools opened, bringing the count back to its value
        // before.
        assertEquals(shown().toString(), before, shown().size());
        assertTrue(item(menu[0], "miLogin").isEnabled());
        SwingUtilities.invokeAndWait(() -> menu[0].dispose());
    }

    @Test(timeout = 60000)
    public void changePasswordSetsTheLoggedInUsersPassword() throws Exception {
        // A separate connection creates the user and checks the passwords, apart from any
        // connection the menu opens.
        Conn conn = new Conn();
        User u = new User();
        u.setUsername(TestDb.unique("p"));
        u.setPasswd("secret1");
        u.setStatus(1);
        UserDAO.create(u, conn);
        MainMenu[] menu = new MainMenu[1];
        SwingUtilities.invokeAndWait(() -> menu[0] = new MainMenu());
        login(menu[0], u.getUsername(), "secret1");

        // Queued, like the login click, so the test can fill the dialog the click opens.
        SwingUtilities.invokeLater(item(menu[0], "miChangePasswd")::doClick);
        DiagUserPasswd d = TestDb.window(DiagUserPasswd.class);
        ((JPasswordField) field(d, "txtPasswd1")).setText("secret2");
        ((JPasswordField) field(d, "txtPasswd2")).setText("secret2");
        SwingUtilities.invokeAndWait(((JButton) field(d, "cmdSubmit"))::doClick);
        assertNotNull(UserDAO.doAuth(u.getUsername(), "secret2", conn));
        assertNull(UserDAO.doAuth(u.getUsername(), "secret1", conn));
        SwingUtilities.invokeAndWait(() -> menu[0].dispose());
        conn.close();
    }
}
