/*
 * Holds a service name and its JNDI name, set once by the package-private constructor and only
 * read afterwards.
 */
package com.ibm.wkplc.presence.configuration;

public class ServiceConfiguration {

	private String _name;
	private String _jndiName;
	
	ServiceConfiguration(String name,String jndiName){
		_name = name;
		_jndiName = jndiName;
	}
	
	public String getName(){
		return _name;
	}
	
	public String getJndiName(){
		return _jndiName;
	}
}
