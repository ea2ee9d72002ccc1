/*
 * Runs a presence server in this JVM from the first argument, then plays both sides against it.
 * Bob subscribes to alice's presence with this object as both listeners, and alice publishes a
 * PIDF document whose basic status is open. Each completion and notification is printed, and main
 * stops the server after a one-second wait.
 */
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;

import host.PresenceServer;

import java.util.Map;

/**
 * A caller doing the SIP front end's part in the server's JVM: its listener pair, a subscribe to
 * alice's presence, then alice's publish, which the subscriber is notified of.
 */
public class PresenceExample implements RequestCompletionListener, NotifyListener {

    public boolean onRequestCompleted(String requestId, int status, Map headers) {
        System.out.println(requestId + ": " + status + " " + headers);
        return false;
    }

    public boolean onNotify(NotifyData n) {
        System.out.println("NOTIFY " + n.getRequestId() + " [" + n.getSubscriptionState() + "] " + n.getContentType() + " " + n.getContent());
        return false;
    }

    public static void main(String[] args) throws Exception {
        // args[0] is required: without it this throws ArrayIndexOutOfBoundsException before any
        // server starts.
        PresenceServer server = PresenceServer.start(args[0]);
        PresenceExample front = new PresenceExample();
        PresenceServicesLocal services = ServiceLocator.getInstance().locatePresenceServices();
        // Subscribes before publishing, so bob's subscription exists when alice's publish comes
        // in.
        services.doSubscribe(new SubscribeData("bob@example.com", "alice@example.com", "alice@example.com", "presence",
            "subscribe-1", null, null, null, false, true, 1, null), front, front);
        // front also receives this publish's completion, under request id publish-1.
        services.doPublish(new PublishData("alice@example.com", "alice@example.com", "presence", 60, null, "application/pidf+xml",
            "<presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"alice@example.com\">"
            + "<tuple id=\"t1\"><status><basic>open</basic></status></tuple></presence>", "publish-1"), front);
        Thread.sleep(1000); // the publish's notification comes through the topic
        server.stop();
        System.exit(0);
    }
}
