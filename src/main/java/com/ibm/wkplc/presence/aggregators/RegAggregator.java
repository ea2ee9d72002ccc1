package com.ibm.wkplc.presence.aggregators;

import com.ibm.wkplc.presence.datamodel.DbRegisterDataView;
import com.ibm.wkplc.presence.datamodel.RegInfoDocumentBuilder;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.PresentityData;
import com.ibm.workplace.sip.reg.RegDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * RegAggregator extends DefaultAggregatorImpl and implements all functionality for
 * Reg document process.
 */
public class RegAggregator extends DefaultAggregatorImpl {

	public static final String EVENT_NAME = "reg"; //$NON-NLS-1$

	public static final String REG_CONTENT_TYPE = "application/reginfo+xml"; //$NON-NLS-1$

	// Content type of the internal reg format
	public static final String INTERNAL_REG = "internal"; //$NON-NLS-1$

	// Class name for logging
	private static final String CLASS_NAME = RegAggregator.class.getName();

	private static final Logger _logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Filled once in the constructor and returned as is by getContentTypes.
	 */
	private Collection _supportedContentTypes = new ArrayList();

	/**
	 * Both the standard reginfo type and the internal storage format are accepted as content
	 * types.
	 */
	public RegAggregator() {
		_supportedContentTypes.add(REG_CONTENT_TYPE);
		_supportedContentTypes.add(INTERNAL_REG);
	}

	/**
	 * 
	 * @see com.ibm.workplace.presence.api.aggregator.Aggregator#getDefaultContentType()
	 */
	public String getDefaultContentType() {
		return REG_CONTENT_TYPE;
	}

	/**
	 * @param segments
	 *            segments to compose
	 * @param reqInfo
	 *            Request info
	 * @return Document containing the regInfo document or null if there
	 *         is no valid reg info.
	 * @see com.ibm.workplace.presence.api.aggregator.Aggregator#composeDocument(java.util.ArrayList,
	 *      com.ibm.workplace.presence.api.aggregator.RequestInfo)
	 */
	public Document composeDocument(ArrayList segments, RequestInfo reqInfo) {
		// Builds the reginfo document for a subscriber from the stored segment. Returns null when
		// there is nothing to send.
		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging
					.log(
							Level.FINER,
							CLASS_NAME,
							"composeDocument() parameter: segments:{0} , request info:{1}.", new Object[] { segments, reqInfo }); //$NON-NLS-1$
		}

