/*
 * Checks DirectorDAO search and delete for one director made with a run-unique last name.
 */
package com.galmetor.extraction.dao;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.Director;
import com.galmetor.tools.Conn;

import java.util.List;

import org.junit.Test;

public class DirectorDAOTest {

    private static boolean listed(List<Director> list, int id) {
        for (Director d : list) if (d.getDirector_id() == id) return true;
        return false;
    }

    @Test
    public void individualIsFoundByPartOfLastNameAndByBlankOrNullSearchThenDeleted() {
        Conn conn = new Conn();
        String last = TestDb.unique("Tan");
        Director dir = new Director();
        dir.setFirstname("Mei");
        dir.setLastname(last);
        dir.setDisplayname("Mei " + last);
        DirectorDAO.create(dir, conn);

        Director probe = new Director();
        // Drops the first letter and lowercases the rest, so "TanK3X" becomes "ank3x"; finding it
        // shows the search matches part of the name regardless of case.
        probe.setLastname(last.substring(1).toLowerCase());
        List<Director> found = DirectorDAO.search(probe, conn);
        assertEquals(1, found.size());
        assertEquals("Mei", found.get(0).getFirstname());
        // An empty probe and a probe with null names must both still list the new director.
        assertTrue(listed(DirectorDAO.search(new Director(), conn), dir.getDirector_id()));
        probe.setFirstname(null);
        probe.setLastname(null);
        assertTrue(listed(DirectorDAO.search(probe, conn), dir.getDirector_id()));

        // delete takes no Conn; the search after it runs on conn and must no longer list the
        // director.
        DirectorDAO.delete(dir);
        assertFalse(listed(DirectorDAO.search(new Director(), conn), dir.getDirector_id()));
        conn.close();
    }
}
