/*
 * Stand-in for com.ibm.wps.config.WindowsSystemServices, a native service of the Windows system
 * that turns a long path into its short (8.3) form. The native library can't be had: this stand-in
 * answers the path as given, which is what the system answers when a path has no short form.
 */
package com.ibm.wps.config;

public class WindowsSystemServices {

    public static String getWinShortPathName(String path) {
        return path;
    }
}
