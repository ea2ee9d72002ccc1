package com.ibm.glm.exception;

import com.ibm.glm.msgs.XcapServerMsgs;
import com.ibm.glm.util.LocalizedMessage;

/**
 * GlmXcapException is used for exceptions of the XCAP server, with messages
 * taken from the XCAP server message bundle.
 */
public class GlmXcapException extends GlmException                      
                           implements XcapServerMsgs{
	
	/**
	 * Resolved once when the class loads, from the RESOURCE_BUNDLE constant of XcapServerMsgs, so
	 * text comes from that bundle and not the repository ones.
	 */
	private static LocalizedMessage msgBundle = LocalizedMessage.getBundle(RESOURCE_BUNDLE);
	
	   /**
	    * A constructor for the GlmXcapException class.
	    * 
	    * @param m  The String message identifier.
	    * @param d  The String array of parameter data.
	    */
	   public GlmXcapException(String m,
	                           String[] d)
	   {
	      	// The text is looked up from m and d before the superclass runs, and both raw values
	      	// are kept as well.
	      	super(m,d,msgBundle.getMessage(m, d));
	   }
	
		   /**
		    * A constructor for the GlmXcapException class.
		    * 
		    * @param m      The String message identifier.
		    * @param d      The String array of parameter data.
		    * @param cause  A Throwable object containing the exception that 
		    *               caused this exception to be thrown.
		    */
		   public GlmXcapException(String m,
		                           String[] d,
		                           Throwable cause)
		      {
		         super(m,d,msgBundle.getMessage(m, d),cause);
		      }

}
