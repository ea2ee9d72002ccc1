/*
 * Tests UsageRecordsUtility, which writes one charging record per request to a database that it
 * finds under DB_ALIAS in JNDI, and DummyChargingUtility, which charges nothing. JNDI is
 * simple-jndi's in-memory context, the database is H2 in memory, and the SIP request is built from
 * dynamic proxies. Each test binds its own data source, and the binding is removed after each
 * test.
 */
package com.ibm.wkplc.presence.charging.usagerecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.sip.Address;
import javax.servlet.sip.SipServletRequest;
import javax.servlet.sip.SipSession;
import javax.servlet.sip.URI;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class UsageRecordsTest {

	private static final String DB_ALIAS = "java:comp/env/DBAlias";

	@BeforeClass
	public static void jndi() {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		// Set before any InitialContext is created, so that the contexts of the test and of
		// UsageRecordsUtility share the same in-memory bindings.
		System.setProperty("org.osjava.sj.jndi.shared", "true");
	}

	@After
	public void unbind() throws NamingException {
		// failuresAnswerFalse needs nothing bound at its start; when no binding exists, the
		// NamingException is ignored.
		try {
			new InitialContext().unbind(DB_ALIAS);
		} catch (NamingException e) {
			// not bound
		}
	}

	private static JdbcDataSource bind(String url) throws NamingException {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL(url);
		new InitialContext().rebind(DB_ALIAS, ds);
		return ds;
	}

	// the SIP container's message: only the members UsageRecordsUtility calls answer
	private static <T> T fake(Class<T> type, Map<String, Object> answers) {
		// The handler answers by method name and ignores the arguments; toString also goes through
		// the handler, which is how the URI fakes give their addresses, and any other method
		// returns null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answers.get(method.getName())));
	}

	private static SipServletRequest request(String method, String session, String from, String to) {
		return fake(SipServletRequest.class, Map.of("getMethod", method,
				"getSession", fake(SipSession.class, Map.of("getId", session)),
				"getFrom", fake(Address.class, Map.of("getURI", fake(URI.class, Map.of("toString", from)))),
				"getTo", fake(Address.class, Map.of("getURI", fake(URI.class, Map.of("toString", to))))));
	}

	@Test
	public void usageRecordWritten() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes,
		// NON_KEYWORDS lets the schema use KEY and VALUE as names, and INIT runs the schema script
		// on connect.
		JdbcDataSource db = bind("jdbc:h2:mem:usagerecords;DB_CLOSE_DELAY=-1;NON_KEYWORDS=KEY,VALUE;"
				+ "INIT=RUNSCRIPT FROM 'classpath:presence-schema.sql'");
		UsageRecordsUtility charging = new UsageRecordsUtility();
		assertTrue(charging.initChargingUtility());
		assertTrue(charging.reportChargeableInformation(
				request("PUBLISH", "session-1", "sip:alice@example.com", "sip:bob@example.com"), 200));

		try (Connection con = db.getConnection()) {
			// Ordering by attribute puts FROM_URI before TO_URI, which the two row checks below
			// rely on.
			PreparedStatement ps = con.prepareStatement("SELECT r.EVENTTYPE, r.CODE, p.ATTRIBUTE, p.VALUE"
					+ " FROM USAGERECORDS r JOIN USAGEPROPERTIES p ON p.RECORDID = r.RECORDID"
					+ " WHERE r.GLOBALTRANSACTIONID = ? ORDER BY p.ATTRIBUTE");
			// The SIP session id is what the record stores as its global transaction id.
			ps.setString(1, "session-1");
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("PUBLISH", rs.getString(1));
			assertEquals(200, rs.getInt(2));
			assertEquals("FROM_URI=sip:alice@example.com", rs.getString(3) + "=" + rs.getString(4));
			assertTrue(rs.next());
			assertEquals("TO_URI=sip:bob@example.com", rs.getString(3) + "=" + rs.getString(4));
			assertFalse(rs.next());
		}
	}

	@Test
	public void failuresAnswerFalse() throws Exception {
		UsageRecordsUtility charging = new UsageRecordsUtility();
		// With nothing bound under DB_ALIAS, initialization answers false.
		assertFalse(charging.initChargingUtility());

		// a data source that cannot connect: the record is not written
		bind("jdbc:h2:mem:usagerecords-missing;IFEXISTS=TRUE");
		assertTrue(charging.initChargingUtility());
		assertFalse(charging.reportChargeableInformation(
				request("SUBSCRIBE", "session-2", "sip:alice@example.com", "sip:bob@example.com"), 200));
	}

	@Test
	public void dummyChargesNothing() {
		DummyChargingUtility dummy = new DummyChargingUtility();
		assertFalse(dummy.initChargingUtility());
		assertFalse(dummy.reportChargeableInformation(
				request("NOTIFY", "session-3", "sip:alice@example.com", "sip:bob@example.com"), 200));
	}
}
