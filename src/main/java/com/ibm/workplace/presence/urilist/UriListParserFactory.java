/*
 * Shared singleton factory that returns a new UriListParserImpl on each call, so per-parse state
 * is never shared between callers.
 */
package com.ibm.workplace.presence.urilist;

public class UriListParserFactory {

  private static UriListParserFactory _instance = new UriListParserFactory();

  private UriListParserFactory() {
  }

  public static UriListParserFactory getInstance() {
    return _instance;
  }


  public UriListParser getUriListParser() {
    return new UriListParserImpl();
  }
}
