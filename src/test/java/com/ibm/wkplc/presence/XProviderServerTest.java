/*
 * Tests external-provider registration and the subscription flow through the presence server that
 * ServerFixture starts, with an authorization service registered that allows every watcher. Each
 * test sends subscribe and unsubscribe requests through the presence services and reads the
 * answers with ServerFixture's Listener. The Provider fake queues every doSubscribe and
 * doUnsubscribe it receives, so a test can wait for them in order. To act as a second cluster
 * server, a test writes the id "other" into the storage engine and publishes a managing-server
 * event through the JMS publisher. startServer must run first, because every test uses the static
 * handles it fills.
 */
package com.ibm.wkplc.presence;

import static com.ibm.wkplc.presence.ResourceListServerTest.PIDF;
import static com.ibm.wkplc.presence.ResourceListServerTest.lookup;
import static com.ibm.wkplc.presence.ResourceListServerTest.pidf;
import static com.ibm.wkplc.presence.ResourceListServerTest.subscribe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.wkplc.presence.ServerFixture.Listener;
import com.ibm.wkplc.presence.management.ServerIdGenerator;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.xprovider.XProviderManager;
import com.ibm.workplace.presence.api.authorization.AuthorizationData;
import com.ibm.workplace.presence.api.authorization.AuthorizationRules;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener;
import com.ibm.workplace.presence.api.authorization.AuthorizationService;
import com.ibm.workplace.presence.api.authorization.AuthorizationServiceData;
import com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocal;
import com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocalHome;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.datamodel.XProviderEvent;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;
import com.ibm.workplace.presence.api.xprovider.RegisterXProviderLocal;
import com.ibm.workplace.presence.api.xprovider.RegisterXProviderLocalHome;
import com.ibm.workplace.presence.api.xprovider.XProvider;
import com.ibm.workplace.presence.api.xprovider.XProviderData;
import com.ibm.workplace.presence.api.xprovider.XProviderNotifyData;
import com.ibm.workplace.presence.api.xprovider.XProviderNotifyListener;
import com.ibm.workplace.presence.api.xprovider.XProviderRequestCompletionListener;
import com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * External providers through the started server (external providers and authorization on).
 */
public class XProviderServerTest {

    /**
     * Located only after the server has started; all subscribe and unsubscribe requests in these
     * tests go through it.
     */
    private static PresenceServicesLocal _services;
    /**
     * Created from the RegisterXProvider home; its register and unregister calls return int codes
     * that the tests compare.
     */
    private static RegisterXProviderLocal _xproviders;
    /**
     * Kept so that unregisterAuthorization can remove the same ALLOW_ALL instance that startServer
     * registered.
     */
    private static RegisterAuthorizationServiceLocal _authorization;
    /**
     * Answers each subscribe check at once, on the caller's own listener, with rules built from
     * true, so a watcher's subscription does not wait for a decision; unsubscribe checks get no
     * answer.
     */
    private static final AuthorizationServiceData ALLOW_ALL = new AuthorizationServiceData(new AuthorizationService() {
        public void doSubscribeIsAllowedUser(AuthorizationData data, AuthorizationRulesListener l) throws RemoteException {
            l.onSubscriptionIsAllowed(data, new AuthorizationRules(true));
        }

        public void doUnsubscribeIsAllowedUser(AuthorizationData data) {
        }
    });

