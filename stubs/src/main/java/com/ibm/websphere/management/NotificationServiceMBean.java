/*
 * Part of the stand-ins for the application server: the management interface of its
 * NotificationService MBean (see NotificationService).
 */
package com.ibm.websphere.management;

public interface NotificationServiceMBean {

    void emitNotification(String type, String message);
}
