/*
 * Caches web service client proxies per thread in a Hashtable that a ThreadLocal holds, keyed by
 * the service interface's class name, so each thread builds and reuses its own proxies. On a miss,
 * getProxy loads the service through the JAX-RPC ServiceFactory, calls its port getter
 * reflectively and stores the result for later calls from the same thread.
 */
package com.ibm.soa.common.utils.clients;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;

public class ThreadLocalProxy {
	
	/**
	 * Each thread gets its own fresh Hashtable on first access, so get and put only ever see the
	 * calling thread's entries.
	 */
	private static ThreadLocal threadInfo = new ThreadLocal()
			{
			    protected synchronized Object initialValue() {
			        return new Hashtable();
			    }
			};
			
	public static Object get(String className)
	{
		Hashtable t = (Hashtable) threadInfo.get();
		return t.get(className);
	}
	
	public static void put(String className, Object proxy)
	{
		Hashtable t = (Hashtable) threadInfo.get();
		t.put(className, proxy);
	}
	public static Object getProxy(Class serviceClass)
	{
		Object proxy = get( serviceClass.getName() );
		if ( proxy == null )
		{
			try
			{
				String serviceName = serviceClass.getName();
				int iServiceName = serviceName.lastIndexOf(".");
				// If the class name has no "Service", this index is -1 and substring throws; the
				// catch prints the exception, nothing is cached and null is returned.
				int jServiceName = serviceName.lastIndexOf("Service");
				// e.g. "pkg.FooService" -> "getFoo"
				String getter = "get" + serviceName.substring(iServiceName+1, jServiceName);
				ServiceFactory sf = ServiceFactory.newInstance();
	            Service service = sf.loadService(serviceClass);
	            Method m = serviceClass.getMethod(getter,null);
	            proxy = m.invoke(service, null);
	            put( serviceClass.getName(), proxy );
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return proxy;
	}
}
