/*
 * Exposes user search as a web service by forwarding each call to a UserSearchService
 * implementation held in a static field. Each search method brackets the delegated call with
 * initializeWSRequest and finalizeWSRequest from the base class. Security and service exceptions
 * are logged, then replaced by new exceptions of the same type whose message is localized to the
 * request's locale. Construction fails with RemoteException if the implementation cannot be
 * created.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.UserSearchServiceImpl;
import com.ibm.workplace.learning.lms.data.common.SortOrder;
import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.data.usersearch.UserSearchResult;
import com.ibm.workplace.learning.lms.data.usersearch.UserSortField;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.UserSearchService;
import com.ibm.workplace.learning.lms.service.webservice.UserSearchAPI;
import com.ibm.workplace.learning.lms.workspace.UserSearchServiceDelegate;

import java.rmi.RemoteException;

public class UserSearchAPIService extends BaseWebService 
                                  implements UserSearchAPI, UserSearchServiceDelegate {
	
    /**
     * Shared by every instance of this class; each constructor call assigns a new implementation
     * to it.
     */
    private static UserSearchService userSearchService;

    public UserSearchAPIService() 
	throws RemoteException {
		try {
			userSearchService = new UserSearchServiceImpl();
		} catch (LmsServiceException e) {
			// Converts to the RemoteException the constructor declares, keeping the original
			// exception as the cause.
			throw new RemoteException(e.getLocalizedMessage(), e);
		}
	} 

	private UserSearchService getUserSearchService() {
		return userSearchService;
	}

	public UserSearchResult sortedSearchUsersByCriteria(
			SearchUsersCriteria inCriteria, UserSortField inSortOn,
			SortOrder inSortOrder, String inFetchSize)
			throws LmsSecurityException, LmsServiceException {
		try {
			// Runs before the delegate call; the matching finalizeWSRequest is in the finally
			// block below.
			this.initializeWSRequest();
			// inFetchSize is passed through unparsed as a string.
			return this.getUserSearchService().sortedSearchUsersByCriteria(inCriteria, inSortOn, inSortOrder,
					inFetchSize);
		} catch (LmsSecurityException se) {
	          ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.UserSearchAPIService",
	                                          "searchUsersByCriteria()", se);
	          // The new exception carries only the message localized for this request's locale,
	          // not the original cause or stack trace.
	          throw new LmsSecurityException(se.getLocalizedMessage(this.getLocale()));
		} catch(LmsServiceException e) {
	          ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.UserSearchAPIService",
	                                          "searchUsersByCriteria()", e);
	          throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} finally {
			// Runs on a normal return and on every thrown exception, so each initialized request
			// is finalized.
			this.finalizeWSRequest();
		}
	}

	public UserSearchResult searchUsersByCriteria(
			SearchUsersCriteria inCriteria) throws LmsSecurityException,
			LmsServiceException {
		try {
			this.initializeWSRequest();
			// Unsorted variant, with the same request bracketing and exception translation as the
			// sorted search.
			return this.getUserSearchService().searchUsersByCriteria(inCriteria);
		} catch (LmsSecurityException se) {
	          ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.UserSearchAPIService",
	                                          "searchUsersByCriteria()", se);
	          throw new LmsSecurityException(se.getLocalizedMessage(this.getLocale()));
		} catch(LmsServiceException e) {
	          ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.UserSearchAPIService",
	                                          "searchUsersByCriteria()", e);
	          throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} finally {
			this.finalizeWSRequest();
		}
	}
}
