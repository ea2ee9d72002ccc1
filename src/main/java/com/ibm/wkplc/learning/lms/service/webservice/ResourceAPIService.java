/*
 * Exposes room-detail lookup as a web-service call by delegating to a ResourceServiceImpl built in
 * the constructor, wrapping each call in the base class's request setup and teardown, and
 * rethrowing failures as new exceptions with messages localized to the request locale.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.ResourceServiceImpl;
import com.ibm.workplace.learning.lms.data.resource.RoomDetail;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.resource.ResourceService;
import com.ibm.workplace.learning.lms.service.webservice.ResourceAPI;

import java.rmi.RemoteException;

public class ResourceAPIService extends BaseWebService implements ResourceAPI 
{
	/**
	 * Assigned only in the constructor, which throws if creation fails, so it is never null on a
	 * built instance.
	 */
	private ResourceService resourceService;
	
	public ResourceAPIService() throws RemoteException 
     {
          try
          {
               resourceService = new ResourceServiceImpl();
          }
          catch (LmsServiceException e)
          {
               ServiceImplUtil.logServiceCreationError("service/ResourceAPIService", e);
               // Creation failure surfaces as a RemoteException the web-service runtime can
               // report, keeping the original as cause.
               throw new RemoteException(e.getLocalizedMessage(), e);
          }
     }	

	public RoomDetail getRoomDetails(String subId)
			throws LmsSecurityException, LmsServiceException, RemoteException 
	{
        RoomDetail data = null;
        try
        {
            // Setup sits inside the try, so finalizeWSRequest in the finally still runs if setup
            // itself throws.
            initializeWSRequest();
            data = resourceService.getRoomDetails(subId);
         }
         catch (LmsSecurityException e)
         {
              ServiceImplUtil.logServiceError(this.getClass().getName(), "getRoomDetails(java.lang.String)", e);
              // The new exception carries only the locale-specific message; the original is not
              // attached as its cause here.
              throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
         }
         catch (LmsServiceException e)
         {
              ServiceImplUtil.logServiceError(this.getClass().getName(), "getRoomDetails(java.lang.String)", e);
              throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
         }
         finally
         {
              finalizeWSRequest();
         }
         // Returns the service's result unchanged, including null.
         return data;
    }
}
