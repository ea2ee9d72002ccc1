package com.ibm.workplace.presence.glm.XcapDiff;

/**
 * XcapDiff parser interface.
 * Is used to get document's state and xcap-root.
 */
public interface XcapDiffParser
{    
   /**
    * Values returned by getDocumentState, derived from the document element's new and previous
    * etags.
    */
   public static final int DOC_CREATED = 1;
   public static final int DOC_CHANGED = 2;
   public static final int DOC_UNCHANGED = 3;
   public static final int DOC_DELETED = 4;
   
   boolean parse(String xcapDiff);
   int getDocumentState();
   String getDocSelector();
   String getXcapRoot();
}
