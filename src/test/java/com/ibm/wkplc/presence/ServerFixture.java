package com.ibm.wkplc.presence;

import static org.junit.Assert.assertNotNull;

import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import host.PresenceServer;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Starts the presence server once per JVM, after CmdConfig stored the component files that the
 * settings file names in CONFIG, as a user does. The server tests run each class in a JVM of its
 * own (pom.xml), so each test class may start the server with settings of its own.
 */
public final class ServerFixture {

    private static String _settings;
    private static PresenceServer _server;

    public static synchronized void start(String settings) throws Exception {
        if (_settings == null) {
            Class.forName("CmdConfig").getMethod("main", String[].class).invoke(null, (Object) new String[] {settings});
            _server = PresenceServer.start(settings);
            _settings = settings;
        } else if (!_settings.equals(settings)) {
            throw new IllegalStateException("the server of this JVM runs with " + _settings);
        }
    }

    /** Stops the server of this JVM, its ORB too. */
    public static synchronized void stop() {
        if (_server != null) {
            _server.stop();
        }
    }

    /** The SIP front end's listener pair: keeps the responses and notifications it is given. */
    public static class Listener implements RequestCompletionListener, NotifyListener {
        final BlockingQueue<Object[]> responses = new LinkedBlockingQueue<>();
        final BlockingQueue<NotifyData> notifications = new LinkedBlockingQueue<>();

        public boolean onRequestCompleted(String requestId, int status, Map properties) {
            responses.add(new Object[] {status, properties});
            return false;
        }

        public boolean onNotify(NotifyData data) throws RemoteException {
            notifications.add(data);
            return false;
        }

        /** The status of the next response; its headers in headers[0] when given. */
        int status(Map[] headers) throws InterruptedException {
            Object[] r = responses.poll(5, TimeUnit.SECONDS);
            assertNotNull("no response", r);
            if (headers != null) {
                headers[0] = (Map) r[1];
            }
            return (Integer) r[0];
        }

        /**
         * The next notification that the test expects, skipping others: a publish's notification
         * may reach a new subscription besides its first one.
         */
        NotifyData notification(Predicate<NotifyData> expected) throws InterruptedException {
            for (NotifyData n; (n = notifications.poll(5, TimeUnit.SECONDS)) != null;) {
                if (expected.test(n)) {
                    return n;
                }
            }
            throw new AssertionError("no such notification");
        }

        /** The next notification whose content holds text (none when text is null). */
        NotifyData notification(String text) throws InterruptedException {
            return notification(n -> text == null ? n.getContent() == null : n.getContent() != null && n.getContent().contains(text));
        }
    }
}
