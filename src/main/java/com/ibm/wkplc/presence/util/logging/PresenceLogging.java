/*
 * Turns a message id and parameters into a log line and writes it to the Logger named by the
 * class. The three log overloads all end in the Object[] variant. It takes the current thread's
 * transaction id from LogTrxHelper, or the class name when none is set, and prefixes that id to
 * every line of the text. It builds the text from the resource bundle at CONFIG and above, or from
 * msgId as a pattern below that. SEVERE and WARNING messages also go to PresenceJMXManager, even
 * when the Logger would drop them.
 */
package com.ibm.wkplc.presence.util.logging;

import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PresenceLogging {

    public static final String resourceBundleStr = "com.ibm.wkplc.presence.resource.messages";

    private static final String PTRX_STR = "PTRX:";

    private static final String PTRX_END = "    ";

    private static ResourceBundle _rb = ResourceBundle.getBundle(resourceBundleStr);

    public static void log(Level level, String className, String msgId) {
        // The cast makes the call pick the Object[] overload, since a bare null would match the
        // String overload as well.
        log(level, className, msgId, (Object[]) null);
    }

    public static void log(Level level, String className, String msgId, String param) {
        log(level, className, msgId, new Object[] { param });
    }

    public static void log(Level level, String className, String msgId, Object[] params) {
        String trxid = LogTrxHelper.getTrxId();
        if (trxid == null) {
            trxid = className;
        }
        // messages at CONFIG or above are looked up in the resource bundle,
        // lower levels use msgId as the pattern itself
        String normelizedStr = msgId;
        // The comparison uses the numeric level values, so any custom level at or above CONFIG's
        // value also takes the bundle path.
        if (Level.CONFIG.intValue() <= level.intValue()) {
            normelizedStr = getMessage(msgId, params);
        } else {
            normelizedStr = MessageFormat.format(msgId, params);
        }
        // severe and warning messages are also sent over JMX
        if (Level.SEVERE == level || Level.WARNING == level) {
			PresenceJMXManager.getInstance().sendMessage(level, msgId, params,
                    trxid, className);
        }

        Logger _logger = Logger.getLogger(className, resourceBundleStr);
        if (_logger.isLoggable(level)) {
            StringBuffer curTrx = new StringBuffer();
            curTrx.append(PTRX_STR);
            curTrx.append(trxid);
            curTrx.append(PTRX_END);

            String tmp = new StringBuffer().append("\n")
                              .append(curTrx.toString()).toString();
            // Each embedded newline gets the prefix again, so a multi-line message stays tagged.
            // For example, trxid "t1" and text "a\nb" give "PTRX:t1    a\nPTRX:t1    b".
            normelizedStr = normelizedStr.replace("\n",
                    tmp);
            curTrx.append(normelizedStr);
            _logger.log(level, curTrx.toString());
        }
    }

    private static String getMessage(String key, Object[] params) {
        try {
            String result = _rb.getString(key);
            // With null params the bundle text is returned as stored, without MessageFormat
            // processing, so quotes and braces in it stay literal.
            if (params == null) {
                return result;
            }

            return MessageFormat.format(result, params);
        } catch (MissingResourceException e) {
            // A missing key does not fail the log call: the stack trace is printed and the raw key
            // becomes the message text.
            e.printStackTrace();
            return key;
        }
    }
}
