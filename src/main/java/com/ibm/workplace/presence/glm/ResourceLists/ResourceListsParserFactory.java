/*
 * Hands out resource-list parsers through one shared factory created when the class loads, reached
 * via instance().
 */
package com.ibm.workplace.presence.glm.ResourceLists;

/**
 * Factory of ResourceLists parser.
 */
public class ResourceListsParserFactory 
{
    /**
     * Returns instance of this class. 
     */
    public static ResourceListsParserFactory instance()
    {
        return _instance;
    }
    
    /**
     * Returns ResourceListsParser.
     */
    public ResourceListsParser getResourceListsParser()
    {
        // A new parser is made on each call because ResourceListsParserImpl keeps the stacks and
        // maps of one parse in its fields.
        return new ResourceListsParserImpl();
    }
 
    // --------------------------------------------------------------------
    // Private memebers
    // --------------------------------------------------------------------
    private static ResourceListsParserFactory _instance = new ResourceListsParserFactory();
}
