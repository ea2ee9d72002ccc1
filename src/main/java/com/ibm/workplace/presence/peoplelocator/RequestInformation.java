/*
 * Mutable holder for a request's content type, MIME type and event name; it is passed to the
 * people-locator methods, and the shown implementation does not read it.
 */
package com.ibm.workplace.presence.peoplelocator;

public class RequestInformation {


  private String _contentType;
  private String _mimeType;


  private String _eventName;

  public String getContentType() {
    return _contentType;
  }

  public String getEventName() {
    return _eventName;
  }

  public String getMimeType() {
    return _mimeType;
  }

  public void setContentType(String string) {
    _contentType = string;
  }

  public void setEventName(String string) {
    _eventName = string;
  }

  public void setMimeType(String string) {
    _mimeType = string;
  }

}
