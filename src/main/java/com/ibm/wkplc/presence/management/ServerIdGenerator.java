package com.ibm.wkplc.presence.management;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;

import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * This class has a single purpose: to generate a unique id per JVM run.
 * 
 *
 */
public class ServerIdGenerator {

    private static final Logger _logger = Logger
            .getLogger(ServerIdGenerator.class.getName());

    private static String CLASS_NAME = ServerIdGenerator.class.getName();

    /**
     * The server unique id, generated once per JVM run (once initialize)
     */
    private static String s_serverUniqueId = null;

    /**
     * Don't let anyone instantiate this class.
     */
    private ServerIdGenerator() {
        // Nothing to do.
    }

    /**
     * Use a random number and later convert it to string in hex radix to improve
     * readability in logs. still its a quite long number.
     */
    public static void generateServerId() {

        // Only the first call sets the id, and later calls do nothing.
        if (null != s_serverUniqueId) {
            return;
        }
        if (_logger.isLoggable(Level.FINEST)) {
            _logger.log(Level.FINEST,"Generting server unique id...");
        }
        long timeStamp = System.currentTimeMillis();
        long randomNum = new Random().nextLong();

        // The sum may overflow and wrap. toHexString prints the value as unsigned, so a negative
        // sum gives 16 hex digits. For example, a sum of 255 gives "ff".
        s_serverUniqueId = Long.toHexString(timeStamp + randomNum);

        if (_logger.isLoggable(Level.FINEST)) {
            StringBuffer sb = new StringBuffer();
            sb.append("time stamp=\"");
            sb.append(timeStamp);
            sb.append("\" random number=\"");
            sb.append(randomNum);
            sb.append("\" -> unique id(hex)= \"");
            sb.append(s_serverUniqueId);
            sb.append('"');

            if (_logger.isLoggable(Level.FINEST)) {
                PresenceLogging.log(Level.FINEST,CLASS_NAME, sb.toString());
            }
        }
    }

    /**
     * Return the server unique id. if we are not initialized yet,
     * null is returned.
     * 
     * @return String representing the server unique id.
     */
    public static String getServerUniqueId() {
        // Returns null until generateServerId has run.
        if (_logger.isLoggable(Level.FINEST)) {
            StringBuffer sb = new StringBuffer();
            sb.append("Server unique id=\"");
            sb.append(s_serverUniqueId);
            sb.append('"');

            if (_logger.isLoggable(Level.FINEST)) {
                PresenceLogging.log(Level.FINEST,CLASS_NAME, sb.toString());
            }
        }
        return s_serverUniqueId;
    }

}
