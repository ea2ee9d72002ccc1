package com.ibm.workplace.sip.presence;

import com.ibm.workplace.sip.presence.util.DateParser;

import jain.protocol.ip.sip.address.URI;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Represents an instance of PresenceTuple from CAL/SIMPLE/XPIDF
 * 
 */
public class PresenceTuple extends PresenceElement {
	
	public static final String SUPPORTED_HTML_VALUE = "html";
	public static final String LWP_STATUS_EXTENSION = "lwp_status";  
	public static final String LWP_STATUS_DESCR_EXTENSION = "lwp_status_description"; 
	public static final String SUPPORTED_EXTENSION = "supported";
	public static final String LWPSTAT_ELEM_NAME = "lwp:lwp_status";
	public static final String LWPSTAT_DESC_ELEM_NAME = "lwp:lwp_status_description";
	public static String LWP_SUPPORTED_ELEM = "lwp:supported";
	
	/**
	 * The tuple elemtnt basic status
	 */
	protected PresenceStatus m_status;
	/**
	 * The tuple element priority, equals -1 if not defined
	 */
	protected float m_priority = -1f;
	/**
	 * The tuple element identifier
	 */
	protected String m_id;
	/**
	 * A URI designating the way by which to communicate with the
	 * person/entity described by the tuple
	 */
	protected URI m_contact;
	/**
	 * Various comment elements which express
	 * very short human readable input with respect
	 * to the subject of the tuple
	 */
	protected List m_comments;
	/**
	 * The time of publication of the tuple
	 */
	protected Date m_timeStamp;
		
	/**
	 * Creates a new instance of the PresenceTuple class
	 * @param status The value of the Status element within the Tuple
	 */
	public PresenceTuple(PresenceStatus status, URI contact) {
		// The id is derived from contact.hashCode(), so contact must be set first and must not be
		// null.
		super();
		m_comments = new ArrayList(16);
		m_status = status;
		m_contact = contact;
		//The tuple id is generated from the contact address
		m_id = generateTupleId();
	}
	
	/**
	 * Creates a new instance of the PresenceTuple class
	 * @param status The value of the Status element within the Tuple
	 */
	public PresenceTuple(PresenceStatus status, String tupleId) {
		super();
		m_comments = new ArrayList(16);
		m_status = status;
		m_id = tupleId;
	}
		
	/**
	 * Returns the id attribute define the tuple
	 */	
	public String getId(){
		return m_id;
	}
	
	/**
	 * Returns the status element within the tuple
	 */
	public PresenceStatus getStatus() {
		return m_status;
	}
	
	/**
	 * Sets the contact information
	 */
	public void setContact(URI contact) {
		m_contact = contact;
	}
	
	/**
	 * Returns the contact information
	 */
	public URI getContact(){
		return m_contact;
	}
	
	/**
	 * Returns true if a contact was inicialized for
	 * the tuple
	 */
	public boolean hasContact(){
		return m_contact!=null;
	}
	
	/**
	 * Sets the time of the publication of the tuple
	 */
	public void setTimeStamp(Date timeStamp) {
		m_timeStamp = timeStamp;
	}
	
	/**
	 * Returns the time of the publication of the tuple
	 */
	public Date getTimeStamp(){
		return m_timeStamp;
	}
	
	/**
	 * Returns true if an timestamp was set to this tuple
	 */
	public boolean hasTimeStamp(){
		return m_timeStamp!=null;
	}
	
	/**
	 * Add a comment to this tuple
	 */
	public void addComment(PresenceComment comment){
		m_comments.add(comment);
	}
	 
	/**
	 * Returns an iterator object, allowing sequential access 
	 * to all comments of this tuple
	 */
	public Iterator getComments(){
		return m_comments.iterator();
	}
	
	/**
	 * Returns true if at least one comment was added to this tuple
	 */
	public boolean hasComments(){
		return !m_comments.isEmpty();
	}
	
	/**
	 * Sets the priority value for the tuple, values outside
	 * 0.0 - 1.0 are ignored
	 */
	public void setPriority(float priority) throws IllegalArgumentException {
		// Out-of-range values are ignored silently and the previous priority is kept.
		if(priority>1.0f||priority<0.0f)
			return;
		
		m_priority = priority;		
	}
	
	/**
	 * Returns the priority value within the tuple
	 */
	public float getPriority(){
		return m_priority;
	}
	
	/**
	 * Returns true if a priority value was set within the tuple
	 */
	public boolean hasPriority(){
		// -1 can only mean unset, because setPriority never stores a negative value.
		return m_priority!=-1;
	}
	
	/**
	 * Makes a clone of a PresenceTuple Object, cloning its status
	 * and its list of comments.
	 */
	public Object clone() {
		// PresenceElement.clone copies the extension map; the status is cloned, and the comments
		// list is copied whenever it is present.
		PresenceTuple ret = (PresenceTuple)super.clone();
		if(m_status!=null)
			ret.m_status = (PresenceStatus)m_status.clone();

		if(m_comments!=null)
			ret.m_comments = (List)((ArrayList)m_comments).clone();

		return ret;
	}
	
	/**
	 * Generates a String to be used as the
	 * tuple id
	 */
	String generateTupleId(){
		// Decimal form of the hash code, which may be negative, e.g. "-12345"; contacts with equal
		// hash codes get equal ids.
		return ""+m_contact.hashCode();
	}
	
	public String toString() {
		return toXMLString();
	}
	
	/**
	 * Gets the alement XML string in presence simple format
	 * (XPIDF).
	 * 
	 * @return string with the element XML generated code.
	 */
	protected String toXMLString() 
	{
		/** Default initial size of a presence tuple string */
		int INIT_SIZE = 140;

		StringBuffer result = new StringBuffer(INIT_SIZE);
		result.append("<tuple id=\"");
		result.append(m_id);
		result.append("\">");
		if(m_status != null){
			result.append(m_status.toString());
		}
		
		if(m_contact!=null){
			result.append("<contact");
			//We only put the priority attribute, if its explicitly 
			//given (0.0 - 1.0)
			if(m_priority>=0.0f){
				result.append(" priority=\"");
				result.append(m_priority);
				result.append("\"");
			}
			result.append(">");
			result.append(PresenceElement.XmlizeSpecialChars(m_contact.toString()));
			result.append("</contact>");
		}
		
		if(m_timeStamp!=null){
			result.append("<timestamp>");
			// Written in the ISO form that DateParser.parse reads back.
			result.append(DateParser.getIsoDate(m_timeStamp));
			result.append("</timestamp>");
		}
		
		if(m_comments!=null){
			int size = m_comments.size(); 
			for(int i=0;i<size;i++){
				PresenceComment comment = (PresenceComment)m_comments.get(i);
				result.append(comment.toString());
			}
		}
		
		// Support the supported extension
		if (hasExtensions())
		 {
			//get the supported element filled in the tuple
			PresenceExtension pExt =getExtension("http://www.ibm.com/lotus/workplace", "lwp", SUPPORTED_EXTENSION);
			if(pExt != null) {
				String strExtValue = pExt.getValue();		        							        
				// Only the exact value "html" produces output; any other value writes nothing.
				if (SUPPORTED_HTML_VALUE.equals(strExtValue))
				{
					result.append("<lwp:supported>html</lwp:supported>");
				}
			}
		 }
		result.append("</tuple>");
		return result.toString();
	}

}
