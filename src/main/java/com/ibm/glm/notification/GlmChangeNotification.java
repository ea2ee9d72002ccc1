package com.ibm.glm.notification;

import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.NotificationFilterSupport;

/**
 * GlmChangeNotification encapsulates the data about a domain change event.
 * The following properties are available:
 * <ul>
 * <li>domain - this is the name of the domain where the change took place
 * <li>ETagOld - this is the eTag indicating the state of the domain before the change
 * <li>ETagNew - this is the eTag indicating the state of the domain after the change
 * </ul>
 */
public class GlmChangeNotification extends GlmNotification{
	private static final String CLASSNAME = com.ibm.glm.notification.GlmNotificationManager.class.getName();
	private static final Logger logger =  Logger.getLogger(CLASSNAME);

	//Notification type for change notifications
	public static final String TYPE_CHANGE_NOTIFICATION = CLASSNAME;
	public static final NotificationFilterSupport NOTIFICATION_FILTER = new NotificationFilterSupport();

	static{
		NOTIFICATION_FILTER.enableType(TYPE_CHANGE_NOTIFICATION);
	}

	protected Pattern pattern = Pattern.compile("<([^{\\<}]*)>|.+");

	private String domain = null;  //This holds the name of the domain
	private String eTagOld = null; //This holds the state of the domain before the change
	private String eTagNew = null; //This holds the state of the domain after the change

	//constructor used to pass the raw message to a listener
	public GlmChangeNotification(String message){
		super(TYPE_CHANGE_NOTIFICATION, message);
	}

	public GlmChangeNotification(String _domain, String _eTagOld, String _eTagNew){
		super(TYPE_CHANGE_NOTIFICATION,
			  "<"+_domain+">"+
			       (_eTagOld == null ? "<>" : "<"+_eTagOld+">") +
			       (_eTagNew == null ? "" : "<"+_eTagNew+">"));
		domain = _domain;
		eTagOld = _eTagOld;
		eTagNew = _eTagNew;
	}

	/*
	 * Internal method to parse the raw message into the properties
	 */
	protected void parseMessage(){
		//Only parse on first access of property
		if(domain == null){
			Matcher matcher = pattern.matcher(getMessage());
			if(matcher.find()){
				domain = matcher.group(1);
				if(matcher.find()){
					eTagOld  = "".equals(matcher.group(1)) ? null : matcher.group(1);
					if(matcher.find()){
						eTagNew = matcher.group(1);
					}
				}
			}
		}
	}

	//Getters for all of the base properties

	public String getDomain(){
		parseMessage();
		return domain;
	}

	public String getETagNew(){
		parseMessage();
		return eTagNew;
	}

	public String getETagOld(){
		parseMessage();
		return eTagOld;
	}

	//Syntactic sugar to make intent clear
	public boolean isDelete(){
		parseMessage();
		return eTagNew == null;
	}

}
