/*
 * Collects an add element's sel and pos attributes and, at the end tag, builds an add action from
 * them and the fragment the parser set in the meantime.
 */
package com.ibm.workplace.presence.xml.parser.sax;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.partial.actions.AddAction;
import com.ibm.workplace.presence.xml.partial.actions.XMLFragment;

import org.xml.sax.Attributes;

class AddActionHandler extends AbstractActionHandler {
	XMLFragment _node;
	/**
	 * Stays -1 when pos is missing or is neither before nor after, case ignored; before gives 0
	 * and after gives 1.
	 */
	int _index = -1;	
	AddActionHandler(Attributes attrs){
		super(attrs.getValue("sel"));
		String posValue = attrs.getValue("pos");
		if (posValue != null){
			if (posValue.equalsIgnoreCase("before")) _index = 0;
			else if (posValue.equalsIgnoreCase("after")) _index = 1;
		}
	}
	public Action endElement(String lname, String content) {
		return new AddAction(getXPath(),_node,_index);
	}
	void setNode(XMLFragment node){
		_node = node;
	}
}
