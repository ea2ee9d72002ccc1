/*
 * Stand-in for jain.protocol.ip.sip.address.URI of the JAIN SIP 1.0 API, which the SIP container
 * ships: a parsed URI. Its callers only print it (toString gives the text back) and hash it.
 */
package jain.protocol.ip.sip.address;

public interface URI {
}
