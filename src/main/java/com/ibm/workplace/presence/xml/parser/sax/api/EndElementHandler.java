package com.ibm.workplace.presence.xml.parser.sax.api;

import com.ibm.workplace.presence.xml.api.Action;

/**
 * Handler for the SAX event endElement
 */
public interface EndElementHandler {
	
	/**
	 * do the action to do at the end of an element
	 * @param uri uri of the namesapce associated to this element
	 * @param localName local name of the element
	 */
	Action endElement(String uri,String localName);

}
