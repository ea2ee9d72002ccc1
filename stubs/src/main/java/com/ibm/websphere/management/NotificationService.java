/*
 * Stand-in for the application server's NotificationService MBean: emitNotification broadcasts a
 * JMX Notification of the given type and message to the listeners added through the MBeanServer.
 */
package com.ibm.websphere.management;

import java.util.concurrent.atomic.AtomicLong;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

public class NotificationService extends NotificationBroadcasterSupport
        implements NotificationServiceMBean {

    private final AtomicLong sequence = new AtomicLong();

    public void emitNotification(String type, String message) {
        sendNotification(new Notification(type, this, sequence.incrementAndGet(), message));
    }
}
