package com.ibm.workplace.sip.presence;

/**
 * This extension is designed to hold Lotus Workplace related extensions.
 * The extension is constructed as follows: {@code <lwp:extension>}
 * Notice the name and namespace of the extension.
 * To declare extensions that are not listed here use the open PresenceExtension class:
 * {@link PresenceExtension}
 * Also you can extend this class to your needs as well.
 */

public class LWPExtension extends PresenceExtension
{
	/**
	 * Every instance uses this namespace and prefix. PresenceDocument declares both on its root
	 * element, so the prefix resolves in its output.
	 */
	public static final String NAMESPACE = "http://www.ibm.com/lotus/workplace";
	public static final String PREFIX = "lwp";

		public LWPExtension(String name, String textValue)
		{
			super(name, textValue, NAMESPACE, PREFIX);
		}

		public LWPExtension(String name, String textValue, boolean isMustUnderstand)
		{
			super(name, textValue, NAMESPACE, PREFIX, isMustUnderstand);
		}
}
