/*
 * Stand-in for com.ibm.websphere.management.configservice.ConfigService, the application server's
 * configuration service. It holds the configuration that the settings give (ServerSettings): the
 * node and, under it, the server's entry with the web container's special endpoints
 * WC_defaulthost (httpPort) and WC_defaulthost_secure (httpsPort). Objects are named by
 * ObjectNames (ConfigServiceHelper) and each has its attributes and the object containing it.
 */
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.ServerSettings;
import com.ibm.websphere.management.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class ConfigService {

    static final String DOMAIN = "config";

    private final Map<ObjectName, Map<String, Object>> attributes = new LinkedHashMap<>();
    private final Map<ObjectName, ObjectName> parents = new HashMap<>();

    ConfigService() throws MalformedObjectNameException {
        String node = ServerSettings.get("node");
        String server = ServerSettings.get("server");
        ObjectName nodeObj = add(null, "Node", node, Map.of("name", node));
        ArrayList<AttributeList> endpoints = new ArrayList<>();
        endpoints.add(endpoint("WC_defaulthost", ServerSettings.get("httpPort")));
        endpoints.add(endpoint("WC_defaulthost_secure", ServerSettings.get("httpsPort")));
        add(nodeObj, "ServerEntry", server, Map.of("serverName", server, "specialEndpoints", endpoints));
    }

    private ObjectName add(ObjectName parent, String type, String name, Map<String, Object> values)
            throws MalformedObjectNameException {
        ObjectName object = ConfigServiceHelper.createObjectName(name, type);
        attributes.put(object, values);
        if (parent != null) {
            parents.put(object, parent);
        }
        return object;
    }

    private static AttributeList endpoint(String name, String port) {
        AttributeList endPoint = new AttributeList();
        endPoint.add(new Attribute("port", Integer.valueOf(port)));
        AttributeList special = new AttributeList();
        special.add(new Attribute("endPointName", name));
        special.add(new Attribute("endPoint", endPoint));
        return special;
    }

    /** The objects on a containment path of one step, Type=name. */
    public ObjectName[] resolve(Session session, String containmentPath) throws MalformedObjectNameException {
        String[] step = containmentPath.split("=", 2);
        ObjectName pattern = ConfigServiceHelper.createObjectName(step[1], step[0]);
        return attributes.keySet().stream().filter(pattern::apply).toArray(ObjectName[]::new);
    }

    /** The objects within scope that match pattern; the callers give no query. */
    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) {
        List<ObjectName> found = new ArrayList<>();
        for (ObjectName object : attributes.keySet()) {
            for (ObjectName p = parents.get(object); p != null; p = parents.get(p)) {
                if (p.equals(scope) && pattern.apply(object)) {
                    found.add(object);
                }
            }
        }
        return found.toArray(new ObjectName[0]);
    }

    public Object getAttribute(Session session, ObjectName object, String name) {
        return attributes.get(object).get(name);
    }

    /** Ends a session; it holds no changes, so there is nothing to drop. */
    public void discard(Session session) {
    }
}
