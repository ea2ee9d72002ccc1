package com.ibm.glm.exception;

import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.glm.util.LocalizedMessage;

/**
 * An object of this class represents a System Exception.
 */
public class GlmSystemException extends GlmException                      
                           implements RepositorySystemMsgs{
	
	/**
	 * Resolved once when the class loads, from the RESOURCE_BUNDLE constant of
	 * RepositorySystemMsgs, and shared by all instances.
	 */
	private static LocalizedMessage msgBundle = LocalizedMessage.getBundle(RESOURCE_BUNDLE);

   /**
    * A constructor for the GlmSystemException class.
    * 
    * @param m  The String message identifier.
    * @param d  The String array of parameter data.
    */
   public GlmSystemException(String m,
                           String[] d)
      {
      	// The text is looked up from m and d before the superclass runs, and both raw values are
      	// kept as well.
      	super(m,d,msgBundle.getMessage(m, d));
      }

   /**
    * A constructor for the GlmSystemException class.
    * 
    * @param m      The String message identifier.
    * @param d      The String array of parameter data.
    * @param cause  A Throwable object containing the exception that 
    *               caused this exception to be thrown.
    */
   public GlmSystemException(String m,
                           String[] d,
                           Throwable cause)
      {
         super(m,d,msgBundle.getMessage(m, d),cause);
      }
}
