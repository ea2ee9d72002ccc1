package com.ibm.wkplc.presence.management;

/**
 * This interface yield external subscribers to internal node events.
 *
 *
 */
public interface PresentityEventsListener {

	/**
	 * This method will be called when type of presentity node is changed
	 * @param changed
	 * @param eventId the eventId of the SIP message whish cause the change  - for notification sake only
	 */
	public void onTypeChanged(PresentityNode changed, String eventId);

	/**
	 * This method will be called when presentity node is created
	 * @param created
	 * @param eventId the eventId of the SIP message whish cause the creation  - for notification sake only
	 */
	public void onCreated(PresentityNode created, String eventId);

	/**
	 * This method will be called when presentity node is deleted
	 * @param deleted
	 * @param eventId the eventId of the SIP message whish cause the deletion - for notification sake only
	 */
	public void onDeleted(PresentityNode deleted, String eventId);

}
