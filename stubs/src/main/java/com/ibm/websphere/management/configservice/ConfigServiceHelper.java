/*
 * Stand-in for com.ibm.websphere.management.configservice.ConfigServiceHelper of the application
 * server: names configuration objects as ConfigService does.
 */
package com.ibm.websphere.management.configservice;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ConfigServiceHelper {

    /** The object of this type and name, or with a null name the pattern of all of its type. */
    public static ObjectName createObjectName(String name, String type) throws MalformedObjectNameException {
        return new ObjectName(ConfigService.DOMAIN + ":type=" + type + (name == null ? ",*" : ",name=" + name));
    }
}
