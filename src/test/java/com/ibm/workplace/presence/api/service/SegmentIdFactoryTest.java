/*
 * Checks that the shared SegmentIdFactory gives the same fixed segment id for the same provider
 * and a different one for another provider, recognises only fixed ids (not publish entity tags or
 * null), and gives a fresh request id on every call.
 */
package com.ibm.workplace.presence.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SegmentIdFactoryTest {

	@Test
	public void fixedIdsAreRecognisedAndRequestIdsDiffer() {
		SegmentIdFactory f = SegmentIdFactory.instance();
		String fixed = f.generateFixedSegmentId("provider1");
		assertEquals(fixed, f.generateFixedSegmentId("provider1"));
		assertNotEquals(fixed, f.generateFixedSegmentId("provider2"));
		assertTrue(f.isFixedSegment(fixed));
		// an entity tag made for a publish (seconds_requestId) is not fixed, and neither is null
		assertFalse(f.isFixedSegment("1700000000_" + f.generateUniqueRequestId("s1")));
		assertFalse(f.isFixedSegment(null));
		// Two calls with the same argument must differ, so a request id is not derived from its
		// argument alone.
		assertNotEquals(f.generateUniqueRequestId("s1"), f.generateUniqueRequestId("s1"));
		assertNotEquals(f.generateUniqueRequestId("s1"), f.generateUniqueRequestId("s2"));
	}
}
