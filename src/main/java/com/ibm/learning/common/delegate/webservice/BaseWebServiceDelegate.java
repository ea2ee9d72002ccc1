package com.ibm.learning.common.delegate.webservice;

import java.lang.reflect.InvocationTargetException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Base of the delegates that forward to a web service through its JAX-RPC client binding.
 */
public abstract class BaseWebServiceDelegate {

	/**
	 * Looks up the javax.xml.rpc.Service bound at java:comp/env/&lt;serviceName&gt; and returns its
	 * port. The port getter follows from the service's name: the part after the last '/' up to
	 * its last "Service", after "get" ("service/FooAPIService" gives getFooAPI).
	 */
	protected Object locateWebService(String serviceName) throws NamingException, ServiceException {
		Service service = (Service) new InitialContext().lookup("java:comp/env/" + serviceName);
		String getter = "get" + serviceName.substring(serviceName.lastIndexOf('/') + 1, serviceName.lastIndexOf("Service"));
		try {
			return service.getClass().getMethod(getter).invoke(service);
		} catch (InvocationTargetException e) {
			throw new ServiceException(getter, e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new ServiceException(getter, e);
		}
	}
}
