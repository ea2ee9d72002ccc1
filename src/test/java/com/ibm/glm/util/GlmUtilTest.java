/*
 * Covers small utilities: RuntimeEnvInfo values against the server settings, GLMRequestor,
 * GlmComparator with and without case sensitivity, the Encoder round trip and the equals source
 * printed by EqualsUtil. The first test sets the admin credentials on the configuration before
 * reading RuntimeEnvInfo.
 */
package com.ibm.glm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigBean;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmConfigProperties;
import com.ibm.glm.notification.GlmChangeNotification;
import com.ibm.websphere.management.ServerSettings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class GlmUtilTest {

	@Test
	public void runtimeEnvInfoReadsServerConfiguration() throws Exception {
		GlmConfigFactory.getGlmConfig();
		GlmConfigBean bean = new GlmConfigBean();
		bean.setRepositoryAdapterEndPointUser(ServerSettings.get("adminUser"));
		bean.setRepositoryAdapterEndPointPassword(ServerSettings.get("adminPassword"));

		assertEquals(ServerSettings.get("WAS_CELL"), RuntimeEnvInfo.getCellName());
		assertEquals(ServerSettings.get("node"), RuntimeEnvInfo.getNodeName());
		assertEquals(ServerSettings.get("server"), RuntimeEnvInfo.getServerName());
		assertEquals(ServerSettings.get("httpPort"), RuntimeEnvInfo.getHttpPort());
		assertEquals(ServerSettings.get("httpsPort"), RuntimeEnvInfo.getHttpSecurePort());
	}

	// only getUserPrincipal is called
	private static HttpServletRequest request(final String user) {
		// Every method on the proxy answers the same value: null when user is null, otherwise a
		// lambda Principal whose getName returns user.
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> user == null ? null : (Principal) () -> user);
	}

	@Test
	public void helpers() throws Exception {
		assertEquals("alice", GLMRequestor.getRequestor(request("alice"), false));
		// With true, a request without a principal yields ANONYMOUS; with false, a principal named
		// ANONYMOUS yields null.
		assertEquals(GLMRequestor.ANONYMOUS, GLMRequestor.getRequestor(request(null), true));
		assertNull(GLMRequestor.getRequestor(request(GLMRequestor.ANONYMOUS), false));

		GlmConfigProperties config = new GlmConfigProperties(GlmConfig.class.getResourceAsStream("glmconfig.properties"));
		// The bundled glmconfig.properties compares case-insensitively; after
		// setCaseSensitive(true) both a new GlmComparator and containsString tell the two
		// spellings apart.
		assertTrue(GlmComparator.equals(config, "Bob", "bob"));
		config.setCaseSensitive(true);
		assertFalse(new GlmComparator(config).equals("Bob", "bob"));
		assertFalse(GlmComparator.containsString(config, Arrays.asList("Bob"), "bob"));

		String encoded = Encoder.enc("secret");
		// enc must change the text and dec must restore it.
		assertNotEquals("secret", encoded);
		assertEquals("secret", Encoder.dec(encoded));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			EqualsUtil.main(new String[] { GlmChangeNotification.class.getName() });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("public boolean equals(Object o)"));
		// The check includes the spacing inside the generated getter comparison.
		assertTrue(printed.toString().contains("EqualsUtil.equals(this.getDomain() ,other.getDomain() )"));
	}

	@Test
	public void equalsMethodOfAClassWithoutGetters() {
		// Runnable has no getters, so the generated equals body reduces to the literal true.
		assertTrue(EqualsUtil.createEqualsMethod(Runnable.class).contains("equals =\n          true;\n"));
	}
}
