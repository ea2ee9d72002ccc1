package com.ibm.glm.notification;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 * A GlmNotificationListener is an abstract NotificationListener that simplifies the handling of
 * change notifications. Calling handleNotification parses the notification
 * message conforming to the GLM contract and creates a GlmChangeNotification cast as a
 * GlmNotification.
 *
 * The simplest way to utilize this is to create an anonymous inner class out of this abstract class
 * and to add this to the GlmNotificationManager.
 *
 * Example:
 *
 *      //Add a listener for change notifications
 *      tempListener = new GlmNotificationListener(){
 *          public void handleGlmNotification(GlmNotification glmnotification){
 *              //Cast to a GlmChangeNotification which provides access to the other properties
 *              GlmChangeNotification notification = (GlmChangeNotification)glmnotification;
 *              System.out.println("TEST - Received notification " + "Domain: " +
 *                                                                          notification.getDomain() +
 *                                                                 ". ETagNew : " +
 *                                                                          notification.getETagNew() +
 *                                                                 ". ETagOld : " +
 *                                                                          notification.getETagOld());
 *          }
 *        };
 *      GlmNotificationManager.getInstance().addListener(tempListener, null);
 */
public abstract class GlmNotificationListener implements NotificationListener{
	public void handleNotification(Notification notification, Object handback){
		String type = notification.getType();
		if(type.equalsIgnoreCase(GlmChangeNotification.TYPE_CHANGE_NOTIFICATION)){
			this.handleGlmNotification(new GlmChangeNotification(notification.getMessage()));
		}
	}

	public abstract void handleGlmNotification(GlmNotification glmnotification);
}
