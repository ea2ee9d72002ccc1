package com.ibm.glm.util;

import com.ibm.glm.mbean.GlmConfig;

import java.util.Collection;
import java.util.Iterator;

/**
 * Need to provide case sensitive compares
 */
public class GlmComparator {

  private GlmConfig config = null;

  
  /**
   * Compares 2 Strings based on case rules specified by config.
   * 
   * @param config
   * @param string1
   * @param string2
   * @return true if both are null or both are equal under the case rules
   */
  public static boolean equals( GlmConfig config, String string1, String string2 ) {
    if ( config.isCaseSensitive() ) {
      return (string1 == null) ^ (string2 == null) ? false : (string1 == null || string1.equals(string2) ) ;
    }
    return (string1 == null) ^ (string2 == null) ? false : (string1 == null || string1.equalsIgnoreCase(string2) ) ;
  }

  /**
   * Searches collection for a String value passed in.  Returns true if found
   * exact match or at least one case-insensitive match depending on case 
   * sensitive flag in config. 
   * 
   * @param config
   * @param coll
   * @param value
   * @return true if a match was found
   */
  public static boolean containsString(GlmConfig config, Collection coll, String value) {
    return containsString(config, coll.iterator(), value);
  }
  
  /**
   * Searches iterator for a String value passed in.  Returns true if found
   * exact match or at least one case-insensitive match depending on case 
   * sensitive flag in config. 
   * 
   * @param config
   * @param it
   * @param value
   * @return true if a match was found
   */
  public static boolean containsString(GlmConfig config, Iterator it, String value) {
    boolean ret = false;
    String found = null;
    if ( config.isCaseSensitive() ) {
      while ( it.hasNext() ) {
        found = (String)it.next();
        if ( found.equals(value) ) {
          ret = true;
          break;
        }
      }
    }else{
      while ( it.hasNext() ) {
        found = (String)it.next();
        if ( found.equalsIgnoreCase(value) ) {
          ret = true;
          break;
        }
      }
    }
    return ret;
  }
  
  public GlmComparator(GlmConfig config) {
    this.config = config;
  }
  
  /**
   * Compares 2 Strings based on case rules specified by config.
   * 
   * @param string1
   * @param string2
   * @return true if both are null or both are equal under the case rules
   */
  public boolean equals( String string1, String string2 ) {
    return equals(config, string1, string2);
  }
  

}
