/*
 * Stand-in for com.ibm.wkplc.learning.lms.service.pojo.UserSearchServiceImpl, the
 * learning-management server's UserSearch service. Each call is answered from its arguments: a
 * missing identifier fails with LmsServiceException, otherwise one result object comes back per
 * result asked for, one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.common.SortOrder;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.data.usersearch.UserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.UserSearchService;

public class UserSearchServiceImpl implements UserSearchService {

    public UserSearchServiceImpl()
            throws LmsServiceException {
    }

    public UserSearchResult sortedSearchUsersByCriteria(SearchUsersCriteria inCriteria, UserSortField inSortOn, SortOrder inSortOrder, String inFetchSize)
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(UserSearchResult.class);
    }

    public UserSearchResult searchUsersByCriteria(SearchUsersCriteria inCriteria)
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(UserSearchResult.class);
    }
}
