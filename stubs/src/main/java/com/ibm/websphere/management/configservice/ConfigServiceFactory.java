/*
 * Stand-in for com.ibm.websphere.management.configservice.ConfigServiceFactory of the application
 * server: hands out its configuration service.
 */
package com.ibm.websphere.management.configservice;

import javax.management.JMException;

public class ConfigServiceFactory {

    private static ConfigService configService;

    public static synchronized ConfigService getConfigService() throws JMException {
        if (configService == null) {
            configService = new ConfigService();
        }
        return configService;
    }
}
