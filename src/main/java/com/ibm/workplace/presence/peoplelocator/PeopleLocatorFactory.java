/*
 * Shared singleton factory that returns a new PeopleLocatorImpl on each call; the request argument
 * does not affect which implementation is returned.
 */
package com.ibm.workplace.presence.peoplelocator;

public class PeopleLocatorFactory {

  private static PeopleLocatorFactory _instace = new PeopleLocatorFactory();

  private PeopleLocatorFactory() {
  }

  public static PeopleLocatorFactory getInstance() {
    return _instace;
  }

  public PeopleLocator getServiceLocator(RequestInformation req) {
    return new PeopleLocatorImpl();
  }
}
