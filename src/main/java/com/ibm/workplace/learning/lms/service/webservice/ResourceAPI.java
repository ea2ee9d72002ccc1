package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.resource.RoomDetail;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The Resource web service: the operations of ResourceAPIService, as its clients call them.
 */
public interface ResourceAPI extends Remote {

	public RoomDetail getRoomDetails(String subId)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
