/*
 * Stand-in for com.ibm.websphere.management.AdminServiceFactory of the application server: hands
 * out this process's admin service and MBean factory, starting the admin service on first use.
 */
package com.ibm.websphere.management;

import javax.management.JMException;

public class AdminServiceFactory {

    private static AdminService adminService;
    private static MBeanFactory mbeanFactory;

    public static synchronized AdminService getAdminService() {
        if (adminService == null) {
            try {
                adminService = new AdminService();
            } catch (JMException e) {
                throw new IllegalStateException(e);
            }
        }
        return adminService;
    }

    public static synchronized MBeanFactory getMBeanFactory() {
        if (mbeanFactory == null) {
            mbeanFactory = new MBeanFactory(getAdminService());
        }
        return mbeanFactory;
    }
}
