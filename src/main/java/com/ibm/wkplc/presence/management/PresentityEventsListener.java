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
	 * @param presenceEvent the presence event of the changed presentity
	 */
	public void onTypeChanged(PresentityNode changed, String presenceEvent);

	/**
	 * This method will be called when presentity node is created
	 * @param created
	 * @param presenceEvent the presence event of the created presentity
	 */
	public void onCreated(PresentityNode created, String presenceEvent);

	/**
	 * This method will be called when presentity node is deleted
	 * @param deleted
	 * @param presenceEvent the presence event of the deleted presentity
	 */
	public void onDeleted(PresentityNode deleted, String presenceEvent);

}
