/*
 * Supplies xcap-diff parsers through one factory built at class load; each getXcapDiffParser call
 * returns a new XcapDiffParserImpl, since that parser stores what it reads in its fields.
 */
package com.ibm.workplace.presence.glm.XcapDiff;

public class XcapDiffParserFactory {
    /**
     * Returns instance of this class. 
     */
    public static XcapDiffParserFactory instance()
    {
        return _instance;
    }
    
    /**
     * Returns XcapDiffParser.
     */
    public XcapDiffParser getXcapDiffParser()
    {
        return new XcapDiffParserImpl();
    }

    // --------------------------------------------------------------------
    // Private memebers
    // --------------------------------------------------------------------
    private static XcapDiffParserFactory _instance = new XcapDiffParserFactory();

}
