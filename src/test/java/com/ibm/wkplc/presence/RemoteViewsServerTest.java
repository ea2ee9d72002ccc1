package com.ibm.wkplc.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerHome;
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
import com.ibm.workplace.presence.api.service.PresenceServices;
import com.ibm.workplace.presence.api.service.PresenceServicesHome;
import com.ibm.workplace.presence.api.xprovider.RegisterXProviderHome;
import com.ibm.workplace.presence.api.xprovider.XProviderListenerHome;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.Properties;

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
 * The server's remote views, called from another ORB as an outside program calls them: the remote
 * homes found in the server's naming service, the calls through the deploy-tool's stubs and ties,
 * the server's calls back to the program's own objects.
 */
public class RemoteViewsServerTest {

    private static ORB _client;
    private static NamingContextExt _naming;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("src/test/resources/006_ibm/presence.properties")) {
            settings.load(in);
        }
        settings.setProperty("namingPort", String.valueOf(port));
        String file = "target/remote-views.properties";
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        ServerFixture.start(file);

        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", "localhost");
        props.setProperty("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
        _client = ORB.init(new String[0], props);
        _naming = NamingContextExtHelper.narrow(_client.resolve_initial_references("NameService"));
    }

    @AfterClass
    public static void stopServer() {
        _client.shutdown(true);
        _client.destroy();
        ServerFixture.stop();
    }

    private static <T> T lookup(Class<T> home) throws Exception {
        return home.cast(PortableRemoteObject.narrow(_naming.resolve_str(home.getSimpleName()), home));
    }

    /**
     * Exports one of the program's callback objects on its ORB. The deploy-tool made no ties for
     * them, so they take the ORB's own.
     */
    private static <T extends Remote> T export(T callback) {
        Tie tie = com.sun.corba.ee.spi.orb.ORB.getPresentationManager().getDynamicStubFactoryFactory().getTie(callback.getClass());
        Util.registerTarget(tie, callback);
        tie.orb(_client);
        return callback;
    }

    /** The seven remote homes, bound under their interfaces' names, create their bean objects. */
    @Test
    public void remoteHomesCreateTheirObjects() throws Exception {
        Class[] homes = {PresenceServicesHome.class, RegisterRLSServiceHome.class, RLSListenerHome.class,
            RegisterXProviderHome.class, XProviderListenerHome.class, RegisterAuthorizationServiceHome.class,
            AuthorizationRulesListenerHome.class};
        for (Class home : homes) {
            EJBHome stub = (EJBHome) lookup(home);
            assertEquals("_" + home.getSimpleName() + "_Stub", stub.getClass().getSimpleName());
            Method create = home.getMethod("create");
            assertTrue(create.getReturnType().isInstance(create.invoke(stub)));
        }
    }

    public interface RemoteListServer extends RLSServiceProvider, Remote {
    }

    public static class ListServer implements RemoteListServer {
        final BlockingQueue<String> subscribed = new LinkedBlockingQueue<>();

        /** Answers with the list's one member, after the call, as a list server does. */
        public void doSubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener completionListener,
            RLSNotifyListener notifyListener) {
            subscribed.add(data.getPresenceId() + " " + notifyListener.getClass().getSimpleName());
            new Thread(() -> {
                try {
                    notifyListener.onNotify(data, new ArrayList<>(Arrays.asList(new PresenceUriImpl("dave@example.com", 1))));
                } catch (RemoteException e) {
                    subscribed.add(e.toString());
                }
            }).start();
        }

        public void doUnsubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener completionListener) {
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
        assertEquals(0, rls.registerRlsService(data));
        assertEquals(1, rls.registerRlsService(new RLSProviderData("other lists", "presence", server)));

        Front front = export(new Front());
        lookup(PresenceServicesHome.class).create().doSubscribe(new SubscribeData("watcher@example.com",
            "friends@example.com", "friends@example.com", "presence", "list-subscribe", null, null, null, false, true,
            2, null), front, front);
        assertEquals(200, front.status(null));
        assertEquals("friends@example.com _RLSListener_Stub", server.subscribed.poll(5, TimeUnit.SECONDS));
        front.notification("<resource uri=\"dave@example.com\">");

        assertEquals(0, rls.unregisterRlsService(data));
        assertEquals(3, rls.unregisterRlsService(data));
    }

    public interface RemoteFront extends RequestCompletionListener, NotifyListener, Remote {
    }

    public static class Front extends ServerFixture.Listener implements RemoteFront {
    }

    /** A subscribe and a publish of the program, whose responses and notifications reach it. */
    @Test
    public void publishAndSubscribe() throws Exception {
        PresenceServices services = lookup(PresenceServicesHome.class).create();
        Front front = export(new Front());
        services.doSubscribe(new SubscribeData("watcher@example.com", "carol@example.com", "carol@example.com",
            "presence", "remote-subscribe", null, null, null, false, true, 1, null), front, front);
        assertEquals(200, front.status(null));
        front.notification((String) null);
        services.doPublish(new PublishData("carol@example.com", "carol@example.com", "presence", 60, null,
            "application/pidf+xml", "<presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"carol@example.com\">"
            + "<tuple id=\"t1\"><status><basic>open</basic></status></tuple></presence>", "remote-publish"), front);
        assertEquals(200, front.status(null));
        front.notification("<basic>open</basic>");
    }
}
