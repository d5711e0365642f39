/*
 * Exercises the login dialog on the event thread against a real AppSession. One test tries a wrong
 * and then a right password in the same dialog; the other logs in after the session's connection
 * has been closed, then reads the session afterwards.
 */
package com.galmetor.extraction.ui;

import static org.junit.Assert.*;

import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Logger;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DiagLoginTest {

    @Test
    public void refusedLoginLeavesUserNullAndRightOneSetsIt() throws Exception {
        AppSession session = new AppSession();
        // A one-element array lets the lambda hand the refusal text back; it stays null if the
        // wrong password was accepted.
        String[] message = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            DiagLogin d = new DiagLogin(null, true, session);
            d.txtUsername.setText("admin");
            d.txtPasswd.setText("wrong");
            d.doLogin();
            message[0] = session.getUser() == null ? d.labelMessage.getText() : null;
            d.txtPasswd.setText("admin123");
            d.doLogin();
        });
        assertEquals("Invalid user name or password", message[0]);
        assertEquals("admin", session.getUser().getUsername());
        session.getConn().close();
    }

    @Test
    public void lostConnectionRefusesTheLoginAndALoggerOnItOnlyPrintsErrors() throws Exception {
        AppSession session = new AppSession();
        session.getConn().close();
        SwingUtilities.invokeAndWait(() -> {
            DiagLogin d = new DiagLogin(null, true, session);
            d.txtUsername.setText("admin");
            d.txtPasswd.setText("admin123");
            d.doLogin();
        });
        assertNull(session.getUser());
        // The logger is built on the closed connection; the test passes as long as logGeneric and
        // close throw nothing.
        Logger logger = new Logger(session.getConn());
        logger.logGeneric(0, 1, "LOGGED IN");
        logger.close();
    }
}
