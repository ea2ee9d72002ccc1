/*
 * Declares lookups that pick one contact from, or find a named contact in, a presence XML string.
 */
package com.ibm.workplace.presence.peoplelocator;

public interface PeopleLocator {

  public String chooseContact(String xml, RequestInformation req);
  public boolean isContactExist(String contact, String xml, RequestInformation req);

}
