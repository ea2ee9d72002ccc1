/*
 * Configures a WebSphere web service client stub with an endpoint address, optional credentials
 * and an optional timeout in seconds. A failure while converting the password or parsing the
 * timeout is printed and does not stop the other settings.
 */
package com.ibm.soa.common.utils.clients;

import com.ibm.soa.common.utils.Converter;
import com.ibm.ws.webservices.engine.client.Stub;

import java.io.Serializable;

public class WebServiceClient implements Serializable {

	public static final int MAX_TIMEOUT_SECONDS = 300;
	
	public static void setConnectionInfo(Object proxy, String destinationURL, String userName, String password, String timeout) throws Exception {
		Stub stub = null;
		if( proxy instanceof Stub){
			stub = (Stub)proxy;
		} else{
			throw new IllegalArgumentException("The proxy parameter must be a web service client stub object.");
		}

		stub._setProperty( javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, destinationURL );

		// Credentials are set only when both are non-null; if either is null, the stub's
		// credentials are not touched.
		if( null != userName && null != password ){
			stub.setUsername(userName);
			try {
				// If the conversion throws, password keeps the value passed in and that value is
				// set on the stub.
				password = Converter.convertFrom(password);
			} catch (Exception e) {
				e.printStackTrace();
			}
			stub.setPassword(password);
		}
		if( null != timeout)
		{
			try {
				// The timeout is in seconds, capped at MAX_TIMEOUT_SECONDS and converted to
				// milliseconds: "45" becomes 45000 and "900" becomes 300000. Text that is not a
				// number is printed, and the stub's timeout is left unchanged.
				int tm = (int)WebServiceClient.parseLong(timeout);
				if ( tm > MAX_TIMEOUT_SECONDS )
					tm = MAX_TIMEOUT_SECONDS;
				stub.setTimeout(tm*1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static long parseLong(String ls)
	throws NumberFormatException
	{
		return Long.parseLong(ls);
	} // end parseLong

}
