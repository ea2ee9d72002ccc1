/*
 * Checks that GlmNotificationManager passes change notifications to listeners when logged in with
 * the admin credentials from the server settings, and that a refused login surfaces as
 * GlmSystemException. The credentials helper sets user and password through a new GlmConfigBean
 * after getGlmConfig and clears adminSubject, so the next notify logs in again with them.
 */
package com.ibm.glm.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.mbean.GlmConfigBean;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.websphere.management.ServerSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GlmNotificationManagerTest {

	private static void credentials(String user, String password) throws Exception {
		GlmConfigFactory.getGlmConfig();
		GlmConfigBean bean = new GlmConfigBean();
		bean.setRepositoryAdapterEndPointUser(user);
		bean.setRepositoryAdapterEndPointPassword(password);
		GlmNotificationManager.adminSubject = null;
	}

	@Test
	public void listenerReceivesChangesAsAdmin() throws Exception {
		credentials(ServerSettings.get("adminUser"), ServerSettings.get("adminPassword"));
		final List<GlmChangeNotification> got = new ArrayList<GlmChangeNotification>();
		GlmNotificationListener listener = new GlmNotificationListener() {
			public void handleGlmNotification(GlmNotification n) {
				got.add((GlmChangeNotification) n);
			}
		};
		GlmNotificationManager mgr = GlmNotificationManager.getInstance();
		mgr.addListener(listener, GlmChangeNotification.NOTIFICATION_FILTER);
		try {
			// First a notification with no old tag and a new one, then one with an old tag and
			// none; the second is what isDelete reports as true.
			mgr.notify(new GlmChangeNotification("example.com", null, "e1"));
			mgr.notify(new GlmChangeNotification("example.com", "e1", null));
		} finally {
			mgr.removeListener(listener);
		}
		// Sent after removeListener, so only the first two notifications are expected in the list.
		mgr.notify(new GlmChangeNotification("example.com", "e1", "e2"));

		assertEquals(2, got.size());
		assertEquals("example.com", got.get(0).getDomain());
		assertNull(got.get(0).getETagOld());
		assertEquals("e1", got.get(0).getETagNew());
		assertFalse(got.get(0).isDelete());
		assertEquals("e1", got.get(1).getETagOld());
		assertTrue(got.get(1).isDelete());
	}

	@Test
	public void refusedLoginIsAuthenticationError() throws Exception {
		// Prefixing the real password makes the login fail.
		credentials(ServerSettings.get("adminUser"), "not-" + ServerSettings.get("adminPassword"));
		try {
			GlmNotificationManager.getInstance().notify(new GlmChangeNotification("example.com", "e1", "e2"));
			fail("notified");
		} catch (GlmSystemException e) {
			assertEquals("SYSTEM_ADMIN_AUTHENTICATION_ERROR", e.getMsgID());
		}
	}
}
