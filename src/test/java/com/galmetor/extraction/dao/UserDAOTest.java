package com.galmetor.extraction.dao;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.data.UserAccess;
import com.galmetor.tools.Conn;

import org.junit.Test;

public class UserDAOTest {

    @Test
    public void doAuthAcceptsActiveUserAndRefusesWrongPasswordAndDisabledUser() {
        Conn conn = new Conn();
        User admin = UserDAO.doAuth("admin", "admin123", conn);
        assertNotNull(admin);
        assertTrue(admin.getAccess().size() >= 3);
        assertNull(UserDAO.doAuth("admin", "wrong", conn));

        User u = new User();
        u.setUsername(TestDb.unique("u"));
        u.setPasswd("secret1");
        u.setStatus(1);
        UserAccess right = new UserAccess();
        right.setUseraccess_id(3);
        u.getAccess().add(right);
        UserDAO.create(u, conn);
        User found = UserDAO.doAuth(u.getUsername(), "secret1", conn);
        assertEquals("DOCUMENTUPLOAD", found.getAccess().get(0).getName());

        u.setStatus(2);
        UserDAO.setStatus(u, conn);
        assertNull(UserDAO.doAuth(u.getUsername(), "secret1", conn));
        conn.close();
    }
}
