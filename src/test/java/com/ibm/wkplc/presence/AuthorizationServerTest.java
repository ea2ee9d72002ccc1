/*
 * Starts the presence server with external providers and authorization enabled. It registers
 * authorization services through the RegisterAuthorizationService local bean and drives
 * subscriptions with the subscribe and publish helpers shared from ResourceListServerTest. Service
 * queues every subscribe-authorization request together with its listener. answer drains that
 * queue until it finds the request for a given subscription id, then replies through that
 * request's listener. All tests share one started server and the static services and authorization
 * handles, and each test unregisters the service it registered, so the next test begins with none.
 */
package com.ibm.wkplc.presence;

import static com.ibm.wkplc.presence.ResourceListServerTest.lookup;
import static com.ibm.wkplc.presence.ResourceListServerTest.publish;
import static com.ibm.wkplc.presence.ResourceListServerTest.subscribe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.wkplc.presence.ServerFixture.Listener;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.authorization.AuthorizationData;
import com.ibm.workplace.presence.api.authorization.AuthorizationRules;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener;
import com.ibm.workplace.presence.api.authorization.AuthorizationService;
import com.ibm.workplace.presence.api.authorization.AuthorizationServiceData;
import com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocal;
import com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocalHome;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;

import java.rmi.RemoteException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An authorization service registered with the started server (external providers and
 * authorization on) decides which watchers see a presentity.
 */
public class AuthorizationServerTest {

    /** An authorization service: keeps each request (data, listener) it is given. */
    static class Service implements AuthorizationService {
        /**
         * Thread-safe and unbounded, so requests the server adds can be polled with a timeout from
         * the test thread without losing any.
         */
        final BlockingQueue<Object[]> requests = new LinkedBlockingQueue<>();

        public void doSubscribeIsAllowedUser(AuthorizationData data, AuthorizationRulesListener l) {
            requests.add(new Object[] {data, l});
        }

        /**
         * Unsubscribe notices are ignored; only subscribe decisions matter to these tests.
         */
        public void doUnsubscribeIsAllowedUser(AuthorizationData data) {
        }
    }

