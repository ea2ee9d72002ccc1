package com.ibm.glm.util;

import java.security.Principal;

import javax.portlet.ActionRequest;
import javax.portlet.RenderRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Gets the user name from the request context based on RenderRequest, ActionRequest and HttpServletRequest.
 *
 *
 */
public class GLMRequestor {
	
	public static final String ANONYMOUS = "anonymous";

    /**
     * Get the remote user name from the RenderRequest cast from a PortletRequest
     *
     * @param request is the root request coming into the portlet after portlet-container (e.g Websphere) has cast
     * it to a RenderRequest object.
     *
     * @return the remoteUser or null if anonymous access is denied.
     */
	public static String getRequestor(RenderRequest request, boolean anonEnabled)
	{
		return getRequestorHelper(request.getUserPrincipal(), anonEnabled);
	}
	
    /**
     * Get the remote user name from the ActionRequest cast from a PortletRequest
     *
     * @param request is the root request coming into the portlet after portlet-container (e.g Websphere) has cast
     * it to a ActionRequest object.
     *
     * @return the remoteUser or null if anonymous access is denied.
     */
	public static String getRequestor(ActionRequest request, boolean anonEnabled)
	{
		return getRequestorHelper(request.getUserPrincipal(), anonEnabled);
	}
	
    /**
     * Get the remote user name from the HttpServletRequest
     *
     * @param request is the root request coming into the portlet.
     *
     * @return the remoteUser or null if anonymous access is denied.
     */		
	public static String getRequestor(HttpServletRequest request, boolean anonEnabled)
	{
		return getRequestorHelper(request.getUserPrincipal(), anonEnabled);
	}		
	
	private static String getRequestorHelper(Principal principal, boolean anonEnabled)
    {
        if ((principal != null) && !principal.getName().equals(ANONYMOUS))
        {
            return principal.getName();
        }

        if (anonEnabled)
        {
            return ANONYMOUS;
        }

        return null;
    }	
}
