package com.ibm.wkplc.presence.datamodel;

import com.ibm.workplace.presence.api.datamodel.Contact;
import com.ibm.workplace.presence.api.datamodel.SegmentData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * An abstraction providing an Object view over the register data.
 * Register data is persisted inside an opaque segment in a text format,
 * this class provide the utility methods to view the register data as a 
 * single contact or as a view of the Register data.
 *
 *
 */
public class DbRegisterDataView {
	
	private static final Logger _logger = Logger.getLogger(DbRegisterDataView.class.getName());

	private String _presenceId;
	private String _segmentId = "";
	private String _sessionId = "";
	private ArrayList _contacts = new ArrayList();
	private int _version=0;
	private String _id="0";
	private boolean _isNewRegister = true;
	/**
	 * Segment text layout: version, _AOR_, presence id, comma, id, _CONTACTS_, then each contact
	 * followed by ">,<". Example:
	 * "2_AOR_sip:a@b,7_CONTACTS_address=x,contactId=c1,callid=k,seq=1,expires=3600,q=1.0>,<".
	 */
	private static final String AOR="_AOR_";
	private static final String CONTACTS="_CONTACTS_";
	/**
	 * Initialize a register data view
	 * @param presenceId the presence id of this registration
	 * @param segments the current segments associated with the specified presence id
	 */
	public DbRegisterDataView(final String presenceId, final Collection segments) {
		// presenceId must be non-null when segments is non-null, because equals is called on it.
		_presenceId = presenceId;
		if (segments != null) {
			final Iterator segmentIter = segments.iterator();
			while (segmentIter.hasNext()) {
				SegmentData segment = (SegmentData)segmentIter.next();
				// The first matching "reg"/"internal" segment wins. With no match, the defaults
				// stand: version 0, id "0", an empty etag, and a new register.
				if (presenceId.equals(segment.getPresenceId()) &&
					segment.getPresenceType().equals("reg") && 
					segment.getContentType().equals("internal")) {
					// The content must contain both markers. A missing _AOR_ makes the version
					// parse throw StringIndexOutOfBoundsException.
					_contacts = contactsFromInternalFormat(segment.getContent());
					_version = versionFromInternalFormat(segment.getContent());
					_id = idFromInternalFormat(segment.getContent());
					_segmentId = segment.getSegmentId();
					_isNewRegister = false;
					break;
				}
			}
		}
		if (_logger.isLoggable(Level.FINEST))
			_logger.log(Level.FINEST,"{0}", getRegisterDataXML());
	}
	
	/**
	 * Find a contact within the internal list of contacts
	 * @param contactId The contact Id
	 * @return The Contact for the AOR and contact Id supplied
	 */
	public Contact lookupContact(final String contactId) {
		// contactId must be non-null. Returns the stored instance of the first match, which
		// replaceContact and removeContact(Contact) expect.
		final ListIterator iter = _contacts.listIterator();
		while (iter.hasNext()) {
			final Contact contact = (Contact) iter.next();
			if (contactId.equals(contact.getContactId()))
				return contact;
		}
		return null;
	}
	
	/**
	 * Add a new contact to the internal list of contacts.
	 * @param contact the new contact to add
	 */
	public void addContact(final Contact contact) {
		if (_logger.isLoggable(Level.FINEST))
			_logger.log(Level.FINEST, "contact: uri=[{0}],expires=[{1}],callId=[{2}],seq=[{3}]", 
					new Object[] { contact.getContactId(),  String.valueOf(contact.getExpires()), 
					contact.getCallId(), String.valueOf(contact.getSeq()) });
		// Stores a copy without any duplicate check, so the argument itself is not in the list
		// afterwards.
		_contacts.add(new DbContactImpl(contact));
	}

	/**
	 * get an unmodifiable collection of the contacts.
	 */
	public Collection getContacts() {
		// Read-only view, but it reflects later additions and removals.
		return Collections.unmodifiableCollection(_contacts);	
	}

	
	
	/**
	 * replace an existing contact with a new contact information. 
	 * @param contactToUpdate existing contact to replace
	 * @param contact contact with the new values
	 */
	public void replaceContact(Contact contactToUpdate, Contact contact) {
		if (_logger.isLoggable(Level.FINEST))
			_logger.log(Level.FINEST, "new values: contact: uri=[{0}];expires=[{1}];callId=[{2}];seq=[{3}]", 
					new Object[] { contact.getContactId(), String.valueOf(contact.getExpires()), 
					contact.getCallId(), String.valueOf(contact.getSeq()) });
		((DbContactImpl) contactToUpdate).update(contact);	
	}
	
