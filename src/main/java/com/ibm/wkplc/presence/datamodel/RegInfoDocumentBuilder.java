/*
 * Converts registration data between an internal string form and RegDocument objects, and merges a
 * partial RegDocument into a full one. internal2RegDocument reads version, AOR, id and contacts
 * through DbRegisterDataView and builds a "full" document with one active registration.
 * regDocument2Internal writes the first registration of a document back into the delimited string
 * form. createReginfoDocument parses raw reg-info text with a parser borrowed from a factory, and
 * mergeRegDocuments applies a partial update in place. The class is a singleton, and its
 * contact-id counter is static and shared by all conversions.
 */
package com.ibm.wkplc.presence.datamodel;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Contact;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.sip.reg.RegDocument;
import com.ibm.workplace.sip.reg.RegDocumentParseException;
import com.ibm.workplace.sip.reg.RegDocumentParser;
import com.ibm.workplace.sip.reg.RegDocumentParserFactory;
import com.ibm.workplace.sip.reg.RegistrationContact;
import com.ibm.workplace.sip.reg.RegistrationElement;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RegInfoDocumentBuilder {

	private static final Logger _logger = Logger.getLogger(RegInfoDocumentBuilder.class.getName());

	private static String CLASS_NAME = RegInfoDocumentBuilder.class.getName();

	private static final String STATE_ACTIVE = "active";

	private static final RegInfoDocumentBuilder _instance = new RegInfoDocumentBuilder();
	/**
	 * Source of generated contact ids; it is only read and incremented in getNewContactId, so ids
	 * grow 0, 1, 2 and so on for the life of the class.
	 */
	private static int _contactId = 0;

	private RegInfoDocumentBuilder() {

	}

	public static RegInfoDocumentBuilder instance() {
		return _instance;
	}

	public RegDocument internal2RegDocument(Document regSegment) {
		RegDocument regDocument = null;
		if (regSegment != null) {
			int version = DbRegisterDataView
					.versionFromInternalFormat(regSegment.getContent());
			String aor = DbRegisterDataView.aorFromInternalFormat(regSegment
					.getContent());

			String id = DbRegisterDataView.idFromInternalFormat(regSegment
					.getContent());

			// The version is the integer read from the internal form, and the state is "full"
			// since the document carries every contact read from that form.
			regDocument = new RegDocument(String.valueOf(version),
					"full");

			RegistrationElement regElement = new RegistrationElement(id, aor,
					STATE_ACTIVE);

			Collection contacts = DbRegisterDataView
					.contactsFromInternalFormat(regSegment.getContent());
			Iterator iterator = contacts.iterator();

			while (iterator.hasNext()) {
				Contact _contact = (Contact) iterator.next();
				// The stored contact id becomes the URI of the RegistrationContact, while the
				// RegistrationContact's own id is a fresh number from the shared counter, so the
				// same stored contact gets a different id on each conversion.
				String address = _contact.getContactId();
				String contactId = getNewContactId();
				RegistrationContact regContact = new RegistrationContact(
						contactId, STATE_ACTIVE, "registered",
						address);
				// Segments after the first are parameters, each split at its first '='; for
				// example "<sip:u@h>;expires=60;tag=a" yields expires=60 and tag=a, and the
				// leading address segment is skipped.
				String[] parameters = _contact.getAddress().split(";");
				for (int i = 1; i < parameters.length; i++) {
					String parameter = parameters[i];
					int index = parameter.indexOf('=');
					regContact.addUnknonwParam(parameter.substring(0, index),
							parameter.substring(index + 1));
				}
				// q, expires and seq come from numeric getters and are stored as their decimal
				// strings.
				regContact.setQ(String.valueOf(_contact.getQ()));
				regContact.setCallId(_contact.getCallId());
				regContact.setDurationRegistered(String.valueOf(_contact.getExpires()));
				regContact.setCseq(String.valueOf(_contact.getSeq()));
				regElement.addContact(regContact);
			}
			regDocument.addRegistration(regElement);
		}
		return regDocument;
	}

	public String regDocument2Internal(RegDocument doc) {
		StringBuffer buffer = new StringBuffer();
		// Output is the version, "_AOR_", the AOR, ',', the registration id, "_CONTACTS_", then
		// each active contact. For example, version 3, AOR sip:a@x, id r1 and one contact with URI
		// sip:a@h, call id c and q 1.0 give
		// "3_AOR_sip:a@x,r1_CONTACTS_address=<sip:a@x>,contactId=sip:a@h,callid=c,q=1.0>,<".
		buffer.append(doc.getVersion());
		buffer.append("_AOR_");
		// assume only one registration exists
		Iterator iter = doc.getRegistratios();
		if (iter.hasNext()) {
			RegistrationElement registration = (RegistrationElement) iter.next();
			buffer.append(registration.getAOR());
			buffer.append(',');
			buffer.append(registration.getId());
			buffer.append("_CONTACTS_");
			// A registration that is not active keeps the header but lists no contacts, and
			// contacts whose state is not active are dropped.
			if (registration.getState().equals(STATE_ACTIVE)) {
				Iterator iterator = registration.getContacts();
				while (iterator.hasNext()) {
					RegistrationContact contact = (RegistrationContact) iterator
							.next();
					if (contact.getState().equals(STATE_ACTIVE)) {
						// The address field is rebuilt from the registration's AOR plus the
						// contact's unknown parameters, and the contact's URI goes into contactId,
						// matching how internal2RegDocument reads them back.
						buffer.append("address=<");
						buffer.append(registration.getAOR());
						buffer.append('>');
						Iterator itr = contact.getUnknownParamEntrySetIterator();
						while (itr.hasNext()) {
							Map.Entry entry = (Map.Entry) itr.next();
							buffer.append(';');
							buffer.append(entry.getKey());
							buffer.append('=');
							buffer.append(entry.getValue());
						}
						String value = contact.getURI();
						buffer.append(",contactId=");
						buffer.append(value);
						value = contact.getCallId();
						// Optional fields that are null or empty are left out entirely rather than
						// written with an empty value.
						if (value != null && !value.equals("")) {
							buffer.append(",callid=");
							buffer.append(value);
						}
						value = contact.getCseq();
						if (value != null && !value.equals("")) {
							buffer.append(",seq=");
							buffer.append(value);
						}
						value = contact.getDurationRegistered();
						if (value != null && !value.equals("")) {
							buffer.append(",expires=");
							buffer.append(value);
						}
						value = contact.getQ();
						if (value != null && !value.equals("")) {
							buffer.append(",q=");
							buffer.append(value);
						}
						// Every contact, including the last, is followed by ">,<", so the string
						// ends with that separator whenever a contact is written.
						buffer.append(">,<");
					}
				}
			}
		} else {
			// With no registration the result is the version, "_AOR_", then ",_CONTACTS_", which
			// keeps both markers with an empty AOR and id.
			buffer.append(",_CONTACTS_");
		}
		return buffer.toString();
	}

	/**
	 * Updates fullDoc in place. Only the first registration of each document is used, and fullDoc
	 * must hold a registration whenever partialDoc does, because next() is called on its iterator
	 * without a check.
	 */
	public void mergeRegDocuments(RegDocument fullDoc, RegDocument partialDoc) {

		// the merged document is now at the partial document's version
		fullDoc.setVersion(partialDoc.getVersion());
		Iterator iter = partialDoc.getRegistratios();
		// A partial document without registrations changes only the version.
		if (iter.hasNext()) {
			RegistrationElement partialRegistration = (RegistrationElement) iter.next();
			iter = fullDoc.getRegistratios();
			RegistrationElement mergedRegistration = (RegistrationElement) iter.next();
			// Registrations with different ids are not merged, and fullDoc keeps its contacts.
			if (!mergedRegistration.getId().equals(partialRegistration.getId())) {
				// The version set above stays changed even on this early return.
				return;
			}
			/*
			 * if this is a registered user then add contact else (state is
			 * terminated) then remove the registration
			 */
			if (partialRegistration.getState().equals(STATE_ACTIVE)) {
				Iterator iterator = partialRegistration.getContacts();
				while (iterator.hasNext()) {
					RegistrationContact contact = (RegistrationContact) iterator
							.next();
					// Active contacts are added or replaced through updateContact; a contact in
					// any other state removes the contact with the same URI.
					if (contact.getState().equals(STATE_ACTIVE)) {
						mergedRegistration.updateContact(contact);
					} else {
						mergedRegistration.removeContact(contact.getURI());
					}
				}
			} else {
				// remove the registration
				fullDoc.removeRegistration(mergedRegistration.getId());
			}
		}
	}

	public RegDocument createReginfoDocument(String regDoc) {

		RegDocument doc = null;
		// A parser is taken from the factory's shared instance and handed back after parsing.
		RegDocumentParserFactory factory = RegDocumentParserFactory.getInstance();
		RegDocumentParser parser = factory.getRegDocumentParser();
		try {
			doc = parser.parseRegDocument(regDoc);
		} catch (RegDocumentParseException e) {
			// A parse failure is only logged, at FINER, and the method then returns null, so
			// callers must check the result.
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Reg Info Parser Fail, reason={0}", e.getMessage());
			}

		}
		factory.returnRegDocumentParser(parser);
		return doc;
	}

	/**
	 * Synchronized on the single instance, which serialises every increment of the static counter
	 * because the private constructor allows no other instance; each id is the decimal string of
	 * the value before the increment.
	 */
	private synchronized String getNewContactId() {
		return String.valueOf(_contactId++);
	}

}
