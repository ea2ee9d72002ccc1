/*
 * SAXException subclass, so presence rule breaches can be caught apart from parse errors.
 */
package com.ibm.wkplc.presence.aggregators.presence;

import org.xml.sax.SAXException;

public class PresenceValidationException extends SAXException {

    public PresenceValidationException(String str) {
        super(str);
    }

}
