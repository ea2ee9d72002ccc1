package com.ibm.workplace.learning.lms.service.pojo.resource;

import com.ibm.workplace.learning.lms.data.resource.RoomDetail;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * The learning-management server's Resource service, called in process by ResourceAPIService.
 */
public interface ResourceService {

	public RoomDetail getRoomDetails(String subId)
		throws LmsServiceException, LmsSecurityException;
}
