/*
 * Loads /config.properties from the classpath once, when the class is first used, into one shared
 * Properties object that getProperty reads.
 */
package com.galmetor.umran_additions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config {
    private static Config instance = new Config("/config.properties");

    private Properties prop = new Properties();

    private Config(String propFileName) {
        InputStream input = null;
        try {
            input = this.getClass().getResourceAsStream(propFileName);
            this.prop.load(input);
            input.close();
        } catch (IOException ex) {
            // A read error is logged and leaves the properties empty.
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static String getProperty(String name) {
        // Returns null for a key that is not in the file.
        return Config.instance.prop.getProperty(name);
    }
}