    /**
     * ServerFixture allows one settings file per JVM, so this class relies on running in a JVM of
     * its own with plugins.properties.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ServerFixture.start("src/test/resources/presence/plugins.properties");
        _services = ServiceLocator.getInstance().locatePresenceServices();
        // The home is found by name through ResourceListServerTest.lookup, and create() gives the
        // local registration interface.
        _xproviders = ((RegisterXProviderLocalHome) lookup("RegisterXProvider")).create();
        // authorization is on: watchers here are allowed at once
        _authorization = ((RegisterAuthorizationServiceLocalHome) lookup("RegisterAuthorizationService")).create();
        // The test expects code 0 here, the same code that a first valid provider registration
        // returns in registrationCodes.
        assertEquals(0, _authorization.registerAuthorizationService(ALLOW_ALL));
    }

    @AfterClass
    public static void unregisterAuthorization() {
        _authorization.unregisterAuthorizationService(ALLOW_ALL);
    }

    /** An external provider: keeps the calls it is given ("subscribe <id>" with its notify listener, "unsubscribe <id>"). */
    static class Provider implements XProvider {
        /**
         * Each entry is {call text, notify listener}; the listener is null for unsubscribe
         * entries.
         */
        final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

        /**
         * Only the notify listener is kept; the completion listener c is never called.
         */
        public void doSubscribe(XProviderSubscribeData data, XProviderRequestCompletionListener c, XProviderNotifyListener n) {
            calls.add(new Object[] {"subscribe " + data.getToPresenceId(), n});
        }

        public void doUnsubscribe(XProviderSubscribeData data, XProviderRequestCompletionListener c) {
            calls.add(new Object[] {"unsubscribe " + data.getToPresenceId(), null});
        }

        /** Waits for the call, passing over those for other presentities; returns its notify listener. */
        XProviderNotifyListener await(String call) throws InterruptedException {
            // Each poll waits up to 5 s, and entries that do not match are dropped, so a later
            // await cannot find them.
            for (Object[] c; (c = calls.poll(5, TimeUnit.SECONDS)) != null;) {
                if (c[0].equals(call)) {
                    return (XProviderNotifyListener) c[1];
                }
            }
            fail("no " + call);
            // fail always throws, so this line only satisfies Java's rule that the method must
            // return a value.
            return null;
        }
    }

    /**
     * The second argument is always "presence", and the name identifies the registration when it
     * is unregistered.
     */
    private static XProviderData provider(String name, String notifiedEvent, XProvider p, String... types) {
        return new XProviderData(name, "presence", notifiedEvent, Arrays.asList(types), p);
    }

    @Test
    public void registrationCodes() {
        Provider p = new Provider();
        // A notified event of "weather" instead of "presence" gives 4.
        assertEquals(4, _xproviders.registerXProvider(provider("codes", "weather", p, PIDF)));
        // An empty type list gives 5, and so does a list of two types on the next line.
        assertEquals(5, _xproviders.registerXProvider(provider("codes", "presence", p)));
        assertEquals(5, _xproviders.registerXProvider(provider("codes", "presence", p, PIDF, "text/plain")));
        // The first valid registration gives 0, and registering the same provider again gives 2.
        assertEquals(0, _xproviders.registerXProvider(provider("codes", "presence", p, PIDF)));
        assertEquals(2, _xproviders.registerXProvider(provider("codes", "presence", p, PIDF)));
        // Unregistering a name that was never registered gives 1; after the real unregister
        // returns 0, a second unregister gives 1 again.
        assertEquals(1, _xproviders.unregisterXProvider(provider("unknown", "presence", p, PIDF)));
        assertEquals(0, _xproviders.unregisterXProvider(provider("codes", "presence", p, PIDF)));
        assertEquals(1, _xproviders.unregisterXProvider(provider("codes", "presence", p, PIDF)));
    }

    @Test
    public void notifyPublishedAndSeenThenProviderUnregistered() throws Exception {
        Listener l = new Listener();
        Provider p = new Provider();
        XProviderData data = provider("calendar", "presence", p, PIDF);
        assertEquals(0, _xproviders.registerXProvider(data));
        String dora = "sip:dora@example.com";
        subscribe(_services, l, "sip:watcher@example.com", dora, "dora-1", 1);
        // The cast picks the String overload; null means the first notification is expected to
        // have no content.
        l.notification((String) null);

        XProviderNotifyListener listener = p.await("subscribe " + dora);
        // The PIDF pushed through the provider's notify listener is expected to be accepted (true)
        // and to reach the watcher.
        assertTrue(listener.onNotify(new XProviderNotifyData("calendar", dora, "presence", PIDF, pidf(dora, "meeting"))));
        l.notification("\"meeting\"");

        assertEquals(0, _xproviders.unregisterXProvider(data));
        p.await("unsubscribe " + dora);
        // The predicate form matches a notification with no content as well as one whose content
        // lacks "meeting".
        l.notification(n -> n.getContent() == null || !n.getContent().contains("\"meeting\""));
    }

