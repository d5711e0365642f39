/*
 * Reads a classpath text resource line by line into a single string, which toString returns.
 */
package com.galmetor.umran_additions;

import java.io.InputStream;
import java.util.Scanner;

public class ResTextFile {
    private String text;

    public ResTextFile(String resourceName) {
        InputStream input = this.getClass().getResourceAsStream(resourceName);

        StringBuffer strBuf = new StringBuffer();

        Scanner scan = new Scanner(input);
        while (scan.hasNextLine()) {
            String line = scan.nextLine();
            // Scanner strips line endings, so each line gets a plain newline back, including the
            // last line.
            strBuf.append(line+"\n");
        }
        scan.close();
        this.text = strBuf.toString();
    }

    @Override
    public String toString() {
        return this.text;
    }
}
