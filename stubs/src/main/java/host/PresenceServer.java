/*
 * Stand-in for the application server's start of the presence server: JNDI (simple-jndi), the
 * DataSource of the settings file, the embedded JMS broker with the presence topic, the ORB with
 * the remote homes in its naming service (when the settings name its namingPort), the EJB
 * container running the presence server's beans, then the program's own start-up: the server id,
 * SystemInitializer.systemInit and the timer handling expired publications.
 *
 *     java -cp "target/classes:target/lib/*" host.PresenceServer config/presence.properties
 */
package host;

import com.ibm.ejs.container.EJSContainer;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.wkplc.presence.authorization.AuthorizationRulesListenerBean;
import com.ibm.wkplc.presence.authorization.RegisterAuthorizationServiceBean;
import com.ibm.wkplc.presence.configuration.HiddenConfiguration;
import com.ibm.wkplc.presence.management.ServerIdGenerator;
import com.ibm.wkplc.presence.rls.RLSListenerBean;
import com.ibm.wkplc.presence.rls.RLSManager;
import com.ibm.wkplc.presence.rls.RegisterRLSServiceBean;
import com.ibm.wkplc.presence.service.ejb.PublishListenerBean;
import com.ibm.wkplc.presence.service.ejb.PublisherBean;
import com.ibm.wkplc.presence.service.ejb.StorageEngineBean;
import com.ibm.wkplc.presence.services.PresenceServicesBean;
import com.ibm.wkplc.presence.services.RegisterServicesBean;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.SystemInitializer;
import com.ibm.wkplc.presence.xprovider.RegisterXProviderBean;
import com.ibm.wkplc.presence.xprovider.XProviderListenerBean;
import com.ibm.wkplc.presence.xprovider.XProviderManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.rmi.Remote;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.TopicConnection;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;

/**
 * Loads the settings file, then boot binds a pooled DataSource and an in-process ActiveMQ topic in
 * a shared in-memory JNDI context before the EJB container is built on that context, deploys the
 * session beans and the publish listener, and hands the remote homes to the ORB only when
 * namingPort is set. After deployment it generates the server id and runs systemInit, printing
 * each timing, then schedules expired-publication handling every monitoring interval, taken as
 * seconds (60 gives 60000 ms, first run after one interval). A failed start exits with status 1;
 * otherwise the shutdown hook's stop cancels the timer, closes the listener connection before the
 * broker, then shuts down the ORB.
 */
public class PresenceServer {

    private static final Logger _logger = Logger.getLogger(PresenceServer.class.getName());

    private static final String API = "com.ibm.workplace.presence.api";

    private BrokerService _broker;
    private TopicConnection _listenerConnection;
    private Timer _timer;
    private PresenceOrb _orb;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: host.PresenceServer <settings file, e.g. config/presence.properties>");
            System.exit(2);
        }
        PresenceServer server = null;
        try {
            server = start(args[0]);
        } catch (Throwable e) {
            // the broker's and the ORB's threads would keep a failed start running
            System.err.print("The presence server did not start: ");
            e.printStackTrace();
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Presence server " + ServerIdGenerator.getServerUniqueId() + " started; stop it with Ctrl-C.");
        // the timer's thread keeps the server running
    }

    /**
     * Starts the server with the settings file (the one CmdConfig read to fill the CONFIG table).
     */
    public static PresenceServer start(String settingsFile) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
        PresenceServer server = new PresenceServer();
        server.boot(settings);
        return server;
    }

    private void boot(Properties settings) throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        Context ctx = new InitialContext();
        ctx.rebind("java:comp/env/DBAlias", new PooledDataSource(settings));

        _broker = new BrokerService();
        _broker.setBrokerName("presence");
        _broker.setPersistent(false);
        _broker.setUseJmx(false);
        _broker.start();
        ActiveMQConnectionFactory tcf = new ActiveMQConnectionFactory("vm://presence?create=false");
        tcf.setTrustedPackages(Arrays.asList("com.ibm.workplace.presence", "com.ibm.wkplc.presence"));
        ActiveMQTopic topic = new ActiveMQTopic("PresencePublishT");
        ctx.rebind("java:comp/env/Presence/jms/PresenceTCF", tcf);
        ctx.rebind("java:comp/env/Presence/jms/PresencePublishT", topic);

        String namingPort = settings.getProperty("namingPort");
        if (namingPort != null) {
            _orb = PresenceOrb.start(Integer.parseInt(namingPort.trim()));
        }
        EJSContainer container = new EJSContainer(ctx);
        container.deploy("PresenceServices", API + ".service", "a5d4f764", PresenceServicesBean.class);
        container.deploy("RegisterServices", API + ".service", "53f9b075", RegisterServicesBean.class);
        container.deploy("StorageEngine", API + ".service.ejb", "e9a30259", StorageEngineBean.class);
        container.deploy("Publisher", API + ".service.ejb", "5d08d9e4", PublisherBean.class);
        container.deploy("RegisterRLSService", API + ".rls", "6eb53e1f", RegisterRLSServiceBean.class);
        container.deploy("RLSListener", API + ".rls", "2f2cf4d1", RLSListenerBean.class);
        container.deploy("RegisterXProvider", API + ".xprovider", "a2d6882f", RegisterXProviderBean.class);
        container.deploy("XProviderListener", API + ".xprovider", "33592fae", XProviderListenerBean.class);
        container.deploy("RegisterAuthorizationService", API + ".authorization", "59839dec", RegisterAuthorizationServiceBean.class);
        container.deploy("AuthorizationRulesListener", API + ".authorization", "2eb9aba1", AuthorizationRulesListenerBean.class);
        _listenerConnection = tcf.createTopicConnection();
        container.deployMessageDriven(PublishListenerBean.class, _listenerConnection, topic);
        if (_orb != null) {
            for (Map.Entry<String, EJSWrapper> e : container.getRemoteHomes().entrySet()) {
                _orb.bind(e.getKey(), (Remote) e.getValue());
            }
        }

        ServerIdGenerator.generateServerId();
        Map times = SystemInitializer.systemInit();
        for (Iterator i = times.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            System.out.println(e.getKey() + ": " + e.getValue() + " ms");
        }

        // the SIP front end's part: the application sessions of external providers; the resource-list
        // manager watches groups from the start, so groups subscribed before any provider wait
        XProviderManager.setSipXProviderManager(new XProviderSessions());
        RLSManager.instance();

        long interval = HiddenConfiguration.getInstance().getPublishExpirationgMonitoringInterval() * 1000L;
        _timer = new Timer("publish-expiration-monitor");
        _timer.schedule(new TimerTask() {
            public void run() {
                try {
                    ServiceLocator.getInstance().locatePresenceServices().handleExpiredPublishData();
                } catch (RuntimeException e) {
                    _logger.log(Level.SEVERE, "handling expired publications failed", e);
                }
            }
        }, interval, interval);
    }

    public void stop() {
        _timer.cancel();
        try {
            _listenerConnection.close();
            _broker.stop();
        } catch (Exception e) {
            _logger.log(Level.WARNING, "stopping the broker failed", e);
        }
        if (_orb != null) {
            _orb.shutdown();
        }
    }
}
