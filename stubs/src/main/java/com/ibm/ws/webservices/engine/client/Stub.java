/*
 * Stand-in for the application server's web-service client stub, the base class of generated port
 * stubs: keeps the stub's properties (endpoint address, user name, password) and the call timeout
 * that the port's calls use.
 */
package com.ibm.ws.webservices.engine.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Stub implements javax.xml.rpc.Stub {

    private final Map<String, Object> properties = new HashMap<String, Object>();
    private int timeout;

    public synchronized void _setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public synchronized Object _getProperty(String name) {
        return properties.get(name);
    }

    public synchronized Iterator _getPropertyNames() {
        return new HashMap<String, Object>(properties).keySet().iterator();
    }

    public void setUsername(String username) {
        _setProperty(USERNAME_PROPERTY, username);
    }

    public void setPassword(String password) {
        _setProperty(PASSWORD_PROPERTY, password);
    }

    /** Milliseconds. */
    public synchronized void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public synchronized int getTimeout() {
        return timeout;
    }
}
