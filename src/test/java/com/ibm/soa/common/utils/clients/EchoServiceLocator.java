package com.ibm.soa.common.utils.clients;

import javax.xml.namespace.QName;

/** A caller's service: its interface and the locator that the JAX-RPC runtime loads for it. */
public class EchoServiceLocator extends org.apache.axis.client.Service implements EchoService {

	public QName getServiceName() {
		return new QName("urn:echo", "EchoService");
	}

	public Object getEcho() {
		return new com.ibm.ws.webservices.engine.client.Stub() {
		};
	}
}

interface EchoService extends javax.xml.rpc.Service {
	Object getEcho();
}
