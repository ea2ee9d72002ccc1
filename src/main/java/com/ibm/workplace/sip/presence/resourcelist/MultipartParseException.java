package com.ibm.workplace.sip.presence.resourcelist;

import com.ibm.workplace.sip.presence.ParseException;

/**
 * Exception that can be thrown while parsing the multipart message
 *
 */
public class MultipartParseException extends ParseException
{
    /**
     * instantiate from a message only
     *
     * @param message a reason
     */
    public MultipartParseException(String message) {
        // All three constructors pass straight to ParseException, so callers may catch either
        // type. The message-and-cause form keeps the underlying SIP parse error.
        super(message);
    }

    /**
     * instantiate from another exception
     *
     * @param other other exception
     */
    public MultipartParseException(Exception other) {
        super(other);
    }

    /**
     * instantiate from a message and another exception
     *
     * @param message a reason
     * @param other other exception
     */
    public MultipartParseException(String message, Exception other) {
        super(message, other);
    }
}
