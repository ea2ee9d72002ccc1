/*
 * Declares the in-process user search. Both operations take a SearchUsersCriteria and return a
 * UserSearchResult, and either may throw the two checked service and security exceptions.
 */
package com.ibm.workplace.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.common.SortOrder;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.data.usersearch.UserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * The learning-management server's UserSearch service, called in process by UserSearchAPIService.
 */
public interface UserSearchService {

	/**
	 * Adds a sort field, a sort order and a fetch size to the criteria search. The fetch size
	 * arrives as a String, not a number.
	 */
	public UserSearchResult sortedSearchUsersByCriteria(SearchUsersCriteria inCriteria, UserSortField inSortOn, SortOrder inSortOrder, String inFetchSize)
		throws LmsServiceException, LmsSecurityException;

	public UserSearchResult searchUsersByCriteria(SearchUsersCriteria inCriteria)
		throws LmsServiceException, LmsSecurityException;
}
