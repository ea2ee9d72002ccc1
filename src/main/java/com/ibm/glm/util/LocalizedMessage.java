/*
 * Wraps a ResourceBundle loaded by base name, optionally for a locale, and returns its messages by
 * key, filling placeholders through MessageFormat when arguments are given.
 */
package com.ibm.glm.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class LocalizedMessage {
      private ResourceBundle rb;

      public LocalizedMessage( ResourceBundle resourceBundle ) {
        rb = resourceBundle;
      }

      public static LocalizedMessage getBundle( String baseName ) {
        return new LocalizedMessage( ResourceBundle.getBundle( baseName ) );
      }

      public static LocalizedMessage getBundle( String baseName, Locale locale ) {
        return new LocalizedMessage( ResourceBundle.getBundle( baseName, locale ) );
      }

      /*
       * Looks up the message and fills in the arguments with MessageFormat
       */
      public String getMessage( String messageKey, Object[] arguments ) {
        // A missing key throws MissingResourceException instead of returning null; for example the
        // pattern "Error {0}" with argument "x" gives "Error x".
        String temp = rb.getString( messageKey );
        return MessageFormat.format( temp, arguments );
      }

      public String getMessage(String messageKey){
        return rb.getString(messageKey);
      }

}
