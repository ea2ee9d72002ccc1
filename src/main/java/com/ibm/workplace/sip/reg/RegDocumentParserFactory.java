package com.ibm.workplace.sip.reg;

import java.util.LinkedList;

/**
 * Lends reginfo parsers. A parser serves one caller at a time; a caller gives it back through
 * returnRegDocumentParser, and the next caller gets it again.
 */
public class RegDocumentParserFactory
{
	private static final RegDocumentParserFactory _instance = new RegDocumentParserFactory();

	/**
	 * The parsers given back and not lent again yet.
	 */
	private LinkedList _pool = new LinkedList();

	private RegDocumentParserFactory()
	{
	}

	public static RegDocumentParserFactory getInstance()
	{
		return _instance;
	}

	public synchronized RegDocumentParser getRegDocumentParser()
	{
		if (_pool.isEmpty())
		{
			return new RegDocumentParser();
		}
		return (RegDocumentParser) _pool.removeFirst();
	}

	public synchronized void returnRegDocumentParser(RegDocumentParser parser)
	{
		if (parser != null)
		{
			_pool.addFirst(parser);
		}
	}
}
