/*
 * Routes each local StorageEngineLocal call through the EJB container to a StorageEngineBean
 * instance and returns its result. Every method uses the same sequence. It borrows an
 * EJSDeployedSupport from container and builds an argument array only when
 * doesJaccNeedsEJBArguments asks for one. It calls preInvoke with the method's index to get the
 * bean, calls the bean method of the same name, then always calls postInvoke with that index and
 * hands the support object back through putEJSDeployedSupport. The indices run from 0 to 20, one
 * per method, and preInvoke and postInvoke inside one method must use the same number.
 */
package com.ibm.workplace.presence.api.service.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;
import com.ibm.wkplc.presence.service.ejb.StorageEngineBean;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.FullData;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SegmentData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;

/**
 * Declares no fields of its own, so all per-call state lives in the local EJSDeployedSupport and
 * the local argument array.
 */
public class EJSLocalStatelessStorageEngine_e9a30259 extends EJSLocalWrapper implements StorageEngineLocal
{
    /**
     * Index 0, no parameters; returns false when the bean call does not complete and
     * setUncheckedLocalException returns normally.
     */
    public boolean initDatabase()
    {
        // The support object is taken before the try, so postInvoke and putEJSDeployedSupport
        // still have it when preInvoke fails; every path ends by handing it back in the inner
        // finally.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        // Stays null unless the container asks for the arguments, so the array is only allocated
        // when it is requested.
        Object[] adapterArgs = null;        
        // This default is what the method returns on any failure path that does not rethrow,
        // because the assignment in the try is skipped.
        boolean result = false;        
        try 
        {
            // Checked on every call rather than cached; when it is false, preInvoke receives null
            // instead of an array.
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // With no parameters the array is empty rather than null, so the container still
                // gets an array whenever it asked for arguments.
                adapterArgs = new Object[] {                                                        };
            }
            // preInvoke gets index 0 and the support object and returns the bean instance, which
            // is cast to StorageEngineBean; a ClassCastException from that cast falls into the
            // Throwable catch below like any other failure.
            result = ((StorageEngineBean) container.preInvoke(this, 0, s, adapterArgs)).initDatabase();
        } 
        catch (java.rmi.RemoteException ex)                         {
            // This catch compiles only because a call in the try declares RemoteException, and it
            // has to come before the Throwable catch, which would otherwise make it unreachable.
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            // Runtime exceptions and errors from preInvoke or the bean land here; the exception is
            // recorded on s, and setUncheckedLocalException decides whether it reaches the caller.
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                // Runs after success and failure alike, with the same index 0 that preInvoke
                // received.
                container.postInvoke(this, 0, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                // This is a nested finally, so the support object is handed back even when
                // postInvoke throws something the RemoteException catch does not handle.
                container.putEJSDeployedSupport(s);
            }
        }
        // Reached only when no exception escaped; result then holds either the bean's value or the
        // false default.
        return result;
    }




    /**
     * Index 1; presentity and documentName pass through unchanged, and the method returns null
     * when the bean call does not complete.
     */
    public FullData getFullDocument(String presentity, String documentName)
    {
        // A fresh support object per call; it is not shared with any other method call in this
        // class.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        FullData result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // The array order matches the parameter order, presentity then documentName, which
                // is also the order of the direct bean call below.
                adapterArgs = new Object[] {                                            presentity,                                            documentName                                        };
            }
            // The FullData reference from the bean is returned as is; this wrapper neither
            // inspects nor validates it.
            result = ((StorageEngineBean) container.preInvoke(this, 1, s, adapterArgs)).getFullDocument(presentity, documentName);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 1, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }





    /**
     * Index 2; the same documentIDs array reference goes into adapterArgs and to the bean, so both
     * see one array instance.
     */
    public FullData[] getBatchOfFullDocuments(String[] documentIDs, String domain)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        FullData[] result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                            documentIDs,                                            domain                                        };
            }
            // A null documentIDs or domain is forwarded unchanged, because this wrapper checks
            // none of its arguments.
            result = ((StorageEngineBean) container.preInvoke(this, 2, s, adapterArgs)).getBatchOfFullDocuments(documentIDs, domain);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 2, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }





    /**
     * Index 3; the three strings are forwarded in the order presentity, documentName, segmentName.
     */
    public SegmentData getSegment(String presentity, String documentName, String segmentName)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        SegmentData result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                            presentity,                                            documentName,                                            segmentName                                        };
            }
            // Both preInvoke here and postInvoke in the finally receive 3; changing one without
            // the other would break the one-index-per-method pairing that every method in this
            // class keeps.
            result = ((StorageEngineBean) container.preInvoke(this, 3, s, adapterArgs)).getSegment(presentity, documentName, segmentName);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 3, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }





    /**
     * Index 4; returns 0 when the bean call does not complete and the exception is not rethrown.
     */
    public int doPublish(PublishData pd, Document doc, String segmentID, int publisherType)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        int result = 0;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // publisherType is boxed with new Integer because an Object[] cannot hold an int;
                // for publisherType 2 the last element is an Integer holding 2, while the bean
                // still receives the primitive.
                adapterArgs = new Object[] {                                            pd,                                            doc,                                            segmentID,                                            new java.lang.Integer(publisherType)                                        };
            }
            // The four arguments reach the bean in declaration order: pd, doc, segmentID,
            // publisherType.
            result = ((StorageEngineBean) container.preInvoke(this, 4, s, adapterArgs)).doPublish(pd, doc, segmentID, publisherType);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 4, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }





    /**
     * Index 5; the single UnpublishData argument goes into a one-element array only when the
     * container asks for arguments.
     */
    public int doUnpublish(UnpublishData unpublish)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        int result = 0;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // One element, so adapterArgs[0] is the same UnpublishData reference that the bean
                // receives.
                adapterArgs = new Object[] {                                            unpublish                                        };
            }
            result = ((StorageEngineBean) container.preInvoke(this, 5, s, adapterArgs)).doUnpublish(unpublish);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 5, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }


    /**
     * Index 6; both names are passed through, and the method returns the int from the bean, or 0
     * on a failure path that does not rethrow.
     */
    public int getColumnSize(String tableName, String columnName)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        int result = 0;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Element 0 is tableName and element 1 is columnName, matching the call below.
                adapterArgs = new Object[] {                                            tableName,                                            columnName                                        };
            }
            result = ((StorageEngineBean) container.preInvoke(this, 6, s, adapterArgs)).getColumnSize(tableName, columnName);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 6, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }



    /**
     * Index 7; forwards entity, service and interestID and returns the bean's int or 0.
     */
    public int removeFullDoc(String entity, String service, String interestID)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        int result = 0;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Three elements in parameter order, built only when the container asks for them.
                adapterArgs = new Object[] {                                            entity,                                            service,                                            interestID                                        };
            }
            result = ((StorageEngineBean) container.preInvoke(this, 7, s, adapterArgs)).removeFullDoc(entity, service, interestID);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 7, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }





    /**
     * Index 8, the widest method in this class with five parameters; forceOverwrite and oldVersion
     * are Strings and are forwarded without being parsed here.
     */
    public int updateFullDoc(String entity, String service, Document doc, String forceOverwrite, String oldVersion)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        int result = 0;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Five elements in declaration order, so adapterArgs[3] is forceOverwrite and
                // adapterArgs[4] is oldVersion.
                adapterArgs = new Object[] {                                            entity,                                            service,                                            doc,                                            forceOverwrite,                                            oldVersion                                        };
            }
            // The bean's int is returned, or the 0 default if this call fails and
            // setUncheckedLocalException returns.
            result = ((StorageEngineBean) container.preInvoke(this, 8, s, adapterArgs)).updateFullDoc(entity, service, doc, forceOverwrite, oldVersion);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 8, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }



    /**
     * Index 9; returns the bean's String, or null on a failure path that does not rethrow.
     */
    public String addXProviderSubscriber(String xprovider, String domain, String subscriberIdentity)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        String result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // The same three values, in the same order, as the bean call below.
                adapterArgs = new Object[] {                                            xprovider,                                            domain,                                            subscriberIdentity                                        };
            }
            result = ((StorageEngineBean) container.preInvoke(this, 9, s, adapterArgs)).addXProviderSubscriber(xprovider, domain, subscriberIdentity);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 9, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }






    /**
     * Index 10; forwards entity and service and returns the String from the bean.
     */
    public String getFullDocumentVersion(String entity, String service)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        String result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                            entity,                                            service                                        };
            }
            // Index 10 here must match the postInvoke call in this method's finally.
            result = ((StorageEngineBean) container.preInvoke(this, 10, s, adapterArgs)).getFullDocumentVersion(entity, service);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 10, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }






    /**
     * Index 11; it has the same two-string shape as getFullDocumentVersion but passes domain as
     * the second argument and uses a different index.
     */
    public String getManagingServerForPresentity(String entity, String domain)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        String result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                            entity,                                            domain                                        };
            }
            // Returns the bean's String unchanged, or null if the call fails without rethrowing.
            result = ((StorageEngineBean) container.preInvoke(this, 11, s, adapterArgs)).getManagingServerForPresentity(entity, domain);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 11, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }






    /**
     * Index 12; it has the same three-argument shape as addXProviderSubscriber at index 9 and
     * differs here only in its index and in the bean method it calls.
     */
    public String removeXProviderSubscriber(String xprovider, String domain, String subscriberIdentity)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        String result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                            xprovider,                                            domain,                                            subscriberIdentity                                        };
            }
            result = ((StorageEngineBean) container.preInvoke(this, 12, s, adapterArgs)).removeXProviderSubscriber(xprovider, domain, subscriberIdentity);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 12, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }






    /**
     * Index 13; the four strings go to the bean in the order xprovider, domain,
     * oldSubscriberIdentity, newSubscriberIdentity.
     */
    public String replaceXProviderSusbscriber(String xprovider, String domain, String oldSubscriberIdentity, String newSubscriberIdentity)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        String result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Element 2 holds oldSubscriberIdentity and element 3 holds newSubscriberIdentity,
                // matching the parameter list.
                adapterArgs = new Object[] {                                            xprovider,                                            domain,                                            oldSubscriberIdentity,                                            newSubscriberIdentity                                        };
            }
            result = ((StorageEngineBean) container.preInvoke(this, 13, s, adapterArgs)).replaceXProviderSusbscriber(xprovider, domain, oldSubscriberIdentity, newSubscriberIdentity);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 13, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }






    /**
     * Index 14; returns the java.util.ArrayList reference produced by the bean without copying it.
     */
    public java.util.ArrayList getPresenceDocuments(String presentity, String presenceDomain)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        java.util.ArrayList result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                            presentity,                                            presenceDomain                                        };
            }
            // presentity and presenceDomain are forwarded in declaration order.
            result = ((StorageEngineBean) container.preInvoke(this, 14, s, adapterArgs)).getPresenceDocuments(presentity, presenceDomain);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 14, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }




    /**
     * Index 15; with no parameters, adapterArgs is at most an empty array, and the returned
     * Collection is the bean's reference or null.
     */
    public java.util.Collection getExpiredPublishData()
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        java.util.Collection result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Empty rather than null, as in initDatabase, because arguments were requested.
                adapterArgs = new Object[] {                                        };
            }
            result = ((StorageEngineBean) container.preInvoke(this, 15, s, adapterArgs)).getExpiredPublishData();
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 15, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }





    /**
     * Index 16; forwards entity and domain and returns the bean's Collection reference.
     */
    public java.util.Collection getInterestedServersForPresentity(String entity, String domain)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        java.util.Collection result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                            entity,                                            domain                                        };
            }
            // A null return here means either that the bean returned null or that the call failed
            // and the exception was not rethrown.
            result = ((StorageEngineBean) container.preInvoke(this, 16, s, adapterArgs)).getInterestedServersForPresentity(entity, domain);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 16, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }





    /**
     * Index 17; another no-argument call, built the same way as getExpiredPublishData.
     */
    public java.util.Collection getXProviderSubscribersData()
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        java.util.Collection result = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                adapterArgs = new Object[] {                                        };
            }
            // The cast and call follow the same pattern as the other methods, with index 17.
            result = ((StorageEngineBean) container.preInvoke(this, 17, s, adapterArgs)).getXProviderSubscribersData();
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 17, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }



    /**
     * Index 18; void, so no result variable is kept and failures reach the caller only through
     * setUncheckedLocalException.
     */
    public void clearAllPublishData()
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Empty array for the no-argument bean call, built only when requested.
                adapterArgs = new Object[] {                                        };
            }
            ((StorageEngineBean) container.preInvoke(this, 18, s, adapterArgs)).clearAllPublishData();
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                // Paired with the 18 that preInvoke receives in the try.
                container.postInvoke(this, 18, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
    }



    /**
     * Index 19; forwards entity and domain to the bean and returns nothing.
     */
    public void clearPublishData(String entity, String domain)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Two elements, entity then domain, matching the bean call.
                adapterArgs = new Object[] {                                            entity,                                            domain                                        };
            }
            ((StorageEngineBean) container.preInvoke(this, 19, s, adapterArgs)).clearPublishData(entity, domain);
        } 
        catch (java.rmi.RemoteException ex)                         {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                // postInvoke with 19 runs even when preInvoke failed before the bean method was
                // reached.
                container.postInvoke(this, 19, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    /**
     * Index 20, the highest index in this class; void, with no parameters.
     */
    public void clearUsageRecords()
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] adapterArgs = null;        
        try 
        {
            if (container.doesJaccNeedsEJBArguments(this))
            {
                // Empty array, as in the other no-argument methods.
                adapterArgs = new Object[] {                                        };
            }
            ((StorageEngineBean) container.preInvoke(this, 20, s, adapterArgs)).clearUsageRecords();
        } 
        catch (java.rmi.RemoteException ex)                         {
            // Same recording of the exception on s as in every other method here.
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex)                         {
            s.setUncheckedLocalException(ex);        
        }
        finally                                        {
            try
            {
                container.postInvoke(this, 20, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                // The support object is handed back last, after postInvoke, on every path out of
                // this method.
                container.putEJSDeployedSupport(s);
            }
        }
    }


}
