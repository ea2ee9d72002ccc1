/*
 * Checks ThreadLocalProxy and WebServiceClient.setConnectionInfo using the test's echo service,
 * whose locator hands out a bare stub.
 */
package com.ibm.soa.common.utils.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ibm.glm.util.Encoder;
import com.ibm.ws.webservices.engine.client.Stub;

import org.junit.Test;

public class ClientsTest {

	@Test
	public void oneProxyPerThread() throws Exception {
		Object proxy = ThreadLocalProxy.getProxy(EchoService.class);
		assertNotNull(proxy);
		// A repeat call on one thread returns the same object; another thread, joined before the
		// check, gets its own.
		assertSame(proxy, ThreadLocalProxy.getProxy(EchoService.class));
		Object[] other = new Object[1];
		Thread t = new Thread(() -> other[0] = ThreadLocalProxy.getProxy(EchoService.class));
		t.start();
		t.join();
		assertNotNull(other[0]);
		assertNotSame(proxy, other[0]);
	}

	@Test
	public void connectionInfoOnStub() throws Exception {
		Stub stub = (Stub) new EchoServiceLocator().getEcho();
		// The encoded password is stored decoded, and a timeout of 600 comes back as 300000 ms
		// while 20 below gives 20000.
		WebServiceClient.setConnectionInfo(stub, "http://localhost:9080/echo", "alice", Encoder.enc("secret"), "600");
		assertEquals("http://localhost:9080/echo", stub._getProperty(Stub.ENDPOINT_ADDRESS_PROPERTY));
		assertEquals("alice", stub._getProperty(Stub.USERNAME_PROPERTY));
		assertEquals("secret", stub._getProperty(Stub.PASSWORD_PROPERTY));
		assertEquals(300000, stub.getTimeout());

		WebServiceClient.setConnectionInfo(stub, "http://localhost:9080/echo", "bob", null, "20");
		// A null password leaves the earlier user in place, though the timeout still changes.
		assertEquals("alice", stub._getProperty(Stub.USERNAME_PROPERTY));
		assertEquals(20000, stub.getTimeout());
	}

	@Test(expected = IllegalArgumentException.class)
	public void proxyMustBeStub() throws Exception {
		// An object that is not a Stub is refused.
		WebServiceClient.setConnectionInfo(new Object(), "http://localhost:9080/echo", null, null, null);
	}
}
