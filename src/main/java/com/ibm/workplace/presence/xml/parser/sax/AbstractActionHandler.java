/*
 * Base for the action handlers; keeps the XPath passed in, the sel attribute value, for subclasses
 * to build their actions from.
 */
package com.ibm.workplace.presence.xml.parser.sax;

import com.ibm.workplace.presence.xml.parser.sax.api.EndElementHandler;

abstract class AbstractActionHandler implements EndElementHandler {

	private String _xpath;
	public AbstractActionHandler(String xpath) {
		_xpath = xpath;
	}
	public String getXPath(){
		return _xpath;
	}
}
