/*
 * Holds one provider's settings: its name, SIP address, the presence events it triggers and is
 * notified of, a subscription expiration time, and a list of accepted content types. Values come
 * from the constructor or setters and are read back as stored, except the content-type list, whose
 * getter rebuilds it if null and whose adder skips duplicates.
 */
package com.ibm.wkplc.presence.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class SipXProviderData {

	private String _name;
	private String _triggeredPresenceEvent;
	private String _notifiedPresenceEvent;
	private String _sipAddress;
	/**
	 * Stays 3600 unless the setter replaces it; the setter applies no range check.
	 */
	private int _subscriptionExpirationTime = 3600;
	private Collection  _acceptedContentTypes;
	
	public SipXProviderData(String providerName, String sipAddress, String triggeredPresenceEvent, 
							String notifiedPresenceEvent) {
		_name = providerName;
		_triggeredPresenceEvent = triggeredPresenceEvent;
		_notifiedPresenceEvent = notifiedPresenceEvent;
		// Starting with an empty list lets the adder and clear run without a null check.
		_acceptedContentTypes = new ArrayList();
		_sipAddress = sipAddress;
	}
	
	public String getName() {
		return _name;
	}
	
	public String getTriggeredPresenceEvent() {
		return _triggeredPresenceEvent;
	}
	
	public String getNotifiedPresenceEvent() {
		return _notifiedPresenceEvent;
	}
	
	public Collection getAcceptedContentTypes() {
		if (_acceptedContentTypes == null) {
			_acceptedContentTypes = new ArrayList();
		}
		// An empty list is returned as one empty-string entry, which is not stored, so this getter
		// never returns an empty collection and a later add stands alone.
		if (_acceptedContentTypes.isEmpty()) {
			return Collections.singletonList("");
		}
		// This is the stored list itself, so changes made through it change this object.
		return _acceptedContentTypes;
	}

	public String getSipAddress() {
		return _sipAddress;
	}
	
	public int getSubscriptionExpirationTime() {
		return _subscriptionExpirationTime;
	}
	
	public void addAcceptedContentTypes(String contentType){
		// A content type already present, by equals, is not added again.
		if (!_acceptedContentTypes.contains(contentType)){
			_acceptedContentTypes.add(contentType);
		}
	}
	
	public void clearAcceptedContentTypes() {
		// Afterwards the getter returns the one-entry list again.
		_acceptedContentTypes.clear();
	}
	
	public void setSipAddress(String sipAddress){
		_sipAddress = sipAddress;
	}
	
	public void setSubscriptionExpirationTime(int subscriptionExpirationTime) {
		_subscriptionExpirationTime = subscriptionExpirationTime;
	}
	
	public void setName(String name){
		_name = name;
	}
	
	public void setTriggeredPresenceEvent(String triggeredPresenceEvent){
		_triggeredPresenceEvent = triggeredPresenceEvent;
	}
	
	public void setNotifiedPresenceEvent(String notifiedPresenceEvent){
		_notifiedPresenceEvent = notifiedPresenceEvent;
	}
}
