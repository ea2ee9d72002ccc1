package com.ibm.glm.notification;

/**
 * The base of the notifications that GlmNotificationManager emits: a type, on which listeners
 * filter, and a message carrying the notification's data as text.
 */
public abstract class GlmNotification{
	private String type = null;
	private String message = null;

	public GlmNotification(String type, String message){
		this.type = type;
		this.message = message;
	}

	public String getType(){
		return type;
	}

	public String getMessage(){
		return message;
	}
}
