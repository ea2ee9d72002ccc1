package com.ibm.workplace.sip.presence;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tuples are keyed by id in a HashMap, so toXMLString writes them in no fixed order. Comments keep
 * insertion order.
 */
public class PresenceDocument extends PresenceElement
{
	/** The default namespace for the pidf xmlns attribute */
	public static final String DEFAULT_NAMESPACE = "urn:ietf:params:xml:ns:pidf";

	/** The content type value for the PresenceDocument, used when creating the same */
	public static final String CONTENT_TYPE = "application";

	/** The contet sub-type value for the PresenceDocument, used when creating the same */
	public static final String CONTENT_SUBTYPE = "pidf+xml";

	/**
	 * Constructs an empty PresenceDocument object.
	 */
	public PresenceDocument(String presentityId)
	{
		m_presentitiyId = presentityId;
	}

	/**
	 * Adds a tuple to this presence document.
	 * Tuple Id must be unique.
	 */
	public void addTuple(PresenceTuple tuple) throws IllegalArgumentException
	{
		// Tuple ID must be unique within the document
		String tupleId = tuple.getId();
		if (m_tuples.containsKey(tupleId))
		{
			throw new IllegalArgumentException("Tuple with the same id exists");
		}
		m_tuples.put(tupleId, tuple);
	}

	/**
	 * Returns the tuple with the specified id.
	 * If tuple with such id doesn't exist returns null.
	 */
	public PresenceTuple getTuple(String tupleId)
	{
		return (PresenceTuple)m_tuples.get(tupleId);
	}

	/**
	 * Removes tuple with the specified id
	 * If tuple with such id doesn't exist returns null.
	 */
	public PresenceTuple removeTuple(String tupleId)
	{
		return (PresenceTuple)m_tuples.remove(tupleId);
	}

	/** Returns the tuples as an Iterator object. */
	public Iterator getTuples()
	{
		// The iterator is backed by the map, so adding or removing tuples while iterating makes it
		// fail fast.
		return m_tuples.values().iterator();
	}

	/** Returns number of tuples */
	public int getTuplesCount()
	{
		return m_tuples.size();
	}

	/**
	 * Adds a comment to this PresenceDocument.
	 */
	public void addComment(PresenceComment comment)
	{
		m_comments.add(comment);
	}

	/**
	 * Returns a collection of PresenceComment objects.
	 */
	public Iterator getComments()
	{
		return m_comments.iterator();
	}

	/**
	 * Returns whether comments exist for this PresenceDocument.
	 */
	public boolean hasComments()
	{
		return !m_comments.isEmpty();
	}

	/**
	 * Returns presentity id
	 */
	public String getPresentityId()
	{
		return m_presentitiyId;
	}

	/**
	 * Returns the human readable state
	 */
	public String toString()
	{
		return toXMLString();
	}

	public String toXMLString()
	{
		StringBuffer result = new StringBuffer(100);

		result.append("<");
		result.append("presence");
		result.append(" ");
		result.append("entity");
		result.append("=\"");
		// The presentity id is reduced to a bare address by parsePresentityURI before escaping.
		result.append(XmlizeSpecialChars(parsePresentityURI(getPresentityId())) + "\" ");
		result.append("xmlns");
		result.append("=\"");
		result.append(DEFAULT_NAMESPACE);
		result.append("\" ");

		// Always declares the lwp prefix, even when no extension uses it.
		result.append("xmlns");
		result.append(":");
		result.append(LWPExtension.PREFIX);
		result.append("=\"");
		result.append(LWPExtension.NAMESPACE);
		result.append("\"");

		result.append(">");

		Set set = m_tuples.entrySet();
		Iterator it = set.iterator();
		while (it.hasNext())
		{
			Map.Entry cur = (Map.Entry)it.next();
			PresenceTuple curTuple = (PresenceTuple)cur.getValue();
			result.append(curTuple.toString());
		}

		// Comments are written after all tuples.
		int size = m_comments.size();
		for (int i = 0; i < size; i++)
		{
			PresenceComment curComment = (PresenceComment)m_comments.get(i);
			result.append(curComment.toString());
		}

		result.append("</");
		result.append("presence");
		result.append(">");
		return result.toString();
	}

	public void useImppPrefix(boolean use)
	{
		m_useImpp = use;
	}

	public boolean hasImpp()
	{
		return m_useImpp;
	}

	/**
	 * Returns a clone of this object
	 */
	public Object clone()
	{
		PresenceDocument ret = (PresenceDocument)super.clone();
		if (m_tuples != null)
		{
			// Shallow copy: the clone gets its own tuple map but shares the tuple objects.
			ret.m_tuples = (Map)((HashMap)m_tuples).clone();
		}
		if (m_comments != null)
		{
			if (!m_comments.isEmpty())
			{
				ret.m_comments = (List)((ArrayList)m_comments).clone();
			}
			else
			{
				ret.m_comments = new ArrayList(16);
			}
		}

		return ret;
	}

	/**
	 * Returns the tuple with the newest timestamp, skipping tuples without one. Returns null when
	 * none has a timestamp. On equal timestamps the first one the map yields wins, and that order
	 * is not fixed.
	 */
	public PresenceTuple getLatestTuple()
	{
		Date latestDate = null;
		PresenceTuple latestTuple = null;
		Iterator iter = getTuples();

		while (iter.hasNext())
		{
			PresenceTuple currTuple = (PresenceTuple)iter.next();

			if (!currTuple.hasTimeStamp())
			{
				continue;
			}

			Date currDate = currTuple.getTimeStamp();
			if (latestDate == null || latestDate.before(currDate))
			{
				latestDate = currDate;
				latestTuple = currTuple;
			}
		}

		return latestTuple;
	}

	/**
	 * Strips angle brackets, sip and sips schemes, a port and the last parameter. Example:
	 * "<sip:user@host:5060;transport=tcp>" gives "user@host".
	 */
	private String parsePresentityURI(String strURI)
	{
		String uri = strURI;

		uri = replaceAll(uri, "<", "");
		uri = replaceAll(uri, ">", "");
		uri = replaceAll(uri, "sips:", "");
		uri = replaceAll(uri, "sip:", "");

		// Only a colon after index 4 starts a cut. For example, "user@host:5060" loses ":5060",
		// while "tel:123" keeps its colon at index 3.
		int index = uri.lastIndexOf(":");
		if (index > 4)
		{
			uri = uri.substring(0, index);
		}

		index = uri.lastIndexOf(";");
		if (index > 0)
		{
			uri = uri.substring(0, index);
		}

		return uri;
	}
	/**
	 * Literal, non-regex replace of every occurrence. It scans left to right and never rescans
	 * inserted text.
	 */
	private String replaceAll(String strText, String strSign, String strToSign)
	{
		String strTmp = strText;
		StringBuffer sbResult = new StringBuffer(70);
		int nFoundIndex = 0;
		while ((nFoundIndex = strTmp.indexOf(strSign)) >= 0)
		{
			sbResult.append(strTmp.substring(0, nFoundIndex));
			sbResult.append(strToSign);
			strTmp = strTmp.substring(nFoundIndex + strSign.length(), strTmp.length());
		}
		sbResult.append(strTmp);
		return sbResult.toString();
	}
	protected Map m_tuples = new HashMap(16);
	protected List m_comments = new ArrayList(16);
	protected String m_presentitiyId;
	protected boolean m_useImpp = false;
}
