/*
 * Builds a Multipart/Related notification body for a resource-list subscription: a root RLMI part
 * that lists a group's members, plus one part for each member whose presence document is
 * available. buildMultipartDocument gets the resource list from buildBodyPartsDocuments, which
 * also fills a map from member id to document; the root part is added first, then one part per map
 * entry. The two collections passed to the constructor decide which members appear. With no
 * updated ids and no removed children, or on the initial version, a full-state list of every child
 * is built. Otherwise only updated children are listed, and removed children are appended as
 * terminated. Child groups call buildMultipartDocument recursively to nest their own documents.
 */
package com.ibm.wkplc.presence.rls;

import com.ibm.wkplc.presence.authorization.AuthorizationManager;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.notify.Notify;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.sip.presence.resourcelist.BodyPart;
import com.ibm.workplace.sip.presence.resourcelist.MultipartRelated;
import com.ibm.workplace.sip.presence.resourcelist.Resource;
import com.ibm.workplace.sip.presence.resourcelist.ResourceInstance;
import com.ibm.workplace.sip.presence.resourcelist.ResourceList;
import com.ibm.workplace.sip.presence.resourcelist.RlmiParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public class DocumentConstructor
{
	private static String CLASS_NAME = DocumentConstructor.class.getName();
	
	static final String CONTENT_TYPE = "Multipart/Related";
	private static String ROOT_CONTENT_TYPE = "application/rlmi+xml";
	static final String PIDF_CONTENT_TYPE = "application/pidf+xml";
	
	/**
	 * Ids of presentities whose state changed. When this is null or empty and there are also no
	 * removed children, a full-state document is forced.
	 */
	private Set _updatedPresenceIds = null;
	/**
	 * Maps a group URI to a Collection of its removed Presence children; it is read only for
	 * partial (non-full-state) documents.
	 */
	private Map _groupUri2removedChilds;
	
	public DocumentConstructor(Set updatedPresenceIds, Map groupUri2removedChilds)
	{
		_updatedPresenceIds = updatedPresenceIds;
		_groupUri2removedChilds = groupUri2removedChilds;
	}
	
	public Document buildMultipartDocument(Presence group, Collection groupContent, Subscription sub)
	{
		MultipartRelated document = new MultipartRelated(ROOT_CONTENT_TYPE);
		
		// buildBodyPartsDocuments fills this map with member id to Document; each entry becomes a
		// body part after the root.
		Map additionalBodyDocuments = new HashMap();
		ResourceList resourceList = buildBodyPartsDocuments(group, groupContent, sub, additionalBodyDocuments);
		
		//add the resource list document
		String listContent = null;
		try
		{
			listContent = resourceList.toRlmiString();
		}
		catch (RlmiParseException e)
		{
			PresenceLogging.log(Level.INFO,CLASS_NAME,"RLSManager, RlmiParseException: {0}",e.toString());
			return null;
		}
		
		BodyPart rootBodyPart = new BodyPart(resourceList.getContentId(), ROOT_CONTENT_TYPE, listContent);
		// The root RLMI part is added before any member part, so it always comes first in the
		// body.
		document.addBodyPart(rootBodyPart);
	
		//add the rest of the documents
		Iterator it = additionalBodyDocuments.keySet().iterator();
		// The map is a HashMap, so member parts follow no fixed order.
		while (it.hasNext())
		{
			String presentityId = (String)it.next();
			Document presenceDocument = (Document)additionalBodyDocuments.get(presentityId);
			BodyPart presenceBodyPart = new BodyPart(presentityId, presenceDocument.getContentType(), presenceDocument.getContent());
			document.addBodyPart(presenceBodyPart);
		}
		
		StringBuffer contentTypeBuffer = new StringBuffer(150);
		contentTypeBuffer.append(CONTENT_TYPE);
		contentTypeBuffer.append(";type=\"");
		contentTypeBuffer.append(ROOT_CONTENT_TYPE);
		contentTypeBuffer.append("\";start=\"");
		contentTypeBuffer.append(group.getPresenceId());
		contentTypeBuffer.append("\";boundary=\"");
		contentTypeBuffer.append(document.getBoundary());
		contentTypeBuffer.append('"');
		
		String contentType = contentTypeBuffer.toString();
		return new Document(contentType, document.getContent());
	}
		
	/**
	 * Chooses full or partial state, then fills the list in three passes. The first adds
	 * authorized single members, whose documents are fetched as one batch. The second adds the
	 * remaining selected children (unauthorized singles and sub-groups). The third adds removed
	 * members, for partial state only. The version comes from the subscription's getNextVersion
	 * for this group.
	 */
	public ResourceList buildBodyPartsDocuments(Presence group, Collection groupChilds, Subscription sub, Map additionalBodyDocuments)
	{
		String groupId = group.getPresenceId();
		
		long version = sub.getNextVersion(groupId);
		boolean fullState = false;
		// Full state applies when the version is the subscription's initial RLMI version, or when
		// nothing was reported updated or removed. For example, a call with both collections empty
		// lists every member again.
		if (sub.isInitialRlmiVersion(version) || 
			((_updatedPresenceIds == null || _updatedPresenceIds.isEmpty()) && (_groupUri2removedChilds == null || _groupUri2removedChilds.isEmpty())))
		{
			fullState = true; //full document
		}
						
		ResourceList resourceList = new ResourceList(groupId, group.getDisplayName(), fullState, version);
		// first get all the allowed BuddyPresence childs to be published as a batch
		Map resourceId2Presence = new HashMap();
		// resourceId2Presence receives every selected child. The allowed pass then removes the ids
		// it lists, so only unauthorized singles and groups are left for the next pass.
		List allowedChildsId = getAllowedChilds(groupChilds, fullState, sub, resourceId2Presence);
		
		//second, add the allowed childs as Resources of initial RLMI document
		addAllowedChildsAsResources(allowedChildsId, sub.getPresenceType(), resourceId2Presence, resourceList, additionalBodyDocuments);
		
		//add all the not allowed as resources ...
		addNotAllowedOrSubGroupChildsAsResources(sub, resourceId2Presence, resourceList, additionalBodyDocuments);
		
		addRemovedChildsAsResources(groupId, fullState, resourceList);
		
		// The content id is the group id wrapped in double quotes, which matches the start
		// parameter written into the multipart content type.
		resourceList.setContentId(new StringBuffer().append('"').append(group.getPresenceId()).append('"').toString());
		return resourceList;
	}

	/**
	 * Returns early for full-state documents, which already list every current child, and when
	 * there is no removed-children map. Each removed presence is added as a resource whose
	 * instance "1" is terminated with reason "rejected".
	 */
	private void addRemovedChildsAsResources(String groupUri, boolean fullState, ResourceList resourceList)
	{
		if (fullState||(_groupUri2removedChilds==null)) return;
		 //add all the removed as resources ...
		Object removedChilds = _groupUri2removedChilds.get(groupUri);
		
		if (removedChilds != null)
		{
			Iterator it = ((Collection)removedChilds).iterator();
			while (it.hasNext())
			{
				Presence presence = (Presence)it.next();
				
				ResourceInstance resourceInstance = new ResourceInstance("1");
				resourceInstance.setStateTerminated("rejected");
				Resource resource = new Resource(presence.getPresenceId(), presence.getDisplayName(), resourceInstance);
				resourceList.addResource(resource);
			}
		}
	}

	//add all the not allowed or sub group childs as resources
	private void addNotAllowedOrSubGroupChildsAsResources(Subscription sub, Map resourceId2Presence, ResourceList resourceList, Map additionalBodyDocuments)
	{
		//for the group childs of type group, build their full multipart document
		ResourceInstance resourceInstance;
		Presence presence; 
		// Goes through the children left after the allowed pass. A child group gets a nested
		// multipart document built recursively from a copy of its node's children. Any other
		// child, or a group without a node or without children, is listed with a null instance and
		// no body part.
		Iterator it = resourceId2Presence.values().iterator();
		while (it.hasNext())
		{
			presence = (Presence)it.next();
			String name = presence.getDisplayName();
			
			Document instanceDocument = null;
			if (presence.isGroup())
			{
				SubscriptionManager subscrManager = SubscriptionManagersMap.instance().getSubscriptionManager(sub.getPresenceType());
				PresentityNode psNode = subscrManager.getPresentityNode(presence.getPresenceId());
				if (psNode != null)
				{
					Collection childNodes = psNode.getChildrenCopy();
					if (childNodes != null)
					{
						instanceDocument = buildMultipartDocument(presence, childNodes, sub);
					}
				}
			}
			
			resourceInstance = null;
			String id = presence.getPresenceId();
			if (instanceDocument != null)
			{
				// With a nested document, the resource gets active instance "1" carrying the same
				// id that is used as that body part's content id.
				resourceInstance = new ResourceInstance("1");
				resourceInstance.setStateActive(id);
				additionalBodyDocuments.put(id, instanceDocument);
			}
			
			Resource resource = new Resource(id, name, resourceInstance);
			resourceList.addResource(resource);
		}
	}
	
	/**
	 * Fetches full documents for every allowed id in one call and pairs them with the ids by array
	 * index. An id no longer in resourceId2Presence is skipped. A null document leaves the
	 * resource without an instance and adds no body part.
	 */
	private void addAllowedChildsAsResources(List allowedChildsId, String presenceEvent, Map resourceId2Presence, ResourceList resourceList, Map additionalBodyDocuments)
	{
		if (!allowedChildsId.isEmpty())
		{
			//get the full documents of all the allowed childs as one batch
			String[] allowedChildsIdArray = (String[])(String[])allowedChildsId.toArray(new String[allowedChildsId.size()]);
			Document[] PresenceDocumentsArray = Notify.getBatchOfFullDocuments(allowedChildsIdArray, presenceEvent);
			
			for (int i = 0; i < allowedChildsIdArray.length; ++i)
			{
				String id = allowedChildsIdArray[i];
				
				// Removing the entry here stops the following not-allowed/sub-group pass from
				// listing this member a second time.
				Object presence = resourceId2Presence.remove(id);
				
				if (presence != null)
				{
					String name = ((Presence)presence).getDisplayName();
					
					Document instanceDocument = PresenceDocumentsArray[i];
					
					ResourceInstance resourceInstance = null;
					if (instanceDocument != null)
					{
						resourceInstance = new ResourceInstance("1");
						resourceInstance.setStateActive(id);
						additionalBodyDocuments.put(id, instanceDocument);
					}
					
					Resource resource = new Resource(id, name, resourceInstance);
					resourceList.addResource(resource);
				}
			}
		}
	}

	/**
	 * Iterates over a copy of groupChilds. In full state every child is considered; otherwise only
	 * children whose id is in the updated set. Only single presences go through the RLS
	 * authorization check and can join the returned list; groups and other presences skip it and
	 * go only into resourceId2Presence.
	 */
	private List getAllowedChilds(Collection groupChilds, boolean fullState, Subscription sub, Map resourceId2Presence)
	{
		List allowedChildsId = new ArrayList();
		
		Collection childPresentities = new ArrayList(groupChilds);
		Iterator it = childPresentities.iterator();
		while (it.hasNext())
		{
			PresentityNode entry = (PresentityNode)it.next();
			Presence presence = entry.getPresence();
			
			if (fullState || (_updatedPresenceIds != null && _updatedPresenceIds.contains(presence.getPresenceId())))
			{
				// Defaults to allowed; only single presences are actually checked below.
				int authState = AuthorizationManager.AUTHORIZATION_ALLOWED;
				//check if member is allowed, and add to allowedChildsId list
				
				if (presence.isSingle())
				{
					authState = AuthorizationManager.instance().isAuthorizedRlsMember(sub, presence);
					
					if (authState == AuthorizationManager.AUTHORIZATION_ALLOWED)
					{
						allowedChildsId.add(presence.getPresenceId());
					}
				}
				
				resourceId2Presence.put(presence.getPresenceId(), presence);
			}
		}
		
		return allowedChildsId;
	}
	
}
