/*
 * Builds a uniqueness-failure error for one field and checks its element and the xcap-error
 * namespace. It then parses the text back and expects the same output.
 */
package com.ibm.glm.xcap.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ErrorMessageTest {

    @Test
    public void aUniquenessFailureIsBuiltAndParsedBack() throws Exception {
        String text = new ErrorMessage(ErrorMessage.TYPE_UNIQUENESS_FAILURE,
            new String[] {"list/entry[1]/@uri"}).toString();
        assertTrue(text, text.contains("<uniqueness-failure><exists field=\"list/entry[1]/@uri\"/></uniqueness-failure>"));
        assertTrue(text, text.contains("urn:ietf:params:xml:ns:xcap-error"));
        assertEquals(text, new ErrorMessage(text).toString());
    }
}
