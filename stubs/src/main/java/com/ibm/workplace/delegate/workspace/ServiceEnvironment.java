/*
 * Stand-in for com.ibm.workplace.delegate.workspace.ServiceEnvironment, the environment in which
 * the delegate registry creates delegates. This one holds the registry's settings: the resource
 * delegates.properties beside this class maps each factory class name to its delegate class name.
 */
package com.ibm.workplace.delegate.workspace;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ServiceEnvironment {

    private final Properties delegates = new Properties();

    public ServiceEnvironment() {
        try (InputStream in = ServiceEnvironment.class.getResourceAsStream("delegates.properties")) {
            if (in != null) {
                delegates.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("delegates.properties", e);
        }
    }

    /** The delegate class name set for the factory class, or null. */
    public String getDelegateClassName(Class<?> factoryClass) {
        return delegates.getProperty(factoryClass.getName());
    }
}