		if ((segments == null) || segments.isEmpty()) {
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging
						.log(
								Level.FINER,
								CLASS_NAME,
								"Can not merge segments ! segment are null or empty"); //$NON-NLS-1$
			}
			return null;
		}
		// This comparison ignores case, so "REG" passes here, while the segment check below
		// requires an exact "reg".
		if (!reqInfo.getPresenceType().equalsIgnoreCase(EVENT_NAME)) {
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging
						.log(
								Level.FINER,
								CLASS_NAME,
								"Can not merge segments ! event name doesnt match ! event:{0}", reqInfo.getPresenceType()); //$NON-NLS-1$
			}
			return null;
		}

		// A missing or empty requested type is set to reginfo on the caller's request object,
		// before the segment count is checked.
		if ((reqInfo.getRequestedContentType() == null)
				|| ("".equalsIgnoreCase(reqInfo.getRequestedContentType()))) { //$NON-NLS-1$ 
			reqInfo.setRequestedContentType(REG_CONTENT_TYPE);
		}

		Document doc = null;

		RegInfoDocumentBuilder builder = RegInfoDocumentBuilder.instance();

		int size = segments.size();
		// Exactly one segment is required; any other count returns null.
		if (size != 1) {
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging
						.log(
								Level.FINER,
								CLASS_NAME,
								"Document contains more than one segment, Only one reg segment should exists.."); //$NON-NLS-1$
			}
			return doc;
		}

		/*
		 * Iterate over the segment (only one segment exists)
		 */
		Iterator iterator = segments.iterator();
		// A segment that is not reg in the internal format leaves doc null, so null is returned.
		// Both checks are case sensitive.
		while (iterator.hasNext()) {
			PresentityData segment = (PresentityData) iterator.next();
			/*
			 * Verify that it is of type reg in the internal format
			 */
			if ((segment.getPresenceType().equals(EVENT_NAME))
					&& (segment.getContentType().equals(INTERNAL_REG))) {
				RegDocument regDocument = builder
						.internal2RegDocument(segment);
				// The stored internal form is converted back and sent as reginfo XML.
				doc = new Document(REG_CONTENT_TYPE, regDocument.toString());
			}
		}

		return doc;
	}

	/**
	 * @see com.ibm.workplace.presence.api.aggregator.Aggregator#updateSegment(com.ibm.workplace.presence.api.datamodel.Document,
	 *      com.ibm.workplace.presence.api.datamodel.Document)
	 */
	public Document updateSegment(Document fromDB, Document newSegment) {

		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging
					.log(
							Level.FINER,
							CLASS_NAME,
							"updateSegment() parameter: document from db:{0} , new segment:{1}.", new Object[] { fromDB, newSegment }); //$NON-NLS-1$
		}

		// Any content type other than reginfo or internal returns null. Both comparisons ignore
		// case.
		Document doc = null;
		/*
		 * Get the new segment content-type
		 */
		String newSegmentContentType = newSegment.getContentType();

		/*
		 * update over REG Publish. New segment is reg document
		 */
		if (newSegmentContentType.equalsIgnoreCase(REG_CONTENT_TYPE)) {
			doc = handleReginfoNewSegment(fromDB, newSegment);

			/*
			 * Internal format segment is a full document, therefore
			 * it replaces the existing one.
			 */
		} else if (newSegmentContentType.equalsIgnoreCase(INTERNAL_REG)) {
			doc = newSegment;
		}

		return doc;
	}

	/**
	 * @see com.ibm.workplace.presence.api.aggregator.Aggregator#generatePartial(com.ibm.workplace.presence.api.datamodel.Document,
	 *      com.ibm.workplace.presence.api.datamodel.Document)
	 */
	public Document generatePartial(Document fromDB, Document newSegment) {
		/*
		 * No Partial updates
		 */
		return null;
	}

	/**
	 * @see com.ibm.workplace.presence.api.aggregator.Aggregator#getContentTypes()
	 */
	public Collection getContentTypes() {
		return _supportedContentTypes;
	}

	/**
	 * receives new reginfo documents and merges them with the old one in DB
	 * according to the document version: a full document replaces the old one
	 * if its version is newer, a partial document is merged only if its version
	 * directly follows the old one.
	 */
	private Document handleReginfoNewSegment(Document fromDB, Document newSegment) {
		// Returns null whenever the new segment is rejected: unparsable, not newer than the stored
		// one, a partial with a version gap, or a partial with nothing stored.
		Document doc = null;
		boolean isFull;
		int newVersion;
		int oldVersion;
		/*
		 * Get the builder
		 */
		RegInfoDocumentBuilder builder = RegInfoDocumentBuilder.instance();

		/*
		 * Create from the new segment the Reginfo document
		 */
		RegDocument regDocument = builder
				.createReginfoDocument(newSegment.getContent());

		// createReginfoDocument reports unusable content by returning null.
		boolean newDocIsValid = ((regDocument != null) ? true
				: false);

		/*
		 * If the document is not valid. Return
		 */
		if (!newDocIsValid) {
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging
						.log(
								Level.FINER,
								CLASS_NAME,
								"reg info document is not valid, can not create reginfo documet, update aborted"); //$NON-NLS-1$
			}
			return null;
		}

		/*
		 * Get the New version from the reginfo document
		 */
		newVersion = regDocument.getVersion();

		/*
		 * Check whether the reg info has a full state
		 */
		isFull = regDocument.getState().equals("full"); //$NON-NLS-1$

		/*
		 * Check if in DB we have the document
		 */
		if (fromDB != null) {
			/*
			 * Get the old version from the document
			 */
			oldVersion = DbRegisterDataView.versionFromInternalFormat(fromDB
					.getContent());

			/*
			 * If the old version is the same or greater the publishing
			 * is late, therefore we should skip it
			 */
			if (oldVersion >= newVersion) {
				// Example: stored version 4. A new version 4 or 3 is dropped here. A full version
				// 7 replaces the stored one, a partial version 5 is merged, and a partial version
				// 6 is dropped because version 5 was missed.
				if (_logger.isLoggable(Level.FINER)) {
					PresenceLogging
							.log(
									Level.FINER,
									CLASS_NAME,
									"Reginfo old version document is more updated, ignore new segment update"); //$NON-NLS-1$
				}
			} else {
				/*
				 * So now deal with the new document
				 */
				if (isFull) {// replace
					// The state check is exact and case sensitive, so any other spelling of "full"
					// is handled as partial.
					if (_logger.isLoggable(Level.FINER)) {
						PresenceLogging
								.log(
										Level.FINER,
										CLASS_NAME,
										"updating full reg info document"); //$NON-NLS-1$
					}
					/*
					 * create the internal document
					 */
					doc = createInternalRegDocument(regDocument);
				} else {
					/*
					 * This (partial document must be of version old+1) of the
					 * old otherwise it is not valid
					 */
					if ((oldVersion + 1) == newVersion) {
						// The new partial is merged into the document rebuilt from storage, and
						// that merged document is what gets stored. A stored Integer.MAX_VALUE is
						// rejected above, so oldVersion + 1 never wraps into a match.
						if (_logger.isLoggable(Level.FINER)) {
							PresenceLogging
									.log(
											Level.FINER,
											CLASS_NAME,
											"partial reginfo document update, merge contacts"); //$NON-NLS-1$
						}
						/*
						 * Create from the existing document reginfo
						 */
						RegDocument oldRegDocument = builder
								.internal2RegDocument(fromDB);
						/*
						 * Update the reg document
						 */
						builder.mergeRegDocuments(oldRegDocument, regDocument);
						/*
						 * Create the internal document
						 */
						doc = createInternalRegDocument(oldRegDocument);
					}
				}
			}
		} else {
			/*
			 * Only full documents are accepted as the first segment
			 */
			if (isFull) {
				if (_logger.isLoggable(Level.FINER)) {
					PresenceLogging
							.log(
									Level.FINER,
									CLASS_NAME,
									"First full reg segment update"); //$NON-NLS-1$
				}
				/*
				 * Create the internal document
				 */
				doc = createInternalRegDocument(regDocument);
			} else {
				// A partial with no stored base has nothing to merge into, so null is returned.
				if (_logger.isLoggable(Level.FINER)) {
					PresenceLogging
							.log(
									Level.FINER,
									CLASS_NAME,
									"First reg segment update is not full, ignore new segment"); //$NON-NLS-1$
				}
			}
		}
		return doc;
	}

	/**
	 * Helper function to create an internal reg document
	 */
	private Document createInternalRegDocument(RegDocument reginfoDocument) {
		/*
		 * Get the builder
		 */
		RegInfoDocumentBuilder builder = RegInfoDocumentBuilder.instance();
		/*
		 * Convert the document to the internal format
		 */
		String regInternal = builder.regDocument2Internal(reginfoDocument);
		/*
		 * Create the wrapper
		 */
		Document doc = new Document(INTERNAL_REG, regInternal);
		// Stored under the internal content type, which updateSegment accepts as a full
		// replacement and composeDocument turns back into reginfo.
		return doc;
	}

}
