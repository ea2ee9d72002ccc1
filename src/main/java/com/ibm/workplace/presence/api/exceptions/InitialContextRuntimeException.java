package com.ibm.workplace.presence.api.exceptions;

/**
 * Thrown where the JNDI initial context can't be had and no checked exception may leave.
 */
public class InitialContextRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public InitialContextRuntimeException(String message)
    {
        super(message);
    }
}
