package com.galmetor.extraction.dao;

import static org.junit.Assert.*;

import com.galmetor.extraction.TestDb;
import com.galmetor.extraction.data.CompanyView;
import com.galmetor.tools.Conn;
import com.galmetor.tools.Pair;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class CompanyDAOTest {

    @Test
    public void fuzzySearchRanksAMisspeltNameFirst() {
        Conn conn = new Conn();
        String word = TestDb.unique("QX");
        TestDb.hospital(conn, word + " MEDICAL CENTRE", TestDb.unique("F"), "GROUP F", "MALAYSIA");
        Pair<List<CompanyView>, HashMap<CompanyView, Double>> found =
                CompanyDAO.doSHFuzzySearch(word + " MEDIKAL CENTER", conn);
        CompanyView best = found.getFirst().get(0);
        assertEquals(word + " MEDICAL CENTRE", best.getCompany_name());
        double score = found.getSecond().get(best);
        assertTrue(score > 0 && score < 100);
        conn.close();
    }
}
