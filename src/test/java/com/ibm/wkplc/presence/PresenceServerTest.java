package com.ibm.wkplc.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wkplc.presence.ServerFixture.Listener;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

import javax.naming.InitialContext;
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
        ServerFixture.start("src/test/resources/006_ibm/presence.properties");
        _services = ServiceLocator.getInstance().locatePresenceServices();
    }

    private static String pidf(String entity, String tuple, String basic) {
        return "<presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"" + entity + "\"><tuple id=\"" + tuple
            + "\"><status><basic>" + basic + "</basic></status></tuple></presence>";
    }

    private static SubscribeData subscribe(String to, String requestId, boolean fetch, int rlsType, String uriList) {
        return new SubscribeData("watcher@example.com", to, to, "presence", requestId, null,
            uriList == null ? null : "application/resource-lists+xml", uriList, fetch, true, rlsType, null);
    }

    /** Publishes and answers the SIP-ETag of the 200 response. */
    private static String publish(Listener l, String id, String etag, String type, String content, int expires)
        throws Exception {
        _services.doPublish(new PublishData(id, id, "presence", expires, etag, type, content, "req" + System.nanoTime()), l);
        Map[] headers = new Map[1];
        assertEquals(200, l.status(headers));
        return (String) headers[0].get("SIP-ETag");
    }

    private static String fullDocument(String id, String event) throws Exception {
        try (Connection c = dataSource().getConnection();
             ResultSet rs = c.createStatement().executeQuery(
                 "SELECT DOCTYPE, DOC_SMALL FROM FULLDOC WHERE PRESENCEID = '" + id + "' AND PRESENCETYPE = '" + event + "'")) {
            return rs.next() ? rs.getString(1) + " " + rs.getString(2) : null;
        }
    }

    private static DataSource dataSource() throws Exception {
        return (DataSource) new InitialContext().lookup("java:comp/env/DBAlias");
    }

    @Test
    public void publishModifyRefreshPartialAndMerge() throws Exception {
        Listener l = new Listener();
        String id = "alice@example.com";
        String etag = publish(l, id, null, PIDF, pidf(id, "t1", "open"), 3600);
        assertTrue(fullDocument(id, "presence"), fullDocument(id, "presence").contains("<basic>open</basic>"));

        String modified = publish(l, id, etag, PIDF, pidf(id, "t1", "closed"), 3600);
        assertNotEquals(etag, modified);
        assertTrue(fullDocument(id, "presence").contains("<basic>closed</basic>"));

        String refreshed = publish(l, id, modified, null, null, 3600);
        assertNotEquals(modified, refreshed);
        assertTrue(fullDocument(id, "presence").contains("<basic>closed</basic>"));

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
        NotifyData n = watcher.notification();
        assertEquals("active;expires= " + PIDF, n.getSubscriptionState() + " " + n.getContentType());
        assertTrue(n.getContent(), n.getContent().contains("<basic>open</basic>"));

        // a new publish reaches the subscriber through the topic and the message-driven bean
        publish(publisher, id, etag, PIDF, pidf(id, "b1", "closed"), 3600);
        n = watcher.notification();
        assertTrue(n.getContent(), n.getContent().contains("<basic>closed</basic>"));

        // a fetch: one notification, and no subscription stays
        Listener fetcher = new Listener();
        _services.doSubscribe(subscribe(id, "fetch-bob", true, 1, null), fetcher, fetcher);
        assertEquals(200, fetcher.status(null));
        n = fetcher.notification();
        assertTrue(n.getSubscriptionState() + n.getContent(), n.getSubscriptionState().equals("terminated") && n.getContent().contains("closed"));
        assertEquals(null, SubscriptionManagersMap.instance().getSubscriptionManager("presence").getSubscription("fetch-bob"));

        // a URI list: one multipart/related notification with the RLMI document and the members' documents
        Listener lister = new Listener();
        _services.doSubscribe(subscribe("list@example.com", "sub-list", false, 3, "<?xml version=\"1.0\"?>"
            + "<resource-lists xmlns=\"urn:ietf:params:xml:ns:resource-lists\"><list>"
            + "<entry uri=\"sip:bob@example.com\"/><entry uri=\"sip:carol@example.com\"/></list></resource-lists>"),
            lister, lister);
        assertEquals(200, lister.status(null));
        n = lister.notification();
        assertTrue(n.getContentType(), n.getContentType().toLowerCase().startsWith("multipart/related"));
        assertTrue(n.getContent(), n.getContent().contains("application/rlmi+xml") && n.getContent().contains("<basic>closed</basic>")
            && n.getContent().contains("carol@example.com"));
    }

    @Test
    public void unpublishUnsubscribeAndExpiry() throws Exception {
        Listener publisher = new Listener();
        Listener watcher = new Listener();
        String id = "carol@example.com";
        String etag = publish(publisher, id, null, PIDF, pidf(id, "c1", "open"), 3600);
        _services.doSubscribe(subscribe(id, "sub-carol", false, 1, null), watcher, watcher);
        assertEquals(200, watcher.status(null));
        assertTrue(watcher.notification().getContent().contains("open"));

        _services.doUnpublish(new UnpublishData(id, id, "presence", etag, "unpub-carol"), publisher);
        assertEquals(200, publisher.status(null));
        assertEquals(null, fullDocument(id, "presence"));
        assertEquals(null, watcher.notification().getContent());

        _services.doUnsubscribe(new UnsubscribeData("watcher@example.com", id, "presence", "sub-carol"), watcher);
        assertEquals(200, watcher.status(null));
        assertEquals("terminated;reason=timeout", watcher.notification().getSubscriptionState());
        assertEquals(null, SubscriptionManagersMap.instance().getSubscriptionManager("presence").getSubscription("sub-carol"));

        // a publication of one second is removed by the timer, and its subscriber told
        id = "dave@example.com";
        publish(publisher, id, null, PIDF, pidf(id, "d1", "open"), 1);
        _services.doSubscribe(subscribe(id, "sub-dave", false, 1, null), watcher, watcher);
        assertEquals(200, watcher.status(null));
        assertTrue(watcher.notification().getContent().contains("open"));
        assertEquals(null, watcher.notification().getContent());
        assertEquals(null, fullDocument(id, "presence"));
    }
}
