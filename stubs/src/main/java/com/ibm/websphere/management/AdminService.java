/*
 * Stand-in for com.ibm.websphere.management.AdminService, the application server's admin service,
 * over the JDK's platform MBeanServer. Starting, it registers this process's Server MBean (its
 * attribute "name") and NotificationService MBean, named by the settings (ServerSettings), and
 * creates the cell's configuration folder $CONFIG_ROOT/cells/$WAS_CELL where the program reads
 * it from the environment. The MBean calls go to the MBeanServer.
 */
package com.ibm.websphere.management;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.RequiredModelMBean;

/**
 * Declared as a class here, whereas in the application server AdminService is an interface that
 * the server's own implementation provides.
 */
public class AdminService {

    /** The JMX domain that the program's queries name. */
    static final String DOMAIN = "WebSphere";

    private final MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
    private final ObjectName localServer;

    AdminService() throws JMException {
        String server = ServerSettings.get("server");
        // The Server name carries only the type, name and process keys here, while the application
        // server's MBean names also carry keys such as cell and node.
        localServer = new ObjectName(DOMAIN + ":type=Server,name=" + server + ",process=" + server);
        ModelMBeanAttributeInfo name = new ModelMBeanAttributeInfo("name", "java.lang.String",
                "The server's name", true, false, false,
                new DescriptorSupport("name=name", "descriptorType=attribute", "default=" + server));
        mbs.registerMBean(new RequiredModelMBean(new ModelMBeanInfoSupport("Server", "The server",
                new ModelMBeanAttributeInfo[] { name }, null, null, null)), localServer);
        mbs.registerMBean(new NotificationService(),
                new ObjectName(DOMAIN + ":type=NotificationService,process=" + server));
        if (System.getenv("CONFIG_ROOT") != null && System.getenv("WAS_CELL") != null) {
            new File(System.getenv("CONFIG_ROOT"), "cells/" + System.getenv("WAS_CELL")).mkdirs();
        }
    }

    public String getCellName() {
        return ServerSettings.get("WAS_CELL");
    }

    public String getNodeName() {
        return ServerSettings.get("node");
    }

    public ObjectName getLocalServer() {
        return localServer;
    }

    public Object getAttribute(ObjectName name, String attribute) throws JMException {
        return mbs.getAttribute(name, attribute);
    }

    public Object invoke(ObjectName name, String operation, Object[] params, String[] signature)
            throws JMException {
        return mbs.invoke(name, operation, params, signature);
    }

    public Set<ObjectName> queryNames(ObjectName name, QueryExp query) {
        return mbs.queryNames(name, query);
    }

    public void addNotificationListener(ObjectName name, NotificationListener listener,
            NotificationFilter filter, Object handback) throws InstanceNotFoundException {
        mbs.addNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener)
            throws InstanceNotFoundException, ListenerNotFoundException {
        mbs.removeNotificationListener(name, listener);
    }
}
