/*
 * Part of the stand-ins for the application server: the settings of the server they play (its
 * cell, node and server names, web container ports and administrator), read from
 * config/appserver.properties or the file that the system property appserver.settings names.
 */
package com.ibm.websphere.management;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class ServerSettings {

    private static Properties settings;

    public static synchronized String get(String key) {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = new FileInputStream(
                    System.getProperty("appserver.settings", "config/appserver.properties"))) {
                loaded.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            settings = loaded;
        }
        return settings.getProperty(key);
    }
}
