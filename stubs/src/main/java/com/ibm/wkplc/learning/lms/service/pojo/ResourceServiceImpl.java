/*
 * Stand-in for com.ibm.wkplc.learning.lms.service.pojo.ResourceServiceImpl, the
 * learning-management server's Resource service. Each call is answered from its arguments: a
 * missing identifier fails with LmsServiceException, otherwise one result object comes back per
 * result asked for, one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.resource.RoomDetail;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.resource.ResourceService;

public class ResourceServiceImpl implements ResourceService {

    public ResourceServiceImpl()
            throws LmsServiceException {
    }

    public RoomDetail getRoomDetails(String subId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(subId);
        return Answers.one(RoomDetail.class);
    }
}
