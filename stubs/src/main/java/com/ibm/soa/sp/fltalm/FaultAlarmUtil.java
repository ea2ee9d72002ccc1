/*
 * Stand-in for com.ibm.soa.sp.fltalm.FaultAlarmUtil, the fault-alarm service of the host. The
 * service can't be had: this stand-in records each alarm through java.util.logging (logger
 * "com.ibm.soa.sp.fltalm"), a Higher alarm at SEVERE and any other at WARNING. The log record's
 * parameters are the service, type, code, source, host, transaction, message and suggested action.
 */
package com.ibm.soa.sp.fltalm;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class FaultAlarmUtil {

    private static final Logger _logger = Logger.getLogger("com.ibm.soa.sp.fltalm");

    /**
     * Records the alarm at once, so it is recorded within any delay the caller allows and before
     * this call returns; there is no one to call back.
     *
     * @param request the alarm
     * @param wait whether the caller waits for the recording
     * @param threadName name of the caller's recording thread
     * @param callback told of the result, may be null
     * @param delayMillis how long the recording may take
     */
    public static void recordAlarm(RecordAlarmRequest request, boolean wait, String threadName,
            Object callback, int delayMillis) {
        Level level = request.getType() == AlarmEnumeration.Higher ? Level.SEVERE : Level.WARNING;
        if (!_logger.isLoggable(level)) {
            return;
        }
        LogRecord record = new LogRecord(level,
                "ALARM {0} [{1}] code={2} source={3} host={4} transaction={5}: {6} (action: {7})");
        record.setLoggerName(_logger.getName());
        record.setSourceClassName(threadName);
        record.setParameters(new Object[] { request.getServiceImplName(), request.getType(),
                request.getCode(), request.getSource(), request.getHost(),
                request.getGlobalTransactionID(), request.getMessage(), request.getSuggestedAction() });
        _logger.log(record);
    }
}
