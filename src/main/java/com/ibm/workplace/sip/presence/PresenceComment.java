package com.ibm.workplace.sip.presence;

public class PresenceComment extends PresenceElement implements Cloneable
{
	public static final String ENGLISH = "en";

	/**
	 * Constructs a new comment with the English language tag, which can be
	 * modified via the set* methods.
	 */
	public PresenceComment(String comment)
	{
		this(comment, ENGLISH);
	}

	/**
	 * Constructs a new comment, with the specified values, which can be modifies
	 * via the set* methods.
	 */
	public PresenceComment(String comment, String languageTag)
	{
		m_comment = comment;
		m_languageTag = languageTag;
	}

	/**
	 * Return comment
	 */
	public String getComment()
	{
		return m_comment;
	}

	/**
	 * Return languageTag
	 */
	public String getLanguageTag()
	{
		return m_languageTag;
	}

	/**
	 * Sets comment
	 */
	public void setComment(String comment)
	{
		m_comment = comment;
	}

	/**
	 * Sets languageTag
	 */
	public void setLanguageTag(String languageTag)
	{
		m_languageTag = languageTag;
	}

	/**
	 * Returns a clone of this object
	 */
	public Object clone()
	{
		// Relies on PresenceElement.clone. The String fields are immutable, so sharing them needs
		// no deep copy.
		return (PresenceComment)super.clone();
	}

	/**
	 * Returns the human readable state
	 */
	public String toString()
	{
		return toXMLString();
	}

	/**
	 * Renders a note element, or an empty string when the comment is null. The xml:lang attribute
	 * is left out when the tag is null. The text goes through XmlizeSpecialChars, but the language
	 * tag is written as is.
	 */
	protected String toXMLString()
	{
		StringBuffer sbComments = new StringBuffer(50);
		if (m_comment != null)
		{
			sbComments.append("<note");
			if (m_languageTag != null)
			{
				sbComments.append(" xml:lang=\"");
				sbComments.append(m_languageTag);
				sbComments.append("\"");
			}
			sbComments.append(">");
			sbComments.append(XmlizeSpecialChars(m_comment));
			sbComments.append("</note>");
		}

		return sbComments.toString();
	}

	String m_comment;
	String m_languageTag;
}
