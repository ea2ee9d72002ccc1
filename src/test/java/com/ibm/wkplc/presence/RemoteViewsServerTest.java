/*
 * Starts the server with its naming service on a free port and reaches the server's remote homes
 * from a separate client ORB. The tests check that each home yields a working stub and that the
 * server calls back objects exported on that ORB. Setup writes the plugin settings with that port
 * to a file in target and starts the server from that file. It then resolves the naming service
 * and registers an exported Authorizer as the authorization service, so the subscribes of the
 * class are checked by it. The callback objects record the calls they get in blocking queues, and
 * await drains those queues. The list server and the authorizer answer on a thread of their own
 * after the server's call returns. The ORB and the server are shut down after the last test.
 */
package com.ibm.wkplc.presence;

import static com.ibm.wkplc.presence.ResourceListServerTest.PIDF;
import static com.ibm.wkplc.presence.ResourceListServerTest.pidf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.workplace.presence.api.authorization.AuthorizationData;
import com.ibm.workplace.presence.api.authorization.AuthorizationRules;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerHome;
import com.ibm.workplace.presence.api.authorization.AuthorizationService;
import com.ibm.workplace.presence.api.authorization.AuthorizationServiceData;
import com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService;
import com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceHome;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PresenceUriImpl;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.rls.RLSListenerHome;
import com.ibm.workplace.presence.api.rls.RLSNotifyListener;
import com.ibm.workplace.presence.api.rls.RLSProviderData;
import com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener;
import com.ibm.workplace.presence.api.rls.RLSServiceProvider;
import com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData;
import com.ibm.workplace.presence.api.rls.RegisterRLSService;
import com.ibm.workplace.presence.api.rls.RegisterRLSServiceHome;
import com.ibm.workplace.presence.api.service.PresenceServicesHome;
import com.ibm.workplace.presence.api.xprovider.RegisterXProvider;
import com.ibm.workplace.presence.api.xprovider.RegisterXProviderHome;
import com.ibm.workplace.presence.api.xprovider.XProvider;
import com.ibm.workplace.presence.api.xprovider.XProviderData;
import com.ibm.workplace.presence.api.xprovider.XProviderListenerHome;
import com.ibm.workplace.presence.api.xprovider.XProviderNotifyData;
import com.ibm.workplace.presence.api.xprovider.XProviderNotifyListener;
import com.ibm.workplace.presence.api.xprovider.XProviderRequestCompletionListener;
import com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.ejb.EJBHome;
import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * The server's remote views (external providers and authorization on), called from an ORB of
 * their own as an outside program calls them: the remote homes found in the server's naming
 * service, the calls going through the deploy-tool's stubs and ties, the server calling the
 * program's objects back. The program is also the authorization service, allowing every watcher.
 */
public class RemoteViewsServerTest {

