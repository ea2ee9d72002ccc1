/*
 * Starts the presence server once with the presence settings and calls PresenceServicesLocal
 * directly, passing ServerFixture.Listener objects that collect response statuses and
 * notifications. The publish helpers send a PublishData, assert the response status and return the
 * one header the test needs. fullDocument reads the stored full document straight from the FULLDOC
 * table through the DBAlias data source. The tests share the server, the database and the
 * subscription managers, so each uses its own presentity and request ids.
 */
package com.ibm.wkplc.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wkplc.presence.ServerFixture.Listener;
import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.charging.usagerecords.UsageRecordsUtility;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.servlet.sip.SipServletMessage;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Publish, subscribe and notify through the started server, called as the SIP front end calls
 * them: through ServiceLocator's local homes, with its own listeners.
 */
public class PresenceServerTest {

    private static final String PIDF = "application/pidf+xml";

    private static PresenceServicesLocal _services;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerFixture.start("src/test/resources/presence/presence.properties");
        _services = ServiceLocator.getInstance().locatePresenceServices();
    }

    /**
     * Builds a PIDF document with a single tuple. The tuple id tells segments apart in the merge
     * checks, and basic is the status looked for in stored documents and notifications.
     */
    private static String pidf(String entity, String tuple, String basic) {
        return "<presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"" + entity + "\"><tuple id=\"" + tuple
            + "\"><status><basic>" + basic + "</basic></status></tuple></presence>";
    }

    /**
     * The watcher is fixed, and the target is used as both request URI and resource. A body
     * content type is set only when a URI list is given. The tests pass rlsType 1 for a single
     * presentity and 3 together with a URI list.
     */
    private static SubscribeData subscribe(String to, String requestId, boolean fetch, int rlsType, String uriList) {
        return new SubscribeData("watcher@example.com", to, to, "presence", requestId, null,
            uriList == null ? null : "application/resource-lists+xml", uriList, fetch, true, rlsType, null);
    }

    /** Publishes and answers the SIP-ETag of the 200 response. */
    private static String publish(Listener l, String id, String etag, String type, String content, int expires)
        throws Exception {
        // A plain publish is of the presence event and must be answered with 200.
        return publish(l, id, "presence", etag, type, content, expires, 200);
    }

    private static String publish(Listener l, String id, String event, String etag, String type, String content,
        int expires, int status) throws Exception {
        // Appending System.nanoTime gives each publish its own request id.
        _services.doPublish(new PublishData(id, id, event, expires, etag, type, content, "req" + System.nanoTime()), l);
        // A one-element array used as an out parameter: status fills slot 0 with the response
        // headers.
        Map[] headers = new Map[1];
        assertEquals(status, l.status(headers));
        // Chooses the header from the expected status: SIP-ETag for 200, Allow-Events for 489 and
        // Accept for anything else. For example, a 415 answer returns its Accept value. The result
        // is null when no headers came back or the chosen header is absent.
        return headers[0] == null ? null : (String) headers[0].get(status == 200 ? "SIP-ETag" : status == 489 ? "Allow-Events" : "Accept");
    }

    private static String fullDocument(String id, String event) throws Exception {
        // Closing the statement in try-with-resources also closes its result set. Closing the
        // connection returns it to the small pool this test class depends on.
        try (Connection c = ((DataSource) new InitialContext().lookup("java:comp/env/DBAlias")).getConnection();
             PreparedStatement s = c.prepareStatement("SELECT DOCTYPE, DOC_SMALL FROM FULLDOC WHERE PRESENCEID = ? AND PRESENCETYPE = ?")) {
            s.setString(1, id);
            s.setString(2, event);
            ResultSet rs = s.executeQuery();
            // Joins the content type and document with one space, e.g. "application/pidf+xml
            // <presence ...". Only the first row is read, and no row gives null.
            return rs.next() ? rs.getString(1) + " " + rs.getString(2) : null;
        }
    }

    /** With at most 4 connections in the test settings, a publish leaking one fails soon. */
    @Test
    public void publishModifyRefreshPartialAndMerge() throws Exception {
        Listener l = new Listener();
        String id = "alice@example.com";
        // A publish without an etag creates the publication and is answered with a new etag.
        String etag = publish(l, id, null, PIDF, pidf(id, "t1", "open"), 3600);
        assertTrue(fullDocument(id, "presence"), fullDocument(id, "presence").contains("<basic>open</basic>"));

        // Publishing with the current etag modifies the document and rotates the etag.
        String modified = publish(l, id, etag, PIDF, pidf(id, "t1", "closed"), 3600);
        assertNotEquals(etag, modified);
        assertTrue(fullDocument(id, "presence").contains("<basic>closed</basic>"));

        // Sending the etag with no type and no body is a refresh: a new etag comes back, and the
        // stored document stays as it was.
        String refreshed = publish(l, id, modified, null, null, 3600);
        assertNotEquals(modified, refreshed);
        assertTrue(fullDocument(id, "presence").contains("<basic>closed</basic>"));

        // The pidf-diff replaces the basic text of tuple t1. The stored result is then a full PIDF
        // that starts with an XML declaration.
        publish(l, id, refreshed, "application/pidf-diff+xml", "<p:pidf-diff xmlns:q=\"urn:ietf:params:xml:ns:pidf\""
            + " xmlns:p=\"urn:ietf:params:xml:ns:pidf-diff\" entity=\"" + id + "\" version=\"2\">"
            + "<p:replace sel=\"/q:presence/q:tuple[@id='t1']/q:status/q:basic/text()\">open</p:replace></p:pidf-diff>", 3600);
        assertTrue(fullDocument(id, "presence"), fullDocument(id, "presence").startsWith(PIDF + " <?xml")
            && fullDocument(id, "presence").contains("<basic>open</basic>"));

        // a second publisher's segment is merged into the same document
        publish(l, id, null, PIDF, pidf(id, "t2", "closed"), 3600);
        String full = fullDocument(id, "presence");
        assertTrue(full, full.contains("\"t1\"") && full.contains("\"t2\""));
    }

    @Test
    public void subscribeNotifyAgainOnPublishFetchAndUriList() throws Exception {
        Listener publisher = new Listener();
        Listener watcher = new Listener();
        String id = "bob@example.com";
        String etag = publish(publisher, id, null, PIDF, pidf(id, "b1", "open"), 3600);

        _services.doSubscribe(subscribe(id, "sub-bob", false, 1, null), watcher, watcher);
        assertEquals(200, watcher.status(null));
        NotifyData n = watcher.notification("<basic>open</basic>");
        // The expected string splits at its single space, so the subscription state must be
        // exactly "active;expires=" and the content type must be PIDF.
        assertEquals("active;expires= " + PIDF, n.getSubscriptionState() + " " + n.getContentType());

        // a new publish reaches the subscriber through the topic and the message-driven bean
        publish(publisher, id, etag, PIDF, pidf(id, "b1", "closed"), 3600);
        watcher.notification("<basic>closed</basic>");

        // a fetch: one notification, and no subscription stays
        Listener fetcher = new Listener();
        _services.doSubscribe(subscribe(id, "fetch-bob", true, 1, null), fetcher, fetcher);
        assertEquals(200, fetcher.status(null));
        assertEquals("terminated", fetcher.notification("closed").getSubscriptionState());
        // The fetch leaves nothing registered in the presence subscription manager under its
        // request id.
        assertEquals(null, SubscriptionManagersMap.instance().getSubscriptionManager("presence").getSubscription("fetch-bob"));

        // a URI list: one multipart/related notification with the RLMI document and the members' documents
        Listener lister = new Listener();
        // A type-3 subscription whose body lists two entries. The check below needs the first
        // entry's closed status and the second entry's URI in one notification.
        _services.doSubscribe(subscribe("list@example.com", "sub-list", false, 3, "<?xml version=\"1.0\"?>"
            + "<resource-lists xmlns=\"urn:ietf:params:xml:ns:resource-lists\"><list>"
            + "<entry uri=\"sip:bob@example.com\"/><entry uri=\"sip:carol@example.com\"/></list></resource-lists>"),
            lister, lister);
        assertEquals(200, lister.status(null));
        // the full one: a partial one for bob may come first when his last publish arrives late
        n = lister.notification("fullState=\"true\"");
        assertTrue(n.getContentType(), n.getContentType().toLowerCase().startsWith("multipart/related"));
        assertTrue(n.getContent(), n.getContent().contains("<basic>closed</basic>") && n.getContent().contains("carol@example.com"));
    }

    @Test
    public void uriListMemberWithUpperCaseFound() throws Exception {
        Listener publisher = new Listener();
        Listener lister = new Listener();
        String id = "dan@example.com";
        publish(publisher, id, null, PIDF, pidf(id, "d1", "open"), 3600);
        // The list entry differs from the published id only in letter case, yet its tuple d1 must
        // appear in the full-state notification.
        _services.doSubscribe(subscribe("list2@example.com", "sub-list2", false, 3, "<?xml version=\"1.0\"?>"
            + "<resource-lists xmlns=\"urn:ietf:params:xml:ns:resource-lists\"><list>"
            + "<entry uri=\"sip:Dan@Example.com\"/></list></resource-lists>"), lister, lister);
        assertEquals(200, lister.status(null));
        String c = lister.notification("fullState=\"true\"").getContent();
        assertTrue(c, c.contains("\"d1\""));
    }

    @Test
    public void unpublishUnsubscribeAndExpiry() throws Exception {
        Listener publisher = new Listener();
        Listener watcher = new Listener();
        String id = "carol@example.com";
        String etag = publish(publisher, id, null, PIDF, pidf(id, "c1", "open"), 3600);
        _services.doSubscribe(subscribe(id, "sub-carol", false, 1, null), watcher, watcher);
        assertEquals(200, watcher.status(null));
        watcher.notification("open");

        // Unpublishing with the etag removes the stored document, and the watcher is then sent a
        // notification without content.
        _services.doUnpublish(new UnpublishData(id, id, "presence", etag, "unpub-carol"), publisher);
        assertEquals(200, publisher.status(null));
        assertEquals(null, fullDocument(id, "presence"));
        watcher.notification((String) null);

        _services.doUnsubscribe(new UnsubscribeData("watcher@example.com", id, "presence", "sub-carol"), watcher);
        assertEquals(200, watcher.status(null));
        // After the unsubscribe, a notification whose state is exactly "terminated;reason=timeout"
        // must arrive.
        watcher.notification(n -> n.getSubscriptionState().equals("terminated;reason=timeout"));
        assertEquals(null, SubscriptionManagersMap.instance().getSubscriptionManager("presence").getSubscription("sub-carol"));

        // a publication of one second is removed by the timer, and its subscriber told
        id = "dave@example.com";
        // An expiry of one second lets the server's timer remove the publication while the
        // subscription is active.
        publish(publisher, id, null, PIDF, pidf(id, "d1", "open"), 1);
        _services.doSubscribe(subscribe(id, "sub-dave", false, 1, null), watcher, watcher);
        assertEquals(200, watcher.status(null));
        watcher.notification("open");
        // The timer's removal reaches the watcher as a notification without content.
        watcher.notification((String) null);
        assertEquals(null, fullDocument(id, "presence"));
    }

    @Test
    public void decomposedEventMergedAndDocumentsProcessed() throws Exception {
        Listener l = new Listener();
        String id = "erin@example.com";
        String dialog = "<dialog-info xmlns=\"urn:ietf:params:xml:ns:dialog-info\" version=\"1\" state=\"full\" entity=\""
            + id + "\"><dialog id=\"%s\"><state>%s</state></dialog></dialog-info>";
        // Two dialog publishes without etags, each with its own dialog id, become segments of one
        // presentity.
        publish(l, id, "dialog", null, "application/dialog-info+xml", String.format(dialog, "d1", "trying"), 3600, 200);
        publish(l, id, "dialog", null, "application/dialog-info+xml", String.format(dialog, "d2", "confirmed"), 3600, 200);
        String full = fullDocument(id, "dialog");
        // The stored document must hold the first dialog's id and the second dialog's state, so
        // the segments were merged.
        assertTrue(full, full.startsWith("application/dialog-info+xml ") && full.contains("\"d1\"") && full.contains("confirmed"));

        // the deployer's document processor rewrote the presence document a subscriber gets
        publish(l, id, null, PIDF, pidf(id, "e1", "open"), 3600);
        // A fetch, so no subscription remains after its single notification.
        _services.doSubscribe(subscribe(id, "sub-erin", true, 1, null), l, l);
        assertEquals(200, l.status(null));
        l.notification("<note>processed</note></presence>");

        // a subscriber of the decomposed event who names no accepted types gets its document
        _services.doSubscribe(new SubscribeData("watcher@example.com", id, id, "dialog", "sub-erin-dialog", null, null, null,
            true, true, 1, null), l, l);
        assertEquals(200, l.status(null));
        assertEquals("application/dialog-info+xml", l.notification("\"d2\"").getContentType());
    }

    @Test
    public void severeMessageRecordedAsFaultAlarm() throws Exception {
        // Copy-on-write, because the handler may be called on server threads while the assertions
        // below read the list.
        final List<LogRecord> alarms = new CopyOnWriteArrayList<>();
        Handler h = new Handler() {
            public void publish(LogRecord r) { alarms.add(r); }
            public void flush() {}
            public void close() {}
        };
        // Log records for the fault-alarm logger are the alarms this test inspects.
        Logger.getLogger("com.ibm.soa.sp.fltalm").addHandler(h);
        try {
            // the SIP front end cannot deliver the notification
            Listener l = new Listener() {
                // Every notification for this listener fails as if the SIP front end were gone.
                public boolean onNotify(NotifyData data) throws RemoteException {
                    throw new RemoteException("front end gone");
                }
            };
            _services.doSubscribe(subscribe("frank@example.com", "sub-frank", true, 1, null), l, l);
            assertEquals(200, l.status(null));
            // a usage record the database refuses (a method longer than its column), a null aggregator handed back
            UsageRecordsUtility charging = new UsageRecordsUtility();
            assertTrue(charging.initChargingUtility());
            // sipObject answers 65-letter strings, which is longer than the database column for
            // the method. The report therefore fails and returns false.
            assertFalse(charging.reportChargeableInformation((SipServletMessage) sipObject(SipServletMessage.class), 200));
            AggregatorManager.getInstance().setAggregator(null, "presence");
        } finally {
            // Removed in finally so the handler does not keep collecting records after this test.
            Logger.getLogger("com.ibm.soa.sp.fltalm").removeHandler(h);
        }
        // parameters: service, type, code, source, host, transaction, message, suggested action
        assertTrue(alarms.stream().map(LogRecord::getParameters).anyMatch(
            p -> "PRS0107E".equals(p[2]) && ((String) p[6]).contains("front end gone")));
        assertTrue(alarms.stream().map(LogRecord::getParameters).anyMatch(
            p -> "PRS0215E".equals(p[2]) && !"error.init.usage.records".equals(p[7])));
        assertTrue(alarms.stream().map(LogRecord::getParameters).anyMatch(
            p -> "PRS0301E".equals(p[2]) && !"Return null aggregator !!".equals(p[7])));
    }

    /** The SIP container's message: each member answers another such object, or 65 letters. */
    private static Object sipObject(Class<?> type) {
        // Any method whose return type is an interface answers another such proxy, so chained
        // getters work. Every other method answers the string, so only members returning a
        // String-compatible type can be called on it.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (proxy, method, args) -> method.getReturnType().isInterface() ? sipObject(method.getReturnType()) : "x".repeat(65));
    }

    /** A start that fails (no database listens at the settings' URL) ends the program. */
    @Test
    public void failedStartEnds() throws Exception {
        // Temporary files for the child process's settings and its combined output.
        File settings = File.createTempFile("unreachable", ".properties"), output = File.createTempFile("unreachable", ".out");
        Files.writeString(settings.toPath(), "dbDriver=org.h2.Driver\ndbConnectionString=jdbc:h2:tcp://localhost:1/none\n"
            + "username=sa\npassword=\n");
        // Launches the server's main class in a separate JVM, with the same java binary and class
        // path, and sends errors and output to one file.
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            System.getProperty("java.class.path"), "host.PresenceServer", settings.getPath())
            .redirectErrorStream(true).redirectOutput(output).start();
        try {
            // waitFor returns false when the process is still running after 60 seconds.
            assertTrue("still running", p.waitFor(60, TimeUnit.SECONDS));
            // Exit code 1, and the output must show both the PRS0202E code and the start-failure
            // text.
            assertEquals(1, p.exitValue());
            String printed = Files.readString(output.toPath());
            assertTrue(printed, printed.contains("code=PRS0202E") && printed.contains("The presence server did not start: "));
        } finally {
            // Kills the child if it is still running after a failed wait; the temporary files are
            // deleted either way.
            p.destroyForcibly();
            settings.delete();
            output.delete();
        }
    }

    @Test
    public void unsupportedEventOrTypeAndUnknownEtagRefused() throws Exception {
        Listener l = new Listener();
        String id = "gina@example.com";
        // An unsupported event gets 489, and its comma-separated Allow-Events value must list
        // presence.
        assertTrue(Arrays.asList(publish(l, id, "weather", null, PIDF, pidf(id, "g1", "open"), 3600, 489).split(",")).contains("presence"));
        // An unsupported content type gets 415, and its Accept value must name the PIDF type.
        assertTrue(publish(l, id, "presence", null, "text/plain", "open", 3600, 415).contains(PIDF));
        // An etag the server never issued gets 412.
        publish(l, id, "presence", "no-such-etag", PIDF, pidf(id, "g1", "open"), 3600, 412);
        // None of the three refused publishes stored a document.
        assertEquals(null, fullDocument(id, "presence"));

        SubscribeData weather = new SubscribeData("watcher@example.com", id, id, "weather", "sub-gina1", null, null, null,
            false, true, 1, null);
        _services.doSubscribe(weather, l, l);
        assertEquals(489, l.status(null));
        SubscribeData text = new SubscribeData("watcher@example.com", id, id, "presence", "sub-gina2",
            Collections.singleton("text/plain"), null, null, false, true, 1, null);
        _services.doSubscribe(text, l, l);
        assertEquals(415, l.status(null));
        // Neither refused subscription produced a notification.
        assertEquals(null, l.notifications.poll());
    }

    @Test
    public void unpublishOfEverySegment() throws Exception {
        Listener l = new Listener();
        String id = "ivy@example.com";
        publish(l, id, null, PIDF, pidf(id, "g1", "open"), 3600);
        publish(l, id, null, PIDF, pidf(id, "g2", "closed"), 3600);
        // no segment id: both segments go, and the full document with them
        _services.doUnpublish(new UnpublishData(id, id, "presence", null, "unpub-ivy"), l);
        // After this 200 answer, the check below confirms that no full document remains.
        assertEquals(200, l.status(null));
        assertEquals(null, fullDocument(id, "presence"));
    }

    @Test
    public void subscribeWhoseResponseCannotBeSent() throws Exception {
        Listener watcher = new Listener();
        // The response listener throws on every call, so the 200 answer cannot be delivered.
        _services.doSubscribe(subscribe("hank@example.com", "sub-hank", false, 1, null), (requestId, status, properties) -> {
            throw new RemoteException("front end gone");
        }, watcher);
        // The subscription is not kept, and no notification arrives within one second.
        assertEquals(null, SubscriptionManagersMap.instance().getSubscriptionManager("presence").getSubscription("sub-hank"));
        assertEquals(null, watcher.notifications.poll(1, TimeUnit.SECONDS));
    }
}