	/**
	 * Remove an existing contact from the internal contact list
	 * @param iter to remove
	 */
	public void removeContact(final ListIterator iter) {
		if (_logger.isLoggable(Level.FINEST))
			_logger.log(Level.FINEST, "remove contact using iterator");
		// iter must come from contactsIterator(), and the usual ListIterator rule applies: call
		// remove once after each next().
		iter.remove();
	}
	
    /**
     * Remove an existing contact from the internal contact list.
     * @param contact the contact to remove
     */
	public void removeContact(final Contact contact) {
		if (_logger.isLoggable(Level.FINEST))
			_logger.log(Level.FINEST, "contact: uri=[{0}];expires=[{1}];callId=[{2}];seq=[{3}]", 
				new Object[] { contact.getContactId(), String.valueOf(contact.getExpires()), 
				contact.getCallId(), String.valueOf(contact.getSeq()) });
		// DbContactImpl does not override equals, so this removes by identity. Pass the instance
		// obtained from this view, not the one given to addContact.
		_contacts.remove(contact);
    }

	/**
	 * Allow enumeration of the contacts inside this registration
	 * @return An iterator 
	 */
	public ListIterator contactsIterator() {
		// Live iterator: calling addContact or removeContact(Contact) while iterating makes its
		// next step throw ConcurrentModificationException.
		return _contacts.listIterator();
	}
	
	
	/**
	 * Returns the next contact in an iterator
	 * or null if there's isn't any.
	 * @return the next contact in the specified iterator
	 * or null
	 */
	public Contact nextContact(final Iterator iter) {
		if (iter.hasNext())
			return (Contact)iter.next();
		else
			return null;
	}
	
	/**
	 * Get the presence Id for the Register segment.
	 * @return the presence Id for the Register segment.
	 */
	public String getPresenceId() {
		return _presenceId;
	}
	
	/**
	 * Get the segment Id for the Register segment.
	 * @return the segment Id for the Register segment.
	 */
	public String getEtag() {
		// The segment id serves as the etag; it is empty for a new register.
		return _segmentId;
	}
	
	/**
	 * Returns true if its a new register request
	 * @return true if its a new registration request, false
	 * otherwise
	 */
	public boolean isNewRegister() {
		return _isNewRegister;
	}
	
	/**
	 * Get a textual view of this register information in an 
	 * XML format
	 * @return in an XML format
	 */
	private String getRegisterDataXML() {
		StringBuffer s = new StringBuffer(50);
		s.append("<register-data uri='");
		s.append(_presenceId);
		s.append("' etag='");
		s.append(_segmentId);
		s.append("'>");
		final Iterator iter = _contacts.iterator();
		while (iter.hasNext()) {
			DbContactImpl element = (DbContactImpl)iter.next();
			s.append(element.getContactXML());
		}
		s.append("</register-data>");
		return s.toString();
	}

	/**
	 * return true if the internal contact list has
	 * any entries, otherwise return false
	 * @return true if the internal contact list has
	 * any entries, otherwise return false
	 */
	public boolean hasContacts() {
		return !_contacts.isEmpty();
	}
	
	/**
	 * Get the number of contacts in the internal
	 * contact list
	 * @return the number of contacts in the internal
	 * contact list
	 */
	public int getNumberOfContacts() {
		return _contacts.size();
	}
	
	/**
	 * Convert the list of contacts to an internal format which
	 * is a text based format.
	 * @return the list of contacts as a string.
	 */
	public String contactsToInternalFotmat() {
		if (_contacts == null)
			return null;
		StringBuffer s = new StringBuffer(70);
		// Values must not contain ",", ">,<", "_AOR_" or "_CONTACTS_", or the parse back splits
		// them wrongly. Null values are written as "null" and read back as that text.
		s.append(_version);
		s.append(AOR);
		s.append(_presenceId);
		s.append(',');
		s.append(_id);
		s.append(CONTACTS);
		final Iterator iter = _contacts.iterator();
		while (iter.hasNext()) {
			final Contact contact = (Contact) iter.next();
			s.append("address=");
			s.append(contact.getAddress());
			s.append(",contactId=");
			s.append(contact.getContactId());
			s.append(",callid=");
			s.append(contact.getCallId());
			s.append(",seq=");
			s.append(String.valueOf(contact.getSeq()));
			s.append(",expires=");
			s.append(contact.getExpires());
			s.append(",q=");
			s.append(contact.getQ());
			// The separator also follows the last contact; split drops the trailing empty piece on
			// parse.
			s.append(">,<");
		}
		
		return s.toString();
		
	}
	
