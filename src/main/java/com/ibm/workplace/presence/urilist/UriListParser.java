/*
 * Declares a parser that turns a URI-list XML string into a collection of URIs.
 */
package com.ibm.workplace.presence.urilist;

import java.util.Collection;

public interface UriListParser {

  public Collection parseURIList(String data);
}
