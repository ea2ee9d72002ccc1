package com.ibm.wkplc.presence.management;

import com.ibm.workplace.presence.api.datamodel.Presence;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class holds the presence data of a user. the presence data is
 * collecting with its offline and pending aggregation.
 *
 *
 */

public final class PresentityNode {

    /** Class logger **/
    private static final Logger _logger =
            Logger.getLogger(PresentityNode.class.getName());

    /**
     * Holds presence relevant for presentity
     */
    private Presence _presence;

    /**
     * Safe Collection holding all parents of this presence object
     */
    private Collection _parents = null;

    /**
     * Safe Collection holding all children of this presence object
     */
    private Collection _children = null;

    private String _originalPresenceId;

    /**
     * C`tor -
     * Create a presence node according to a presence object
     *
     * @param presence
     */
    
    PresentityNode(Presence presence, String originalPresenceId) {
        _presence = presence;
        _originalPresenceId = originalPresenceId;
        // Single add and remove calls are synchronized on the set itself. Iterating still needs a
        // lock on that set, which is why the copy methods exist.
        _parents = Collections.synchronizedSet(new HashSet());
        _children = Collections.synchronizedSet(new HashSet());
        // presence type 2 marks an incomplete presence
        isComplete = _presence.getType()!=2; 
    }

    /**
     * Return the Collection of presence children, this method must be called
     * inside a synchronized block , In order to guard the iterator.
     * @return
     */
    public Collection getChildren() {
        // Returns the live set, so later changes show through. Iterate it inside
        // synchronized(getChildren()).
        return _children;
    }
 
    /**
     * Return a safe copy of this presence children ( by cloning the main children)
     * @return
     */
    public Collection getChildrenCopy() {
        Collection childrenCopy=null;
        synchronized(_children){
            // The copy is taken while holding the set's own monitor, the same one its add and
            // remove use, so no change can happen during copying.
            childrenCopy=new HashSet(_children);
        }
        return childrenCopy;
    }

    /**
     * Return a safe copy of this presence parents ( by cloning the main parents)
     * @return
     */
    public Collection getParentsCopy() {
        Collection parentsCopy=null;
        synchronized(_parents){
            parentsCopy=new HashSet(_parents);
        }
        return parentsCopy;
    }

    /**
     * Return the Collection of presence parents - this method must be
     * synchronized ( in order to guard an iterator) !
     *
     * @return
     */
    public Collection getParents() {
        return _parents;
    }

    /**
     * Return the presence object 
     * @return
     */
    public Presence getPresence() {
        return _presence;
    }

    /**
     * OVerride
     */
    public String toString() {
        // The presence id is what log messages and the children list in toXMLString print for a
        // node.
        return _presence.getPresenceId();
    }

    public String toXMLString() {
        StringBuffer re = new StringBuffer("<PS>");
        re.append(_presence);
        if (!_children.isEmpty()) {
            re.append("<chidren>");
            re.append(_children.toString());
            re.append("</chidren>");
        }
        re.append("</PS>");
        return re.toString();
    }

    /**
     * Add a child to this presence object
     *
     * @param child
     */
    void addChild(PresentityNode child) {
        if (_logger.isLoggable(Level.FINEST)) {
            _logger.log(Level.FINEST,"Add child : {0} . Parent Presence id : {1}",
                            new Object[] { child, _presence.getPresenceId()});
        }
        // Both directions are kept in step. The child joins this node's children, and this node
        // joins the child's parents. These are two separate locks, so the pair is not applied as
        // one step.
        _children.add(child);
        child._parents.add(this);
    }

    /**
     * Remove a certain presence object from the children collection of this presence
     * object
     *
     * @param child
     */
    void removeChild(PresentityNode child) {
        if (_logger.isLoggable(Level.FINEST)) {
            _logger.log(Level.FINEST,"Remove child {0} from father {1}",
                            new Object[] { child, _presence.getPresenceId()});
        }
        // This is the reverse of addChild and removes both links.
        _children.remove(child);
        child._parents.remove(this);
    }

    /**
     * Field initializers run before the constructor body, so the constructor's value based on the
     * presence type replaces this false.
     */
    private boolean isComplete=false;

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Remove the reference to parent from a given child 
     * @param child
     */
    void removeParentFromChild(PresentityNode child) {
        // Only the child's link to this parent is removed. This node's children set is left as it
        // is.
        if (_logger.isLoggable(Level.FINEST)) {
            _logger.log(Level.FINEST,"Remove child {0} from father {1}",
                            new Object[] { child,_presence.getPresenceId() });
        }
        child._parents.remove(this);
    }

    /**
     * Get the persisted presence id
     * @return
     */
	public String getOriginalPresenceId() {
		return _originalPresenceId;
	}
}
