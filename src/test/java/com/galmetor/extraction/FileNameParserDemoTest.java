/*
 * Runs the demo's main with System.out redirected into a buffer, then restores it and checks that
 * exactly four lines were printed, in order.
 */
package com.galmetor.extraction;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The file-name parser demo, as exec:java -Dexec.mainClass=com.galmetor.extraction.Test starts it. */
public class FileNameParserDemoTest {

    @Test
    public void printsTheFourPartsOfItsSampleName() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        com.galmetor.extraction.Test.main(new String[0]);
        System.setOut(stdout);
        // \R matches any line break, so the check holds for both \n and \r\n line endings.
        assertArrayEquals(new String[] {"MY", "PBBANK", "20060331", "1QBK"}, out.toString().split("\\R"));
    }
}
