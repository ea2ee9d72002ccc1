package com.ibm.soa.common.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace and log output of the utilities over java.util.logging, one logger per class. Trace levels
 * count up with detail: 0 is INFO, 1 FINE, 2 FINER, 3 and above FINEST; exceptions go out at SEVERE.
 */
public class TraceLogger {

    private static final Level[] LEVELS = { Level.INFO, Level.FINE, Level.FINER, Level.FINEST };

    private final Logger _logger;
    private final String _className;

    private TraceLogger(Class cls) {
        _className = cls.getName();
        _logger = Logger.getLogger(_className);
    }

    public static TraceLogger getLogger(Class cls) {
        return new TraceLogger(cls);
    }

    private static Level toLevel(int level) {
        return LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))];
    }

    public boolean isLoggingEnabled(int level) {
        return _logger.isLoggable(toLevel(level));
    }

    public void log(int level, String methodName, String message) {
        _logger.logp(toLevel(level), _className, methodName, message);
    }

    public void trace(int level, String methodName, String message) {
        log(level, methodName, message);
    }

    public void logException(String methodName, Throwable e) {
        _logger.logp(Level.SEVERE, _className, methodName, e.toString(), e);
    }
}
