/*
 * CORBA server-side tie for the RLSListener remote home, taking IIOP requests for the home wrapper
 * set through setTarget. _invoke picks a handler by operation name. Each handler reads its
 * parameters from the CDR input stream, calls the target, and writes either a normal reply or a
 * user-exception reply carrying the exception's repository id and value. ORB connection is managed
 * through orb(ORB) and deactivate, and _set_delegate keeps the cached orb field in step with the
 * current delegate. Class objects used for marshalling are loaded on first use and kept in static
 * fields shared by all ties.
 */
package com.ibm.workplace.presence.api.rls;

import org.omg.CORBA.ORB;

public class _EJSRemoteStatelessRLSListenerHome_2f2cf4d1_Tie extends org.omg.CORBA_2_3.portable.ObjectImpl 
                  implements javax.rmi.CORBA.Tie {

       /**
        * Set by setTarget, where the Remote is cast to the home wrapper type, so any other Remote
        * type fails there with ClassCastException.
        */
       private EJSRemoteStatelessRLSListenerHome_2f2cf4d1 target = null;
       /**
        * Non-null only while a delegate is set. deactivate uses it as the test for being
        * connected.
        */
       private ORB orb = null;

       /**
        * Repository ids this servant reports through _ids, naming the remote interfaces it answers
        * for.
        */
       private static final String[] _type_ids = {
           "RMI:com.ibm.workplace.presence.api.rls.RLSListenerHome:0000000000000000",
           "RMI:javax.ejb.EJBHome:0000000000000000",
           "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
           "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000", 
           "RMI:javax.ejb.EJBObject:0000000000000000"
       };

       public _EJSRemoteStatelessRLSListenerHome_2f2cf4d1_Tie()
       {
           super();
       }

    /**
     * The null check means a second call does nothing: _set_delegate(null) clears orb after the
     * first disconnect.
     */
    public void deactivate() {
        if( orb != null)
        {
            orb.disconnect( this);
            _set_delegate(null);
        }
    }

    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Dispatch first switches on name length, then compares exact strings, so each request needs
     * at most two string comparisons.
     */
    public org.omg.CORBA.portable.OutputStream
        _invoke(String method,
                org.omg.CORBA.portable.InputStream _in,
                org.omg.CORBA.portable.ResponseHandler reply)
        throws org.omg.CORBA.SystemException
    {
        try
        {
            org.omg.CORBA_2_3.portable.InputStream in        = (org.omg.CORBA_2_3.portable.InputStream)_in;

            // Dispatch on the operation name, pre-sorted by its length
            switch (method.length()) 
            {                                    
                // "create" has 6 characters. A different 6-character name falls to break and then
                // to BAD_OPERATION.
                case 6 : if (method.equals("create"))
                            return create( in, reply);
                         break;
                
                // "_get_homeHandle" is the attribute getter for the home handle: 5 characters of
                // prefix plus 10 gives 15.
                case 15 : if (method.equals("_get_homeHandle"))
                             return _get_homeHandle( in, reply);
                          break;
                
                case 16 : if (method.equals("_get_EJBMetaData"))
                             return _get_EJBMetaData( in, reply);
                          break;
                
                // Both remove overloads are 24 characters long ("remove__" plus "java_lang_Object"
                // or "javax_ejb_Handle"), so this case tries both names.
                case 24 : if (method.equals("remove__java_lang_Object"))
                             return remove__java_lang_Object( in, reply);
                          if (method.equals("remove__javax_ejb_Handle"))
                             return remove__javax_ejb_Handle( in, reply);
                          break;
                
                default : break;
            }
            // Reached for any unmatched name, whether the length has no case or the text differs.
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        catch( org.omg.CORBA.SystemException ex)
        {
            // CORBA system exceptions pass through unchanged. Everything else, including checked
            // exceptions from the target and NoClassDefFoundError from loadClass, is wrapped in
            // UnknownException.
            throw ex;
        }
        catch( Throwable ex)
        {
            throw new org.omg.CORBA.portable.UnknownException(ex);
        }
    }

    public org.omg.CORBA.ORB orb() {
        return _orb();
    }

    public void orb(org.omg.CORBA.ORB orb) {
        // Connecting installs a delegate on this object. deactivate later disconnects it.
        orb.connect(this);
    }

    public void setTarget(java.rmi.Remote target) {
        this.target = (EJSRemoteStatelessRLSListenerHome_2f2cf4d1) target;
    }

    public org.omg.CORBA.Object thisObject() {
        return this;
    }

    public java.rmi.Remote getTarget() {
        return target;
    }

    public void _set_delegate(org.omg.CORBA.portable.Delegate del)
    {
        // The delegate is set first so that _orb() reads the ORB from the new delegate. A null
        // delegate clears the cache instead.
        super._set_delegate(del);
        if (del != null) {
            orb = _orb();
        } else {
            orb = null;
        }
    }


    /**
     * Each field is filled the first time a handler needs it, through the "field != null ? field :
     * (field = loadClass(...))" pattern, and reused after that.
     */
    static Class removeExceptionClass;
    static Class handleClass;
    static Class createExceptionClass;

    static Class loadClass(String className) {
        try {  
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class becomes an Error carrying the same message, which _invoke then
            // reports as UnknownException.
            throw new java.lang.NoClassDefFoundError(e.getMessage()); 
        } 
    } 

    private org.omg.CORBA.portable.OutputStream 
    remove__java_lang_Object(
        org.omg.CORBA_2_3.portable.InputStream in, 
        org.omg.CORBA.portable.ResponseHandler reply) throws Throwable
    {
        // The key's declared type is Object, so it arrives as a CORBA any and is unmarshalled by
        // readAny.
        java.lang.Object param0 = (java.lang.Object)
                javax.rmi.CORBA.Util.readAny(in);
        try
        {
            ((javax.ejb.EJBHome)target).remove(param0);
        }
        catch (javax.ejb.RemoveException ex)
        {
            // A RemoveException goes back as a user-exception reply: the IDL repository id string
            // first, then the exception written as a value.
            String exName = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createExceptionReply();
            out.write_string(exName);
            out.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
            return out;
        }
        // Success returns an empty normal reply, because remove is void.
        org.omg.CORBA.portable.OutputStream out     = reply.createReply();
        return out;

    }

    private org.omg.CORBA.portable.OutputStream 
    remove__javax_ejb_Handle(
        org.omg.CORBA_2_3.portable.InputStream in, 
        org.omg.CORBA.portable.ResponseHandler reply) throws Throwable
    {
        // Handles are read as an abstract interface, so they can arrive either as an object
        // reference or as a value.
        javax.ejb.Handle param0 = (javax.ejb.Handle)
                in.read_abstract_interface(handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
        try
        {
            ((javax.ejb.EJBHome)target).remove(param0);
        }
        catch (javax.ejb.RemoveException ex)
        {
            String exName = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createExceptionReply();
            out.write_string(exName);
            out.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
            return out;
        }
        org.omg.CORBA.portable.OutputStream out     = reply.createReply();
        return out;
    }

    static Class ejbMetaDataClass;
    private org.omg.CORBA.portable.OutputStream 
    _get_EJBMetaData(
        org.omg.CORBA_2_3.portable.InputStream in, 
        org.omg.CORBA.portable.ResponseHandler reply) throws Throwable
    {
        javax.ejb.EJBMetaData __result = null;
        // Calls the home wrapper, which runs the container bracket, then marshals the metadata as
        // a value of type EJBMetaData.
        __result = (javax.ejb.EJBMetaData)((EJSRemoteStatelessRLSListenerHome_2f2cf4d1) target).getEJBMetaData();
        org.omg.CORBA_2_3.portable.OutputStream out     = (org.omg.CORBA_2_3.portable.OutputStream)reply.createReply();
        out.write_value((java.io.Serializable)__result,
          ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
        return out;
    }

    private org.omg.CORBA.portable.OutputStream 
    _get_homeHandle(
        org.omg.CORBA_2_3.portable.InputStream in, 
        org.omg.CORBA.portable.ResponseHandler reply) throws Throwable
    {
        javax.ejb.HomeHandle __result = null;
        __result = ((EJSRemoteStatelessRLSListenerHome_2f2cf4d1) target).getHomeHandle();
        org.omg.CORBA.portable.OutputStream out     = reply.createReply();
        // HomeHandle is written as an abstract object, the counterpart of how handles are read in
        // remove.
        javax.rmi.CORBA.Util.writeAbstractObject(out, __result);
        return out;
    }


    private org.omg.CORBA.portable.OutputStream 
    create(
        org.omg.CORBA_2_3.portable.InputStream in, 
        org.omg.CORBA.portable.ResponseHandler reply) throws Throwable
    {
        com.ibm.workplace.presence.api.rls.RLSListener __result = null;
        try
        {
            // A CreateException from the wrapper gets the same exception-reply path used by
            // remove. Other throwables propagate to _invoke.
            __result =
			target.create();
        }
        catch (javax.ejb.CreateException ex)
        {
            String exName = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createExceptionReply();
            out.write_string(exName);
            out.write_value(ex, createExceptionClass != null ? createExceptionClass : (createExceptionClass = loadClass("javax.ejb.CreateException")));
            return out;
        }

        org.omg.CORBA.portable.OutputStream out = (org.omg.CORBA.portable.OutputStream)reply.createReply();
        // The created RLSListener is written as a remote object reference, not as a value.
        javax.rmi.CORBA.Util.writeRemoteObject(out, __result);

        return out;
    }

}
