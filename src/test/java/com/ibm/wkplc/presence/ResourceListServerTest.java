/*
 * Starts the server from the shipped properties and checks the status codes the local registries
 * of list servers, external providers and authorization services answer with. It then follows a
 * group subscription that waits for a list server and is filled by it. The list server here runs
 * in process and only records each subscription with its notify listener. The test itself
 * therefore supplies the member lists, full and partial, through that listener. The PIDF constant
 * and the pidf builder are also used by RemoteViewsServerTest.
 */
package com.ibm.wkplc.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.wkplc.presence.ServerFixture.Listener;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.authorization.AuthorizationServiceData;
import com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocalHome;
import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.PresenceUriImpl;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.rls.RLSNotifyListener;
import com.ibm.workplace.presence.api.rls.RLSProviderData;
import com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener;
import com.ibm.workplace.presence.api.rls.RLSServiceProvider;
import com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData;
import com.ibm.workplace.presence.api.rls.RegisterRLSServiceLocal;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;
import com.ibm.workplace.presence.api.xprovider.RegisterXProviderLocal;
import com.ibm.workplace.presence.api.xprovider.RegisterXProviderLocalHome;
import com.ibm.workplace.presence.api.xprovider.XProviderData;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A resource-list server registered with the started server fills a group subscription; with the
 * shipped system.xml, external providers and authorization are off.
 */
public class ResourceListServerTest {

    /**
     * Content type used here and in RemoteViewsServerTest.
     */
    static final String PIDF = "application/pidf+xml";

