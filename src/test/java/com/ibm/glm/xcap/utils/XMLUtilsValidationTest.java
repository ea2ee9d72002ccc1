/*
 * Loads an inline schema into XMLUtils and checks that validateXML accepts a matching document and
 * rejects one the schema does not allow.
 */
package com.ibm.glm.xcap.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class XMLUtilsValidationTest {

    /**
     * The schema admits a list in its target namespace holding one or more entry strings, so a
     * list with only an other element fails.
     */
    private static final String SCHEMA =
        "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:test:list\""
        + " xmlns=\"urn:test:list\" elementFormDefault=\"qualified\">"
        + "<xs:element name=\"list\"><xs:complexType><xs:sequence>"
        + "<xs:element name=\"entry\" type=\"xs:string\" maxOccurs=\"unbounded\"/>"
        + "</xs:sequence></xs:complexType></xs:element></xs:schema>";

    private XMLUtils utils() throws Exception {
        XMLUtils utils = new XMLUtils();
        utils.addSchema(new ByteArrayInputStream(SCHEMA.getBytes(StandardCharsets.UTF_8)));
        return utils;
    }

    @Test
    public void validatesAgainstTheSchema() throws Exception {
        assertTrue(utils().validateXML("<list xmlns=\"urn:test:list\"><entry>a</entry></list>"));
        assertFalse(utils().validateXML("<list xmlns=\"urn:test:list\"><other/></list>"));
    }
}
