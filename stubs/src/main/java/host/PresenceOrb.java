/*
 * Stand-in for the application server's ORB and naming service: the served ORB with a transient
 * naming service on one port, where the remote homes of the presence server are bound by name.
 * Remote wrappers go out through the deploy-tool's ties and come back through its stubs.
 */
package host;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.PortableRemoteObjectDelegate;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

public class PresenceOrb {

    static {
        // read once, when the ORB's classes load (so before the container exports a wrapper):
        // the ORB's management layer fails on Java 17 without the first; the second makes the ORB
        // take the deploy-tool's stubs and ties instead of generating its own; the third is
        // RemoteObjects below
        setDefault("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        setDefault("com.sun.corba.ee.ORBUseDynamicStub", "false");
        setDefault("javax.rmi.CORBA.PortableRemoteObjectClass", RemoteObjects.class.getName());
    }

    private final ORB _orb;
    private final NamingContextExt _naming;

    private PresenceOrb(ORB orb) throws Exception {
        _orb = orb;
        // the ORB's own transient naming service; it answers on the ORB's port as "NameService"
        Class.forName("com.sun.corba.ee.impl.naming.cosnaming.TransientNameService")
            .getConstructor(Class.forName("com.sun.corba.ee.spi.orb.ORB")).newInstance(orb);
        _naming = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));
    }

    /**
     * Runs the ORB and its naming service on port (outside programs set their ORBInitialPort to
     * it).
     */
    public static PresenceOrb start(int port) throws Exception {
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
        props.setProperty("com.sun.corba.ee.POA.ORBPersistentServerPort", String.valueOf(port));
        return new PresenceOrb(ORB.init(new String[0], props));
    }

    /**
     * Binds the exported remote home under name in the naming service. The other remote wrappers
     * join the ORB the first time a reference to them is sent.
     */
    public void bind(String name, Remote home) throws Exception {
        Util.getTie(home).orb(_orb);
        _naming.rebind(_naming.to_name(name), (org.omg.CORBA.Object) PortableRemoteObject.toStub(home));
    }

    public void shutdown() {
        _orb.shutdown(true);
        _orb.destroy();
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /**
     * The ORB's PortableRemoteObject, but for one case: an outside program's callback object
     * (such as an RLSServiceProvider, XProvider or NotifyListener, which are not remote
     * interfaces) carries the ORB's own tie, and that lists only remote interfaces. Narrowing such
     * an object to the callback interface then takes the deploy-tool's stub of that interface.
     */
    public static class RemoteObjects implements PortableRemoteObjectDelegate {

        private final PortableRemoteObjectDelegate _orbs;

        public RemoteObjects() throws ReflectiveOperationException {
            _orbs = (PortableRemoteObjectDelegate) Class
                .forName("com.sun.corba.ee.impl.javax.rmi.PortableRemoteObject").getDeclaredConstructor().newInstance();
        }

        public Object narrow(Object from, Class to) throws ClassCastException {
            try {
                return _orbs.narrow(from, to);
            } catch (ClassCastException e) {
                if (!to.isInterface() || Remote.class.isAssignableFrom(to) || !(from instanceof ObjectImpl)) {
                    throw e;
                }
                String name = to.getName();
                int dot = name.lastIndexOf('.');
                try {
                    ObjectImpl stub = (ObjectImpl) Class.forName(name.substring(0, dot + 1) + "_"
                        + name.substring(dot + 1) + "_Stub", true, to.getClassLoader()).getDeclaredConstructor().newInstance();
                    stub._set_delegate(((ObjectImpl) from)._get_delegate());
                    return stub;
                } catch (ReflectiveOperationException noStub) {
                    throw e;
                }
            }
        }

        public void exportObject(Remote obj) throws RemoteException {
            _orbs.exportObject(obj);
        }

        public Remote toStub(Remote obj) throws NoSuchObjectException {
            return _orbs.toStub(obj);
        }

        public void unexportObject(Remote obj) throws NoSuchObjectException {
            _orbs.unexportObject(obj);
        }

        public void connect(Remote target, Remote source) throws RemoteException {
            _orbs.connect(target, source);
        }
    }
}
