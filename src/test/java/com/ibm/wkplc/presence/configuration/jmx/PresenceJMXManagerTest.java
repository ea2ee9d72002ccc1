/*
 * Captures the records logged on the alarm logger with its own handler, then checks that a SEVERE
 * PresenceLogging message and a direct WARNING sendMessage each raise one alarm with the expected
 * severity, code and text.
 */
package com.ibm.wkplc.presence.configuration.jmx;

import static org.junit.Assert.assertEquals;

import com.ibm.soa.sp.fltalm.AlarmEnumeration;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class PresenceJMXManagerTest {

	@Test
	public void severeMessageRecordsAlarmFromBundle() {
		final List records = new ArrayList();
		Handler h = new Handler() {
			public void publish(LogRecord r) { records.add(r); }
			public void flush() {}
			public void close() {}
		};
		Logger alarms = Logger.getLogger("com.ibm.soa.sp.fltalm");
		alarms.addHandler(h);
		// Turning off parent handlers keeps the captured alarms out of the console; the finally
		// block restores it.
		alarms.setUseParentHandlers(false);
		// The source logger is off, so the two expected alarms show that alarms are raised
		// whatever that logger's level is.
		Logger.getLogger("test.Storage").setLevel(Level.OFF);
		try {
			PresenceLogging.log(Level.SEVERE, "test.Storage", "error.get.connection", "refused");
			PresenceJMXManager.getInstance().sendMessage(Level.WARNING, "no.such.key", null, "tx2", "test.Storage");
		} finally {
			alarms.removeHandler(h);
			alarms.setUseParentHandlers(true);
		}
		assertEquals(2, records.size());
		// parameters: service, type, code, source, host, transaction, message, suggested action
		Object[] p = ((LogRecord) records.get(0)).getParameters();
		// SEVERE becomes Higher, while the WARNING on the next record becomes Medium.
		assertEquals(AlarmEnumeration.Higher, p[1]);
		assertEquals("PRS0202E", p[2]);
		assertEquals("test.Storage", p[5]);
		assertEquals("PRS0202E: Cannot get a database connection: refused", p[6]);
		assertEquals("Check the data source settings and that the database is running.", p[7]);
		// an unknown key still gives an alarm, with the key as its code and text
		p = ((LogRecord) records.get(1)).getParameters();
		assertEquals(AlarmEnumeration.Medium + " no.such.key no.such.key", p[1] + " " + p[2] + " " + p[6]);
	}
}
