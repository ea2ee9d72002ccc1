/*
 * Stand-in for com.ibm.ejs.container.EJSContainer, the application server's EJB container as the
 * deploy-tool wrappers call it around each bean method: lend a call record, find the bean for the
 * wrapper (preInvoke), finish the call (postInvoke), take the record back. It deploys stateless
 * session beans from their deploy-tool classes (binding each local home in JNDI, exporting each
 * remote wrapper through its tie) and feeds a message-driven bean from a JMS topic.
 */
package com.ibm.ejs.container;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.MessageDrivenBean;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EJSContainer {

    /** The home of each wrapper class (local and remote, homes and objects). */
    private final Map<Class<?>, EJSHome> _homes = new ConcurrentHashMap<>();

    private final Context _ctx;

    /** The remote home wrappers by the names of their interfaces (<name>Home). */
    private final Map<String, EJSWrapper> _remoteHomes = new ConcurrentHashMap<>();

    public EJSContainer(Context ctx) {
        _ctx = ctx;
    }

    /**
     * Deploys the stateless session bean `name` from the deploy-tool classes of apiPackage named
     * with hash (EJSStateless<name>HomeBean_<hash>, EJSLocalStateless<name>Home_<hash>,
     * EJSLocalStateless<name>_<hash> and, where the bean has a remote view,
     * EJSRemoteStateless<name>Home_<hash> and EJSRemoteStateless<name>_<hash>, both exported),
     * and binds its local home as java:comp/env/ejb/<name>.
     */
    public EJSHome deploy(String name, String apiPackage, String hash, Class<?> beanClass)
        throws ReflectiveOperationException, NamingException, RemoteException {
        String prefix = apiPackage + ".EJS";
        EJSHome home = (EJSHome) newInstance(prefix + "Stateless" + name + "HomeBean_" + hash);
        home.container = this;
        home.beanClass = beanClass;
        home.localHome = (EJSLocalWrapper) newInstance(prefix + "LocalStateless" + name + "Home_" + hash);
        home.local = (EJSLocalWrapper) newInstance(prefix + "LocalStateless" + name + "_" + hash);
        register(home, home.localHome, home.local);
        if (exists(prefix + "RemoteStateless" + name + "_" + hash)) {
            home.remoteHome = (EJSWrapper) newInstance(prefix + "RemoteStateless" + name + "Home_" + hash);
            home.remote = (EJSWrapper) newInstance(prefix + "RemoteStateless" + name + "_" + hash);
            register(home, home.remoteHome, home.remote);
            PortableRemoteObject.exportObject((Remote) home.remoteHome);
            PortableRemoteObject.exportObject((Remote) home.remote);
            _remoteHomes.put(name + "Home", home.remoteHome);
        }
        _ctx.rebind("java:comp/env/ejb/" + name, home.localHome);
        return home;
    }

    /**
     * The exported remote home wrappers of the deployed beans, by the names of their interfaces.
     */
    public Map<String, EJSWrapper> getRemoteHomes() {
        return _remoteHomes;
    }

    /**
     * Creates one instance of the message-driven bean and hands it each message of the topic, in
     * order, on a session of the given connection.
     */
    public void deployMessageDriven(Class<?> beanClass, TopicConnection connection, Topic topic) throws Exception {
        MessageDrivenBean bean = (MessageDrivenBean) beanClass.getDeclaredConstructor().newInstance();
        bean.setMessageDrivenContext(new BeanContext(null));
        beanClass.getMethod("ejbCreate").invoke(bean);
        connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE).createSubscriber(topic)
            .setMessageListener((MessageListener) bean);
        connection.start();
    }

    public EJSDeployedSupport getEJSDeployedSupport(Object wrapper) {
        return new EJSDeployedSupport();
    }

    public void putEJSDeployedSupport(EJSDeployedSupport s) {
        // the record is not pooled
    }

    /**
     * No authorization provider looks at the arguments of a call.
     */
    public boolean doesJaccNeedsEJBArguments(Object wrapper) {
        return false;
    }

    /**
     * Returns the bean (or home bean) that serves method methodId of the wrapper: the home bean for
     * a home wrapper, else a bean instance of the pool.
     */
    public Object preInvoke(Object wrapper, int methodId, EJSDeployedSupport s, Object[] args)
        throws RemoteException {
        EJSHome home = _homes.get(wrapper.getClass());
        if (wrapper instanceof EJBLocalHome || wrapper instanceof EJBHome) {
            return home;
        }
        s.home = home;
        s.bean = home.takeBean();
        return s.bean;
    }

    /**
     * Gives the bean back to the pool, unless the call failed with an unchecked exception (then the
     * instance is discarded).
     */
    public void postInvoke(Object wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
        if (s.bean != null && (s.getException() == null || s.isCheckedException())) {
            s.home.putBean(s.bean);
        }
    }

    private void register(EJSHome home, Object homeWrapper, Object wrapper) {
        _homes.put(homeWrapper.getClass(), home);
        _homes.put(wrapper.getClass(), home);
        if (homeWrapper instanceof EJSWrapper) {
            ((EJSWrapper) homeWrapper).container = this;
            ((EJSWrapper) wrapper).container = this;
            ((EJSWrapper) homeWrapper).ejbHome = (EJBHome) homeWrapper;
            ((EJSWrapper) wrapper).ejbHome = (EJBHome) homeWrapper;
        } else {
            ((EJSLocalWrapper) homeWrapper).container = this;
            ((EJSLocalWrapper) wrapper).container = this;
            ((EJSLocalWrapper) homeWrapper).ejbLocalHome = (EJBLocalHome) homeWrapper;
            ((EJSLocalWrapper) wrapper).ejbLocalHome = (EJBLocalHome) homeWrapper;
        }
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Object newInstance(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
