/*
 * Turns a remove element into a remove action carrying only its sel XPath; the element's name and
 * text are ignored at the end tag.
 */
package com.ibm.workplace.presence.xml.parser.sax;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.partial.actions.RemoveAction;

import org.xml.sax.Attributes;

class  RemoveActionHandler extends AbstractActionHandler {
	RemoveActionHandler(Attributes attrs){
		super(attrs.getValue("sel"));
	}
	public Action endElement(String lname, String content){
		return new RemoveAction(getXPath());
	}
	
}