    /** A second server of the cluster, "other", shares the XPROVIDERS table and the topic. */
    @Test(timeout = 10000)
    public void managingServerElectedAndToldToUnsubscribe() throws Exception {
        Listener l = new Listener();
        Provider p = new Provider();
        XProviderData data = provider("elected", "presence", p, PIDF);
        assertEquals(0, _xproviders.registerXProvider(data));
        String emma = "sip:emma@example.com";
        subscribe(_services, l, "sip:watcher@example.com", emma, "emma-1", 1);
        p.await("subscribe " + emma);

        StorageEngineLocal storage = ServiceLocator.getInstance().locateStorageEngine();
        String me = ServerIdGenerator.getServerUniqueId();
        // This server subscribed to emma first, so adding "other" still returns this server's id
        // as the managing one.
        assertEquals(me, storage.addXProviderSubscriber(emma, "presence", "other"));
        assertEquals(Arrays.asList(me, "other"),
            new ArrayList<>(XProviderManager.instance().getInterestedServersForPresentity(emma, "presence")));

        // the watcher leaves; the other server still watches emma, so the provider keeps her
        _services.doUnsubscribe(new UnsubscribeData("sip:watcher@example.com", emma, "presence", "emma-1"), l);
        assertEquals(200, l.status(null));
        // The queue is checked right away, without waiting: while "other" is still subscribed, the
        // provider must not have received an unsubscribe.
        assertFalse(p.calls.stream().anyMatch(c -> c[0].equals("unsubscribe " + emma)));

        // the other server leaves last and, as its XProviderManager does, tells the managing one
        assertEquals(me, storage.removeXProviderSubscriber(emma, "presence", "other"));
        // The event names this server as the managing one, so this server unsubscribes emma from
        // the provider.
        ServiceLocator.getInstance().locateJmsPublisher().publishXProviderManagingServer(new XProviderEvent(emma, "presence", me));
        p.await("unsubscribe " + emma);
        // Afterwards the storage engine holds the empty string as emma's managing server.
        assertEquals("", storage.getManagingServerForPresentity(emma, "presence"));
        // Unregistering here leaves the "elected" provider out of the other tests in this JVM.
        assertEquals(0, _xproviders.unregisterXProvider(data));
    }

    /** "other" manages fay; this server's watcher leaves, and its session for fay goes with it. */
    @Test
    public void serverNotManagingDropsItsSession() throws Exception {
        Listener l = new Listener();
        String fay = "sip:fay@example.com";
        StorageEngineLocal storage = ServiceLocator.getInstance().locateStorageEngine();
        // No server watches fay yet, so the first subscriber added, "other", is returned as her
        // managing server.
        assertEquals("other", storage.addXProviderSubscriber(fay, "presence", "other"));
        subscribe(_services, l, "sip:watcher@example.com", fay, "fay-1", 1);
        // Even though it does not manage fay, this server keeps an application session for her
        // while its watcher is subscribed.
        assertNotNull(XProviderManager.instance().getPresentityApplicationSession(fay, "presence"));

        _services.doUnsubscribe(new UnsubscribeData("sip:watcher@example.com", fay, "presence", "fay-1"), l);
        assertEquals(200, l.status(null));
        // The session goes away when the watcher leaves, while "other" stays fay's managing
        // server.
        assertNull(XProviderManager.instance().getPresentityApplicationSession(fay, "presence"));
        assertEquals("other", storage.getManagingServerForPresentity(fay, "presence"));
    }
}
