/*
 * Plays both the list server and the subscriber against a presence server reached over RMI-IIOP.
 * main resolves two homes through CORBA naming, then exports and registers a Lists provider. It
 * then exports a Subscriber and runs subscribe, wait, unsubscribe and unregister, in that order.
 * The server reaches this JVM only through the two exported objects, so each is exported before it
 * is handed over. Lists answers on a thread of its own, and the fixed sleeps in main are all that
 * give callbacks time to arrive.
 */
import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PresenceUriImpl;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.rls.RLSNotifyListener;
import com.ibm.workplace.presence.api.rls.RLSProviderData;
import com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener;
import com.ibm.workplace.presence.api.rls.RLSServiceProvider;
import com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData;
import com.ibm.workplace.presence.api.rls.RegisterRLSService;
import com.ibm.workplace.presence.api.rls.RegisterRLSServiceHome;
import com.ibm.workplace.presence.api.service.PresenceServices;
import com.ibm.workplace.presence.api.service.PresenceServicesHome;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * An outside program in a JVM of its own: a resource-list server for the "presence" event. It
 * finds RegisterRLSServiceHome in the naming service of the presence server on localhost and
 * registers itself; then, as a SIP front end would, it subscribes to the list friends@example.com.
 * The server calls the list server's doSubscribe, the list server answers with the members, and the
 * subscriber is notified of the list.
 */
public class ListServerExample {

    /** The list server as a remote object: RLSServiceProvider's calls. */
    public interface ListServer extends RLSServiceProvider, Remote {
    }

    /** The subscriber's listener pair as a remote object. */
    public interface Front extends RequestCompletionListener, NotifyListener, Remote {
    }

    /**
     * Hands back the same two members, alice and bob, for every list it is asked about, and keeps
     * no state between calls.
     */
    static class Lists implements ListServer {
        public void doSubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener completionListener,
            RLSNotifyListener notifyListener) {
            System.out.println("list server: doSubscribe " + data.getPresenceId());
            // the members go to the server after this call returns
            new Thread(() -> {
                try {
                    // A fresh mutable list is built on each call, and the notify listener receives
                    // the subscription's own data object along with it.
                    notifyListener.onNotify(data, new ArrayList<>(Arrays.asList(
                        new PresenceUriImpl("alice@example.com", 1), new PresenceUriImpl("bob@example.com", 1))));
                } catch (RemoteException e) {
                    // doSubscribe has already returned by now, so a failed notify is only printed
                    // and never reaches the server.
                    e.printStackTrace();
                }
            }).start();
        }

        public void doUnsubscribe(RLSServiceSubscribeData data, RLSRequestCompletionListener completionListener) {
            System.out.println("list server: doUnsubscribe " + data.getPresenceId());
        }
    }

    /**
     * One exported object serves as both completion and notify listener, which is why main passes
     * front twice.
     */
    static class Subscriber implements Front {
        public boolean onRequestCompleted(String requestId, int status, Map headers) {
            System.out.println(requestId + ": " + status);
            return false;
        }

        public boolean onNotify(NotifyData n) {
            System.out.println("NOTIFY " + n.getRequestId() + " " + n.getContent());
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", "localhost");
        // The naming port is the first argument or else 2809, always on localhost: running with
        // 9809 asks localhost:9809.
        props.setProperty("org.omg.CORBA.ORBInitialPort", args.length > 0 ? args[0] : "2809");
        ORB orb = ORB.init(new String[0], props);
        NamingContextExt naming = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));

        // narrow turns the CORBA reference returned by resolve_str into the home's stub; a plain
        // cast would not.
        RegisterRLSServiceHome registerHome = (RegisterRLSServiceHome) PortableRemoteObject.narrow(
            naming.resolve_str("RegisterRLSServiceHome"), RegisterRLSServiceHome.class);
        RegisterRLSService register = registerHome.create();
        Lists lists = new Lists();
        // Exported before registering, since the server calls lists remotely once it holds the
        // RLSProviderData.
        PortableRemoteObject.exportObject(lists);
        // Kept so that the same registration object goes to unregisterRlsService at the end.
        RLSProviderData registration = new RLSProviderData("example-lists", "presence", lists);
        System.out.println("registerRlsService: " + register.registerRlsService(registration));

        PresenceServicesHome servicesHome = (PresenceServicesHome) PortableRemoteObject.narrow(
            naming.resolve_str("PresenceServicesHome"), PresenceServicesHome.class);
        PresenceServices services = servicesHome.create();
        Subscriber front = new Subscriber();
        PortableRemoteObject.exportObject(front);
        services.doSubscribe(new SubscribeData("carol@example.com", "friends@example.com", "friends@example.com",
            "presence", "list-subscribe-1", null, null, null, false, true, 2, null), front, front);
        // Two seconds for doSubscribe, the background notify and the NOTIFY to come through;
        // nothing checks that they did.
        Thread.sleep(2000);
        services.doUnsubscribe(new UnsubscribeData("carol@example.com", "friends@example.com", "presence",
            "list-subscribe-1"), front);
        Thread.sleep(1000);
        // Unregistered only after the unsubscribe has had a second to reach doUnsubscribe.
        System.out.println("unregisterRlsService: " + register.unregisterRlsService(registration));
        // Ends the JVM directly, with the ORB still initialized and both objects still exported.
        System.exit(0);
    }
}
