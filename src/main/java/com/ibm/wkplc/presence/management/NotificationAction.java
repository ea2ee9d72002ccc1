package com.ibm.wkplc.presence.management;

/**
 * This class Represent notification action
 *
 *
 */
public class NotificationAction {

	/**
	 * Type of notification action - created
	 */
	static final int CREATED = 0;

	/**
	 * Type of notification action - deleted
	 */
	static final int DELETED = 1;

	/**
	 * Type of notification action - type change
	 */
	static final int TYPE_CHANGED = 2;

	/**
	 * The internal node on which action should be performed
	 */
	private PresentityNode _node;

	/**
	 * Type of action
	 */
	private int _type;

	/**
	 * C`tor
	 * @param node - Internal node that raise the action
	 * @param type  - action type ( created/deleted/chagned)
	 */
	NotificationAction(PresentityNode node, int type) {
		// The type is expected to be CREATED, DELETED or TYPE_CHANGED. NotificationRunner logs any
		// other value and skips it.
		_node = node;
		_type = type;
	}

	/**
	 * Get the relevant presentity node
	 * @return
	 */
	PresentityNode getPresentityNode() {
		return _node;
	}

	/**
	 * Get the notification action type
	 * @return
	 */
	int getType() {
		return _type;
	}
}
