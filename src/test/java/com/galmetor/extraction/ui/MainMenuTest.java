package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The program as Main starts it: log in through the login dialog, open each Tools window, log out. */
public class MainMenuTest {

    private static JMenuItem item(MainMenu menu, String name) throws Exception {
        Field f = MainMenu.class.getDeclaredField(name);
        f.setAccessible(true);
        return (JMenuItem) f.get(menu);
    }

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
        assertFalse(item(menu[0], "miDocumentRepository").getParent().isEnabled()
                && item(menu[0], "miLogout").isEnabled());
        JMenuItem login = item(menu[0], "miLogin");
        SwingUtilities.invokeLater(login::doClick);
        DiagLogin dialog = null;
        while (dialog == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof DiagLogin && w.isShowing()) dialog = (DiagLogin) w;
        }
        DiagLogin d = dialog;
        SwingUtilities.invokeAndWait(() -> {
            d.txtUsername.setText("admin");
            d.txtPasswd.setText("admin123");
            d.doLogin();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(item(menu[0], "miLogout").isEnabled());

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
        assertEquals(shown().toString(), before, shown().size());
        assertTrue(item(menu[0], "miLogin").isEnabled());
        SwingUtilities.invokeAndWait(() -> menu[0].dispose());
    }
}
