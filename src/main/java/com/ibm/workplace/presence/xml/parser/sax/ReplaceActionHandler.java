/*
 * Turns a replace element into a replace action from its sel XPath and the trimmed text the parser
 * passes in at the end tag.
 */
package com.ibm.workplace.presence.xml.parser.sax;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.partial.actions.ReplaceAction;

import org.xml.sax.Attributes;

class ReplaceActionHandler extends AbstractActionHandler {	
	ReplaceActionHandler(Attributes attrs){
		super(attrs.getValue("sel"));
	}
	public Action endElement(String lname, String content) {
		return new ReplaceAction(getXPath(), content);
	}
	
}
