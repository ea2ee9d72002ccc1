/*
 * Provides one shared course catalog delegate: class initialization loads the internal web service
 * delegate class by name, passes that name to the inherited getDelegateInstance, and create
 * returns the stored instance on every call.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

/**
 * CourseCatalogService Delegate factory implementation
 */
public class CourseCatalogServiceInternalDelegateFactoryImpl extends
		CourseCatalogServiceDelegateFactory {

	/**
	 * Evaluated at class load, so a missing delegate class throws NoClassDefFoundError and
	 * prevents this factory from initializing.
	 */
	public static Delegate DELEGATE_INSTANCE = getDelegateInstance( courseCatalogWebServiceDelegateClass().getName() );
	
	public Delegate create() {
		return DELEGATE_INSTANCE;
	}

	private static Class courseCatalogWebServiceDelegateClass;
	private static Class courseCatalogWebServiceDelegateClass (){
		if ( courseCatalogWebServiceDelegateClass == null ){
			try {
				courseCatalogWebServiceDelegateClass = Class.forName( "com.ibm.wkplc.learning.lms.workspace.webservice.CourseCatalogWebServiceInternalDelegate" );
			} catch ( final ClassNotFoundException cNFEx ) {
				throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cNFEx);
			}
		}
		return courseCatalogWebServiceDelegateClass;
	}
}
