package com.ibm.wkplc.presence.configuration;

/**
 * Utility class which provide validation services.
 */
public class ValidationUtil {

    private static final String SIP = "sip";
    private static final String SIPS = "sips";

    /**
     * Check if an integer belongs to a predefined range.
     * @param val The integer to evaluate.
     * @param min The range lower boundary
     * @param max The range upper boundary
     * @return true if the integer belong to the prediefined range, false otherwise.
     */
    public static boolean isBetween(int val, int min, int max) {
        // Both bounds are inclusive, so isBetween(10, 1, 10) is true.
        if (val < min || val > max)
            return false;
        return true;
    }

    /**
     * Returns the parsed value when it lies within min..max inclusive, otherwise -1; for example
     * ("5", 1, 10) gives 5 and ("11", 1, 10) gives -1. -1 marks failure unambiguously only when
     * min is above -1.
     */
    public static int isBetween(String valStr, int min, int max) {
        if (valStr == null || valStr.equals(""))
            return -1;

        int val = 0;
        try {
            val = Integer.parseInt(valStr);
        }
        catch (NumberFormatException e) {
            return -1;
        }
        if (val < min || val > max)
            return -1;
        return val;
    }
    /**
     * Returns a string representing a boolean value represented by a boolean.
     * @param val The boolean to represent
     * @return "true" if val is true, "false" otherwise.
     */
    public static String getBooleanString(boolean val) {
        if (val)
            return "true";
        return "false";
    }

    /**
     * Check if a string represents a boolean.
     * @param val The string to check
     * @return true if the string represents a boolean, false otherwise.
     */
    public static boolean isBoolean(String val) {
        if (val == null || val.equals(""))
            return false;

        // The comparison is case-sensitive, so "TRUE" is rejected.
        return val.equals("true") || val.equals("false");
    }


    /**
     * Check if a string represents a sip address.
     * @param sipAddress The sip address as string
     * @return true if the string represents a sip address, false otherwise.
     */
    public static boolean isSipAddress(String sipAddress) {
        if (sipAddress == null)
            return false;

        // An empty string counts as a valid sip address, unlike null.
        if (sipAddress.equals(""))
            return true;

        String tmpSipAddress = sipAddress.toLowerCase();

        // This is a case-insensitive prefix test only. Any string starting with "sips" also starts
        // with "sip", so it is accepted by the first test.
        return tmpSipAddress.startsWith(SIP) ||
               tmpSipAddress.startsWith(SIPS);
    }

    /**
     * Returns true if the string is not empty otherwise it returns
     * false.
     * @param str the string to validate.
     * @return true if the string is valid, false otherwise.
     */
    public static boolean isValidString(String str) {
        if (str == null || str.equals(""))
            return false;

        return str.length() > 0;
    }
}