    private static PresenceServicesLocal _services;
    private static RegisterRLSServiceLocal _rls;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerFixture.start("src/test/resources/presence/presence.properties");
        _services = ServiceLocator.getInstance().locatePresenceServices();
        _rls = ServiceLocator.getInstance().locateRegisterRlsServices();
    }

    /** A resource-list server: keeps each subscription (data, notify listener) it is given. */
    static class ListServer implements RLSServiceProvider {
        /**
         * Entries are {subscribe data, notify listener}; nothing is answered, and the test drives
         * the listener itself.
         */
        final BlockingQueue<Object[]> subscriptions = new LinkedBlockingQueue<>();

        public void doSubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener c, RLSNotifyListener n) {
            subscriptions.add(new Object[] {data, n});
        }

        public void doUnsubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener c) {
        }
    }

    /**
     * Builds a PIDF document with one open tuple, e.g. pidf("sip:a@x", "ta") gives tuple id "ta",
     * so a notification can be recognised by "\"ta\"".
     */
    static String pidf(String entity, String tuple) {
        return "<presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"" + entity + "\"><tuple id=\"" + tuple
            + "\"><status><basic>open</basic></status></tuple></presence>";
    }

    static void publish(PresenceServicesLocal services, Listener l, String id, String tuple) throws Exception {
        // Publishes with expires 3600, and nanoTime makes each request id unique.
        services.doPublish(new PublishData(id, id, "presence", 3600, null, PIDF, pidf(id, tuple), "req" + System.nanoTime()), l);
        assertEquals(200, l.status(null));
    }

    static void subscribe(PresenceServicesLocal services, Listener l, String from, String to, String requestId, int rlsType) throws Exception {
        // One listener takes both the response and the notifications; callers pass rlsType 2 for a
        // group and 1 otherwise.
        services.doSubscribe(new SubscribeData(from, to, to, "presence", requestId, null, null, null, false, true, rlsType, null), l, l);
        assertEquals(200, l.status(null));
    }

    static Object lookup(String name) throws Exception {
        // Local homes are looked up by bean name in the component environment.
        return new InitialContext().lookup("java:comp/env/ejb/" + name);
    }

    @Test
    public void registrationCodes() throws Exception {
        ListServer server = new ListServer();
        // A registration without a provider object answers 2.
        assertEquals(2, _rls.registerRlsService(new RLSProviderData("a", "reg", null)));
        assertEquals(0, _rls.registerRlsService(new RLSProviderData("a", "reg", server)));
        // The same name registering again is accepted with 0 as well.
        assertEquals(0, _rls.registerRlsService(new RLSProviderData("a", "reg", server)));
        // Another name for the same event answers 1 while "a" holds it.
        assertEquals(1, _rls.registerRlsService(new RLSProviderData("b", "reg", server)));
        // Unregistering a name that is not registered answers 3.
        assertEquals(3, _rls.unregisterRlsService(new RLSProviderData("b", "reg", server)));
        assertEquals(0, _rls.unregisterRlsService(new RLSProviderData("a", "reg", server)));
        // After the removal, unregistering "a" once more also answers 3.
        assertEquals(3, _rls.unregisterRlsService(new RLSProviderData("a", "reg", server)));

        RegisterXProviderLocal x = ((RegisterXProviderLocalHome) lookup("RegisterXProvider")).create();
        XProviderData provider = new XProviderData("x", "presence", "presence", Collections.singleton(PIDF), null);
        // With external providers and authorization off here, registering and unregistering a
        // provider both answer 6.
        assertEquals(6, x.registerXProvider(provider));
        assertEquals(6, x.unregisterXProvider(provider));
        // Registering an authorization service answers 5.
        assertEquals(5, ((RegisterAuthorizationServiceLocalHome) lookup("RegisterAuthorizationService")).create()
            .registerAuthorizationService(new AuthorizationServiceData(null)));
    }

    @Test
    public void groupFilledByListServerAndUpdated() throws Exception {
        Listener l = new Listener(), carolWatcher = new Listener();
        String alice = "sip:alice@example.com", bob = "sip:bob@example.com", carol = "sip:carol@example.com";
        // carol is watched directly, so her notification marks the point where the publishes have
        // been handled.
        subscribe(_services, carolWatcher, "sip:watcher@example.com", carol, "carol-1", 1);
        carolWatcher.notification((String) null);
        publish(_services, l, alice, "ta");
        publish(_services, l, bob, "tb");
        publish(_services, l, carol, "tc");
        // the broadcasts are handled in order: once carol's is, the members' changes are all in
        carolWatcher.notification("\"tc\"");
        String group = "sip:friends@example.com";
        // The group is subscribed while no list server is registered.
        subscribe(_services, l, "sip:watcher@example.com", group, "friends-1", 2);
        l.notification((String) null);

        // the group waits for a resource-list server and is subscribed there once one registers
        ListServer server = new ListServer();
        RLSProviderData provider = new RLSProviderData("lists", "presence", server);
        // Registering makes the server pass the waiting group subscription on to the list server.
        assertEquals(0, _rls.registerRlsService(provider));
        // Waits up to 5 seconds for that subscription to arrive.
        Object[] subscription = server.subscriptions.poll(5, TimeUnit.SECONDS);
        RLSServiceSubscribeData data = (RLSServiceSubscribeData) subscription[0];
        assertEquals(group, data.getPresenceId());
        RLSNotifyListener members = (RLSNotifyListener) subscription[1];

        // A full member list of alice and bob gives a multipart RLMI notification in full state
        // with their tuples and without carol's.
        members.onNotify(data, Arrays.asList(new PresenceUriImpl(alice, 1), new PresenceUriImpl(bob, 1)));
        NotifyData full = l.notification(n -> true);
        assertTrue(full.getContentType(), full.getContentType().startsWith("Multipart/Related;type=\"application/rlmi+xml\""));
        assertEquals("eventlist", full.getAdditionalHeaders().get("Require"));
        String c = full.getContent();
        assertTrue(c, c.contains("fullState=\"true\"") && c.contains("\"ta\"") && c.contains("\"tb\"") && !c.contains("\"tc\""));

        // A partial update adding carol and removing alice gives a partial-state notification with
        // carol's tuple and a rejected entry, without the tuples of the others.
        members.onNotify(data, Collections.singleton(new PresenceUriImpl(carol, 1)), Collections.singleton(new PresenceUriImpl(alice, 1)));
        c = l.notification(n -> true).getContent();
        assertTrue(c, c.contains("fullState=\"false\"") && c.contains("\"tc\"") && c.contains("rejected")
            && !c.contains("\"ta\"") && !c.contains("\"tb\""));
        // The list server is unregistered at the end, and the registry answers 0.
        assertEquals(0, _rls.unregisterRlsService(provider));
    }
}
