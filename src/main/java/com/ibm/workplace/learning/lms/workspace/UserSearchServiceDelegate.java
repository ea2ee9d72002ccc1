/*
 * Declares two user searches behind a Delegate. Both build a UserSearchResult from
 * SearchUsersCriteria and declare LmsServiceException and LmsSecurityException.
 */
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.common.SortOrder;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.data.usersearch.UserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * UserSearch operations as a delegate; UserSearchAPIService serves them in process.
 */
public interface UserSearchServiceDelegate extends Delegate {

	/**
	 * Adds a sort field and a SortOrder to the plain search, and takes inFetchSize as a String
	 * rather than a number.
	 */
	public UserSearchResult sortedSearchUsersByCriteria(SearchUsersCriteria inCriteria, UserSortField inSortOn, SortOrder inSortOrder, String inFetchSize)
		throws LmsServiceException, LmsSecurityException;

	public UserSearchResult searchUsersByCriteria(SearchUsersCriteria inCriteria)
		throws LmsServiceException, LmsSecurityException;
}
