package com.ibm.workplace.sip.presence.resourcelist;

import com.ibm.workplace.sip.presence.ParseException;

/**
 * Exception that can be thrown while parsing or marshalling
 * the resource list into its representation.
 *
 */
public class RlmiParseException extends ParseException
{
    /**
     * instantiate from a message only
     *
     * @param message a reason
     */
    public RlmiParseException(String message) {
        // Every constructor delegates to ParseException. Use the message-and-cause form to keep
        // the original error when wrapping a marshalling or parsing failure.
        super(message);
    }

    /**
     * instantiate from another exception
     *
     * @param other other exception
     */
    public RlmiParseException(Exception other) {
        super(other);
    }

    /**
     * instantiate from a message and another exception
     *
     * @param message a reason
     * @param other other exception
     */
    public RlmiParseException(String message, Exception other) {
        super(message, other);
    }
}
