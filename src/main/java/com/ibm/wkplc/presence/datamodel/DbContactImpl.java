package com.ibm.wkplc.presence.datamodel;

import com.ibm.workplace.presence.api.datamodel.Contact;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contact implementation
 *
 */
public class DbContactImpl implements Contact {
	
	private static final Logger _logger = Logger.getLogger(DbContactImpl.class.getName());
	
	private String _callId;
	private int _seq;
	private String _address;
	private String _displayName;
	private int _expires;
	private float _q;
	private String _contactId;
	
	/**
	 * Copies every field, so later changes to the source contact are not reflected here.
	 */
	public DbContactImpl(final Contact contact) {
		assignContact(contact);
	}
	
	/**
	 * Builds a contact from the stored text form. seq and expires must parse as int and q as
	 * float, otherwise NumberFormatException is thrown. For example "3", "3600" and "0.5" give 3,
	 * 3600 and 0.5. The display name stays null.
	 */
	public DbContactImpl(String address, String contactId, String callid,
			String seq, String expires, String q) {
		_address = address;
		_contactId = contactId;
		_callId = callid;
		_seq = Integer.parseInt(seq);
		_expires = Integer.parseInt(expires);
		_q = Float.parseFloat(q);
	}
	/**
	 * Get the Call Id attribute of this contact
	 */
	
	public String getCallId() {
		return _callId;
	}
	/**
	 * get the sequence attribute 
	 */
	public int getSeq() {
		return _seq;
	}
	/**
	 * get the displayname attribute
	 */
	public String getDisplayName() {
		return _displayName;
	}
	/**
	 * get the Contact string attribute 
	 */
	public String getContactId() {
		return _contactId;
	}
	/**
	 * get the q attribute 
	 */
	public float getQ() {
		return _q;
	} 
	/**
	 * Get registration expiration
	 */
	public int getExpires() {
		return _expires;
	}
	
	/**
	 * Set registration expiration
	 * @param seconds the time that the registration for this contact has left to live
	 */
	public void setExpires(int seconds) {
		_expires = seconds;
	}
	
	/**
	 * Update contact data
	 * @param contact the contact to update
	 */
	public void update(final Contact contact) {
		// The level check avoids building the argument array when FINEST logging is off.
		if (_logger.isLoggable(Level.FINEST))
			_logger.log(Level.FINEST, "in. this<address=[{0}];callId=[{1}];seq=[{2}]", 
					new Object[] { _address, getCallId(), String.valueOf(getSeq()) });
		assignContact(contact);
		if (_logger.isLoggable(Level.FINEST))
			_logger.log(Level.FINEST, "out. this<address=[{0}];callId=[{1}];seq=[{2}]", 
					new Object[] { _address, getCallId(), String.valueOf(getSeq()) });
	}
	
	/**
	 * Assign a contact to this object
	 * @param contact object that contain the new contact data.
	 */
	private void assignContact(final Contact contact) {
		_address = contact.getAddress();
		_callId = contact.getCallId();
		_seq = contact.getSeq();
		_displayName = contact.getDisplayName();
		_expires = contact.getExpires();
		_q = contact.getQ();
		_contactId = contact.getContactId();
	}

	/**
	 * The contact information in an XML format
	 * @return xml representing this contact
	 */
	public String getContactXML() {
		// Text for logging only: it carries seq, call-id and address. A null address throws
		// NullPointerException.
		StringBuffer s = new StringBuffer(50);
		s.append("<contact seq='");
		s.append(String.valueOf(_seq));
		s.append("' call-id='");
		// A null call id is written as "null".
		s.append(String.valueOf(_callId));
		// Angle brackets become parentheses so the address cannot break the markup; "<sip:a@b>"
		// becomes "(sip:a@b)".
		String address = _address.replace('<', '(');
		address = address.replace('>', ')');
		s.append("' address='");
		s.append(address);
		s.append("'></contact>");
		return s.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.workplace.presence.api.datamodel.Contact#getAddress()
	 */
	public String getAddress() {
		return _address;
	}

}