    /**
     * Client ORB used both to look up the homes and to export the callback objects.
     */
    private static ORB _client;
    /**
     * The server's naming context, where each home is bound under its interface's simple name.
     */
    private static NamingContextExt _naming;
    private static RegisterAuthorizationService _authorization;
    /**
     * Registered at setup. authorizationServiceRegistrationRoundTrip unregisters it and registers
     * it again, so it is in place for the other tests.
     */
    private static Authorizer _authorizer;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Binding port 0 yields a port that is free at that moment; the socket is closed straight
        // away so the server can bind the port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("src/test/resources/presence/plugins.properties")) {
            settings.load(in);
        }
        // The server's naming service listens on that port, and the client ORB below is pointed at
        // the same one.
        settings.setProperty("namingPort", String.valueOf(port));
        // The server starts from a properties file, so the changed settings are written out first.
        String file = "target/remote-views.properties";
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        ServerFixture.start(file);

        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", "localhost");
        props.setProperty("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
        // A client ORB of its own, aimed at the server's naming port as an outside program's ORB
        // would be.
        _client = ORB.init(new String[0], props);
        _naming = NamingContextExtHelper.narrow(_client.resolve_initial_references("NameService"));
        // The authorizer is exported before it is registered, so the server gets a reference it
        // can call back through.
        _authorization = lookup(RegisterAuthorizationServiceHome.class).create();
        _authorizer = export(new Authorizer());
        // 0 means the registration was accepted; while this service holds the place, another one
        // is answered with 1.
        assertEquals(0, _authorization.registerAuthorizationService(new AuthorizationServiceData(_authorizer)));
    }

    @AfterClass
    public static void stopServer() {
        // Waits for pending requests, then releases the ORB, before the server is stopped.
        _client.shutdown(true);
        _client.destroy();
        ServerFixture.stop();
    }

    private static <T> T lookup(Class<T> home) throws Exception {
        // Resolves the home by its simple name and narrows the CORBA reference to the home
        // interface, which yields its stub.
        return home.cast(PortableRemoteObject.narrow(_naming.resolve_str(home.getSimpleName()), home));
    }

    /**
     * Exports one of the program's objects on its ORB. The deploy-tool made no ties for them, so
     * they take the ORB's own.
     */
    private static <T extends Remote> T export(T callback) {
        // Takes a tie for the callback's class from the ORB's dynamic stub factory, binds it to
        // the object and connects it to the client ORB. References the server then receives lead
        // back to this object.
        Tie tie = com.sun.corba.ee.spi.orb.ORB.getPresentationManager().getDynamicStubFactoryFactory().getTie(callback.getClass());
        Util.registerTarget(tie, callback);
        tie.orb(_client);
        return callback;
    }

    private static void subscribe(Front front, String to, String requestId, int rlsType) throws Exception {
        // A new PresenceServices bean for each call, with front as both completion and notify
        // listener; the tests pass rlsType 2 for a list and 1 for a single presentity.
        lookup(PresenceServicesHome.class).create().doSubscribe(new SubscribeData("sip:watcher@example.com", to, to,
            "presence", requestId, null, null, null, false, true, rlsType, null), front, front);
        assertEquals(200, front.status(null));
    }

    /** Waits for the call, passing over others; returns the listener it came with. */
    private static Object await(BlockingQueue<Object[]> calls, String call) throws InterruptedException {
        // Each poll waits up to 5 seconds; entries of other names are dropped, and a wait that
        // runs out fails the test.
        for (Object[] c; (c = calls.poll(5, TimeUnit.SECONDS)) != null;) {
            if (c[0].equals(call)) {
                return c[1];
            }
        }
        throw new AssertionError("no " + call);
    }

    /**
     * Joins both listener interfaces with Remote so that a Front can be exported and handed to the
     * server as one object.
     */
    public interface RemoteFront extends RequestCompletionListener, NotifyListener, Remote {
    }

    /** The SIP front end's listener pair. */
    public static class Front extends ServerFixture.Listener implements RemoteFront {
    }

    /**
     * Remote variant, so the ORB can make a tie for the authorizer.
     */
    public interface RemoteAuthorizer extends AuthorizationService, Remote {
    }

    /** Allows each watcher, answering after the call as a service does; keeps the subscription ids. */
    public static class Authorizer implements RemoteAuthorizer {
        /**
         * Entries are {subscription id, simple class name of the listener received}; a callback
         * that throws adds {exception text, null}.
         */
        final BlockingQueue<Object[]> asked = new LinkedBlockingQueue<>();

        public void doSubscribeIsAllowedUser(AuthorizationData data, AuthorizationRulesListener listener) {
            // The listener's class name shows whether the server passed a stub.
            asked.add(new Object[] {data.getSubscriptionId(), listener.getClass().getSimpleName()});
            // The answer is sent on a new thread, so the server's call has returned before the
            // rules arrive.
            new Thread(() -> {
                try {
                    listener.onSubscriptionIsAllowed(data, new AuthorizationRules(true));
                } catch (Exception e) {
                    // The failure lands in the queue, where await passes over it, so the wait for
                    // the id then runs out.
                    asked.add(new Object[] {e.toString(), null});
                }
            }).start();
        }

        public void doUnsubscribeIsAllowedUser(AuthorizationData data) {
        }
    }

    public interface RemoteListServer extends RLSServiceProvider, Remote {
    }

    /** Answers each list's subscription with one member, dave, after the call. */
    public static class ListServer implements RemoteListServer {
        /**
         * Entries are {"subscribe " plus the list id, simple class name of the notify listener},
         * or {exception text, null}.
         */
        final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

        public void doSubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener completionListener,
            RLSNotifyListener notifyListener) {
            calls.add(new Object[] {"subscribe " + data.getPresenceId(), notifyListener.getClass().getSimpleName()});
            new Thread(() -> {
                try {
                    // Sends a member list holding only dave through the notify listener the server
                    // passed in.
                    notifyListener.onNotify(data, Collections.singletonList(new PresenceUriImpl("sip:dave@example.com", 1)));
                } catch (Exception e) {
                    calls.add(new Object[] {e.toString(), null});
                }
            }).start();
        }

        public void doUnsubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener completionListener) {
        }
    }

    public interface RemoteXProvider extends XProvider, Remote {
    }

    /** An external provider: keeps the calls it is given with their notify listeners. */
    public static class Provider implements RemoteXProvider {
        /**
         * Entries are "subscribe " or "unsubscribe " plus the presentity, with the notify listener
         * kept for a subscribe so the test can notify through it.
         */
        final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

        public void doSubscribe(XProviderSubscribeData data, XProviderRequestCompletionListener completionListener,
            XProviderNotifyListener notifyListener) {
            calls.add(new Object[] {"subscribe " + data.getToPresenceId(), notifyListener});
        }

        public void doUnsubscribe(XProviderSubscribeData data, XProviderRequestCompletionListener completionListener) {
            calls.add(new Object[] {"unsubscribe " + data.getToPresenceId(), null});
        }
    }

    /** The seven remote homes, bound under their interfaces' names, create their bean objects. */
    @Test
    public void remoteHomesCreateTheirObjects() throws Exception {
        Class[] homes = {PresenceServicesHome.class, RegisterRLSServiceHome.class, RLSListenerHome.class,
            RegisterXProviderHome.class, XProviderListenerHome.class, RegisterAuthorizationServiceHome.class,
            AuthorizationRulesListenerHome.class};
        for (Class home : homes) {
            EJBHome stub = (EJBHome) lookup(home);
            // The lookup must yield the generated stub, named "_" plus the home's name plus
            // "_Stub".
            assertEquals("_" + home.getSimpleName() + "_Stub", stub.getClass().getSimpleName());
            // create is called reflectively because the homes share no interface declaring it, and
            // the result must be an instance of the declared return type.
            Method create = home.getMethod("create");
            assertTrue(create.getReturnType().isInstance(create.invoke(stub)));
        }
    }

    /**
     * A resource-list server registers for the presence event (a second one is turned away); the
     * server calls it when a list is subscribed, its members reach the subscriber; it unregisters.
     */
    @Test
    public void listServerRegistrationRoundTrip() throws Exception {
        RegisterRLSService rls = lookup(RegisterRLSServiceHome.class).create();
        ListServer server = export(new ListServer());
        RLSProviderData data = new RLSProviderData("lists", "presence", server);
        // The first registration for the presence event gets 0; another name for the same event
        // gets 1.
        assertEquals(0, rls.registerRlsService(data));
        assertEquals(1, rls.registerRlsService(new RLSProviderData("other lists", "presence", server)));

        Front front = export(new Front());
        // rlsType 2 marks a list subscription, which the server hands to the registered list
        // server.
        subscribe(front, "sip:friends@example.com", "friends-1", 2);
        // The server passed its list listener to the list server as a stub.
        assertEquals("_RLSListener_Stub", await(server.calls, "subscribe sip:friends@example.com"));
        // dave, sent by the list server, appears as a resource in the subscriber's notification.
        front.notification("<resource uri=\"sip:dave@example.com\">");

        // Unregistering answers 0; repeating it answers 3, since nothing is registered any more.
        assertEquals(0, rls.unregisterRlsService(data));
        assertEquals(3, rls.unregisterRlsService(data));
    }

    /**
     * An external provider registers; the server calls it for a watched presentity, and what it
     * notifies reaches the watcher; when it unregisters, the server unsubscribes it.
     */
    @Test
    public void xProviderRegistrationRoundTrip() throws Exception {
        RegisterXProvider xproviders = lookup(RegisterXProviderHome.class).create();
        Provider provider = export(new Provider());
        // A provider for the presence event that offers PIDF documents.
        XProviderData data = new XProviderData("calendar", "presence", "presence", Arrays.asList(PIDF), provider);
        assertEquals(0, xproviders.registerXProvider(data));

        Front front = export(new Front());
        String erin = "sip:erin@example.com";
        subscribe(front, erin, "erin-1", 1);
        // The provider keeps the notify listener the server passed with the subscribe for erin.
        XProviderNotifyListener listener = (XProviderNotifyListener) await(provider.calls, "subscribe " + erin);
        assertEquals("_XProviderListener_Stub", listener.getClass().getSimpleName());
        // onNotify must answer true, and the tuple "meeting" then reaches the front.
        assertTrue(listener.onNotify(new XProviderNotifyData("calendar", erin, "presence", PIDF, pidf(erin, "meeting"))));
        front.notification("\"meeting\"");

        // Unregistering makes the server unsubscribe the provider from erin; a second unregister
        // answers 1.
        assertEquals(0, xproviders.unregisterXProvider(data));
        await(provider.calls, "unsubscribe " + erin);
        assertEquals(1, xproviders.unregisterXProvider(data));
    }

    /** A provider reports a completed request to the listener bean's remote object. */
    @Test
    public void xProviderListenerTakesRequestCompleted() throws Exception {
        // Passes only if the call goes through the stub without throwing.
        lookup(XProviderListenerHome.class).create().onRequestCompleted(
            new XProviderSubscribeData("sip:erin@example.com", "presence"), 10);
    }

    /** The program's service holds the place; unregistered, and registered again. */
    @Test
    public void authorizationServiceRegistrationRoundTrip() throws Exception {
        AuthorizationServiceData data = new AuthorizationServiceData(_authorizer);
        // While _authorizer holds the place, a second service is answered with 1.
        assertEquals(1, _authorization.registerAuthorizationService(new AuthorizationServiceData(export(new Authorizer()))));
        // Unregistering answers 0, and 2 when repeated.
        assertEquals(0, _authorization.unregisterAuthorizationService(data));
        assertEquals(2, _authorization.unregisterAuthorizationService(data));
        // Registered again, so the other tests keep an authorizer.
        assertEquals(0, _authorization.registerAuthorizationService(data));
    }

    /**
     * A subscribe and a publish of the program: the server asks the program's authorization
     * service, and the responses and notifications reach the program.
     */
    @Test
    public void publishAndSubscribe() throws Exception {
        Front front = export(new Front());
        String carol = "sip:carol@example.com";
        subscribe(front, carol, "carol-1", 1);
        // The server asked the authorizer about subscription "carol-1", the request id, and passed
        // its rules listener as a stub.
        assertEquals("_AuthorizationRulesListener_Stub", await(_authorizer.asked, "carol-1"));
        front.notification((String) null);
        lookup(PresenceServicesHome.class).create().doPublish(new PublishData(carol, carol, "presence", 60, null, PIDF,
            pidf(carol, "t1"), "carol-publish"), front);
        assertEquals(200, front.status(null));
        // The publish with tuple t1 reaches the subscriber.
        assertNotNull(front.notification("\"t1\""));
    }
}
