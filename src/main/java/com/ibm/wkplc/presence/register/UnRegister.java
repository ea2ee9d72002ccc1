package com.ibm.wkplc.presence.register;

import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.register.BasicRegisterData;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
*
* The main processor that executes the unregister operation.
* The registration data published for the registered presence id
* is unpublished through the Presence services.
*
*/
public class UnRegister extends Register
{
	private static final Logger _logger = Logger.getLogger(UnRegister.class.getName());
	//private fields
	private BasicRegisterData	 	  _unregisterReq 	  			    = null;
	
public UnRegister(			BasicRegisterData 	        unregisterReq, 
							RequestCompletionListener 	registerListener	)
{
	// unregisterReq must not be null, because its request id is read before the field is saved.
	super(registerListener, unregisterReq.getRequestId());	
	
	//save request
	_unregisterReq 	= unregisterReq;
}

public void execute()
{
	if ( _logger.isLoggable(Level.FINEST))
		_logger.log(Level.FINEST,"in. presenceId=[{0}]", _unregisterReq.getRegisteredPresenceId());
	
	int reason = 200;
		
	PresenceServicesLocal presenceServices = ServiceLocator.getInstance().locatePresenceServices();
	
	if(presenceServices == null)
	{
		_logger.log(Level.WARNING,"There is no PresenceServices bean, return ...");
		reason = 500;
	}
		
	// Any reason other than 200 completes the request at once with that reason, and nothing is
	// unpublished.
	if(reason != 200) 					// presence services not available
	{
		onRequestCompleted(_unregisterReq.getRequestId(), reason, _responseAdditionalHeaders);
		if ( _logger.isLoggable(Level.FINER))
			_logger.log(Level.FINER,"reason=[{0}]", String.valueOf(reason));
		return;
	}
	
	if ( _logger.isLoggable(Level.FINER))
		_logger.log(Level.FINER,"unpublish register data, presenceId=[{0}]", _unregisterReq.getRegisteredPresenceId());
	
	// The null segment id removes every "reg" segment; the request id versions the full
	// documents rebuilt after it. This object is the completion listener, so the result comes
	// back through it and not from this method.
	UnpublishData unpublishReq = new UnpublishData(	_unregisterReq.getOriginatorPresenceId(), 
													_unregisterReq.getRegisteredPresenceId(),
													"reg", null, 
													_unregisterReq.getRequestId());
	//unpublish register data
	presenceServices.doUnpublish(unpublishReq, this);
	
	if ( _logger.isLoggable(Level.FINEST))
		_logger.log(Level.FINEST,"out.");
	return;
}

}
