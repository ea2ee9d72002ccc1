package com.ibm.glm.exception;

import com.ibm.glm.msgs.RepositoryUserMsgs;
import com.ibm.glm.util.LocalizedMessage;

/**
 * An object of this class represents a User Error Exception.
 */
public class GlmUserException extends GlmException                      
                           implements RepositoryUserMsgs{
	/**
	 * Resolved once when the class loads, from the RESOURCE_BUNDLE constant of RepositoryUserMsgs,
	 * and shared by all instances.
	 */
	private static LocalizedMessage msgBundle = LocalizedMessage.getBundle(RESOURCE_BUNDLE);

   /**
    * A constructor for the GlmUserException class.
    * 
    * @param m  The String message identifier.
    * @param d  The String array of parameter data.
    */
   public GlmUserException(String m,
                           String[] d)
      {
      	// The text is looked up from m and d before the superclass runs, and both raw values are
      	// kept as well.
      	super(m,d,msgBundle.getMessage(m, d));
      }

   /**
    * A constructor for the GlmUserException class.
    * 
    * @param m      The String message identifier.
    * @param d      The String array of parameter data.
    * @param cause  A Throwable object containing the exception that 
    *               caused this exception to be thrown.
    */
   public GlmUserException(String m,
                           String[] d,
                           Throwable cause)
      {
         super(m,d,msgBundle.getMessage(m, d),cause);
      }
}