	/**
	 * Get internal version from an internal segment
	 * @return the internal version from an internal segment 
	 */
	public static int versionFromInternalFormat(final String internalSegment) {
		// "2_AOR_sip:a@b,7_CONTACTS_..." gives 2.
		int index = internalSegment.indexOf(AOR);
		String version = internalSegment.substring(0, index);
		return Integer.parseInt(version);
	}
	
	/**
	 * Get inner AOR from an internal segment
	 * @return the inner AOR from an internal segment 
	 */
	public static String aorFromInternalFormat(final String internalSegment) {
		String aor = internalSegment.substring(
				internalSegment.indexOf(AOR) + AOR.length(), 
				internalSegment.indexOf(CONTACTS));
		// "sip:a@b,7" gives "sip:a@b"; a comma inside the presence id would cut it short.
		String[] arr = aor.split(",");
		return arr[0];
	}
	
	/**
	 * Get inner ID from an internal segment
	 * @return the inner Id from an internal segment 
	 */
	public static String idFromInternalFormat(final String internalSegment) {
		String aor = internalSegment.substring(
				internalSegment.indexOf(AOR) + AOR.length(), 
				internalSegment.indexOf(CONTACTS));
		String[] arr = aor.split(",");
		String id = "0";
		// A segment without an id part yields "0".
		if (arr.length > 1)
			id = arr[1];
		return id;
	}
	
	
	/**
	 * Converts the internal contacts string representation to a Contacts collection.
	 * @param internalSegment the internal representation if the contacts 
	 * @return the list of contacts represented by the specified string
	 */
	public static ArrayList contactsFromInternalFormat(String internalSegment) {
		ArrayList contacts = new ArrayList();
		String contactsAsString = 
			internalSegment.substring(internalSegment.indexOf(CONTACTS) + 
                              CONTACTS.length());
		if (_logger.isLoggable(Level.FINEST))
				_logger.log(Level.FINEST, "contact=[{0}]", contactsAsString);
		
		// A segment with no contacts yields an empty list.
		if (contactsAsString.length() > 0) {
			String[] contactsArray = contactsAsString.split(">,<");
			
			for (int i=0;i < contactsArray.length; i++) {
				String currentContact=contactsArray[i];
				Contact c = parseSingleContact(currentContact);
				contacts.add(c);
			}
		}
		
		return contacts;
	}
	
	/**
	 * Parses a single contact from its comma separated key=value form.
	 * @param currentContact the contact in internal format
	 * @return the parsed contact, or null if the input is null
	 */
	private static Contact parseSingleContact(final String currentContact) {
		if (currentContact == null)
			return null;
		String[] st = currentContact.split(",");
		
		String address=null;
		String contactId=null;
		String callid=null;
		// Defaults for absent keys: seq 0, expires -1, q -1. Absent address, contactId and callid
		// stay null.
		String seq="0";
		String expires="-1";
		String q="-1";
		
		for (int i=0; i < st.length; i++) {
			String curValue = st[i];
			// Each comma piece is matched by key prefix and unknown keys are ignored; a value
			// containing a comma is cut at it.
			if (curValue.startsWith("address="))
				address = curValue.substring("address=".length());
			else if (curValue.startsWith("contactId="))
				contactId = curValue.substring("contactId=".length());
			else if (curValue.startsWith("callid="))
				callid = curValue.substring("callid=".length());
			else if (curValue.startsWith("seq="))
				seq = curValue.substring("seq=".length());
			else if (curValue.startsWith("expires=")) 
				expires = curValue.substring("expires=".length());
			else if (curValue.startsWith("q="))
				q = curValue.substring("q=".length());
		}
		
		
		
		// Non-numeric seq, expires or q throws NumberFormatException here.
		return new DbContactImpl(address, contactId, callid, seq, expires, q);
	}

	/**
	 * Returns the session Id for this registration services.
	 * @return the session Id
	 */
	public String getSessionId() {
		return _sessionId;
	}

}