    private static PresenceServicesLocal services;
    private static RegisterAuthorizationServiceLocal authorization;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerFixture.start("src/test/resources/presence/plugins.properties");
        services = ServiceLocator.getInstance().locatePresenceServices();
        // The registration bean is looked up by JNDI name through the shared helper. create()
        // yields the local object whose register and unregister return codes the tests check.
        authorization = ((RegisterAuthorizationServiceLocalHome) lookup("RegisterAuthorizationService")).create();
    }

    /** Answers the service's request for the subscription, passing over requests for others. */
    private static void answer(Service service, String subscriptionId, boolean allowed) throws Exception {
        // Each poll waits up to five seconds and returns null on timeout, which ends the loop.
        // Requests for other subscriptions are taken off the queue and dropped unanswered.
        for (Object[] r; (r = service.requests.poll(5, TimeUnit.SECONDS)) != null;) {
            AuthorizationData data = (AuthorizationData) r[0];
            if (data.getSubscriptionId().equals(subscriptionId)) {
                ((AuthorizationRulesListener) r[1]).onSubscriptionIsAllowed(data, new AuthorizationRules(allowed));
                return;
            }
        }
        // Reached only after five seconds pass with no new request, or when the queue ran dry
        // before a matching one appeared.
        fail("no request for " + subscriptionId);
    }

    @Test
    public void pendingThenAllowedAnotherBlocked() throws Exception {
        String frank = "sip:frank@example.com";
        Listener allowed = new Listener(), listed = new Listener(), blocked = new Listener();

        // without a service, subscriptions wait without the document; a list subscription to a
        // presentity held as single has no members to ask for
        subscribe(services, allowed, "sip:ann@example.com", frank, "allowed", 1);
        // With no service registered, the subscription still gets a NOTIFY, but it has no content.
        allowed.notification((String) null);
        subscribe(services, listed, "sip:lee@example.com", frank, "listed", 2);

        Service service = new Service();
        AuthorizationServiceData data = new AuthorizationServiceData(service);
        // The first registration returns 0. A second one while a service is registered returns 1,
        // and the first service keeps receiving requests, as the later answers to it show.
        assertEquals(0, authorization.registerAuthorizationService(data));
        assertEquals(1, authorization.registerAuthorizationService(new AuthorizationServiceData(new Service())));
        // Registration hands the waiting subscription to the service. Once allowed, the watcher
        // gets another notification without content, and the document itself arrives only after
        // the publish below.
        answer(service, "allowed", true);
        allowed.notification((String) null);
        publish(services, allowed, frank, "tf");
        allowed.notification("\"tf\"");

        // with the service registered, a subscription is pending, without NOTIFY, until it answers
        subscribe(services, blocked, "sip:bo@example.com", frank, "blocked", 1);
        // Checked immediately after subscribing, without waiting: nothing has been sent while the
        // service has not answered.
        assertTrue(blocked.notifications.isEmpty());
        answer(service, "blocked", false);
        blocked.notification((String) null);

        // Unregistering the registered data returns 0; repeating it for data that is no longer
        // registered returns 2.
        assertEquals(0, authorization.unregisterAuthorizationService(data));
        assertEquals(2, authorization.unregisterAuthorizationService(data));
    }

    @Test
    public void pendingAskedOnceAtRegistration() throws Exception {
        String gil = "sip:gil@example.com";
        Listener waiting = new Listener(), seen = new Listener();
        // Subscribed before registration, so its request goes to the service when it registers and
        // is never answered in this test.
        subscribe(services, waiting, "sip:kim@example.com", gil, "waiting", 1);
        Service service = new Service();
        AuthorizationServiceData data = new AuthorizationServiceData(service);
        assertEquals(0, authorization.registerAuthorizationService(data));
        subscribe(services, seen, "sip:lou@example.com", gil, "seen", 1);
        // If the request for "waiting" is polled first, answer takes it off the queue, which keeps
        // the emptiness check below meaningful only for requests sent after this point.
        answer(service, "seen", true);

        // publishes before the service answers for "waiting" do not ask again; the topic hands
        // them on in order, so "seen" gets the second only after the first reached "waiting"
        publish(services, seen, gil, "tg");
        publish(services, seen, gil, "th");
        seen.notification("\"th\"");
        // An empty queue shows that neither publish sent another request, either for the
        // unanswered subscription or for the allowed one.
        assertTrue(service.requests.isEmpty());
        assertEquals(0, authorization.unregisterAuthorizationService(data));
    }

    @Test
    public void askedAgainAfterServiceError() throws Exception {
        String hal = "sip:hal@example.com";
        Listener watcher = new Listener();
        Service service = new Service();
        // Wraps the recording service: the first call throws RemoteException, and every later call
        // is passed on to the recording service.
        AuthorizationServiceData data = new AuthorizationServiceData(new AuthorizationService() {
            boolean failed;

            public void doSubscribeIsAllowedUser(AuthorizationData d, AuthorizationRulesListener l) throws RemoteException {
                if (!failed) {
                    failed = true;
                    throw new RemoteException("unreachable");
                }
                service.doSubscribeIsAllowedUser(d, l);
            }

            public void doUnsubscribeIsAllowedUser(AuthorizationData d) {
            }
        });
        assertEquals(0, authorization.registerAuthorizationService(data));
        subscribe(services, watcher, "sip:ivy@example.com", hal, "retried", 1);
        // the request that failed is sent again at the next check
        publish(services, watcher, hal, "ti");
        // The resent request reaches the recording service; allowing it lets the watcher receive
        // the document published above.
        answer(service, "retried", true);
        watcher.notification("\"ti\"");
        assertEquals(0, authorization.unregisterAuthorizationService(data));
    }
}
