/*
 * Declares the remote user search. It has the same two operations and parameters as the in-process
 * UserSearchService, plus RemoteException, which a java.rmi.Remote interface requires on each
 * method.
 */
package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.common.SortOrder;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.data.usersearch.UserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UserSearch web service: the operations of UserSearchAPIService, as its clients call them.
 */
public interface UserSearchAPI extends Remote {

	/**
	 * The sort field, the sort order and a String fetch size follow the criteria, in that order.
	 */
	public UserSearchResult sortedSearchUsersByCriteria(SearchUsersCriteria inCriteria, UserSortField inSortOn, SortOrder inSortOrder, String inFetchSize)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public UserSearchResult searchUsersByCriteria(SearchUsersCriteria inCriteria)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
