package com.ibm.wkplc.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wkplc.presence.ServerFixture.Listener;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.PublishData;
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
        String id = "sip:alice@example.com";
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
}
