/*
 * Exposes a fixed build label through one static getter, with no instance or shared state.
 */
package com.ibm.wkplc.presence.util;

public class Version 
{
	public static String getVersion() {
		return "iFix 6.1.0.45";
	}
}
