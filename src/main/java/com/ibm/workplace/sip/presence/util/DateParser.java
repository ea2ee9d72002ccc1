package com.ibm.workplace.sip.presence.util;

import java.io.UnsupportedEncodingException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * Reads and writes the RFC 3339 timestamps of presence tuples,
 * e.g. 2004-03-12T14:25:00.5+02:00.
 */
public class DateParser {

	/**
	 * Parses an RFC 3339 timestamp. A malformed one is reported as an
	 * UnsupportedEncodingException, which PresenceDocumentParser wraps.
	 */
	public static Date parse(String isoDate) throws UnsupportedEncodingException {
		try {
			// RFC 3339 also allows a lower-case 't' and 'z'
			OffsetDateTime date = OffsetDateTime.parse(isoDate.trim().toUpperCase(),
					DateTimeFormatter.ISO_OFFSET_DATE_TIME);
			return Date.from(date.toInstant());
		} catch (DateTimeParseException e) {
			throw new UnsupportedEncodingException("Not an RFC 3339 timestamp: " + isoDate);
		}
	}

	/**
	 * Writes the date in UTC with its milliseconds, e.g. 2004-03-12T12:25:00.500Z,
	 * which parse reads back.
	 */
	public static String getIsoDate(Date date) {
		return DateTimeFormatter.ISO_INSTANT.format(date.toInstant());
	}
}
