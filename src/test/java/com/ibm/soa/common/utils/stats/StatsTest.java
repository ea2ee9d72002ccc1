/*
 * Initializes a statistics component named Calls from a template found through the context class
 * loader. It then checks that Stats updates a statistic only when its id exists and its type
 * matches the call, and that resets clear it.
 */
package com.ibm.soa.common.utils.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.wsspi.pmi.factory.StatsInstance;
import com.ibm.wsspi.pmi.stat.SPIAverageStatistic;
import com.ibm.wsspi.pmi.stat.SPICountStatistic;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class StatsTest {

	@Test
	public void statisticsPublishedByIdAndType() throws Exception {
		// the component's template, StatsCalls.xml, is the test's own
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL data = StatsTest.class.getResource("/stats/");
		// The loader covers the test's stats resource folder and is in place only while initialize
		// runs.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { data }, loader));
		try {
			Stats.initialize("Calls");
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
		}
		StatsInstance inst = (StatsInstance) StatsCache.getInstance().get("Calls");
		// Ids 1, 2 and 3 are a count, a time and an average statistic.
		SPICountStatistic calls = (SPICountStatistic) inst.getStatistic(1);
		SPIAverageStatistic time = (SPIAverageStatistic) inst.getStatistic(2);
		SPIAverageStatistic size = (SPIAverageStatistic) inst.getStatistic(3);

		Stats.publishCountStat("Calls", 1, 5);
		Stats.publishTimeStat("Calls", 2, 100);
		// Two time samples of 100 and 300 give count 2 and total 400.
		Stats.publishTimeStat("Calls", 2, 300);
		Stats.publishAverageStat("Calls", 3, 7);
		assertEquals(5, calls.getCount());
		assertEquals(2, time.getCount());
		assertEquals(400, time.getTotal());
		assertEquals(7, size.getTotal());

		// a statistic of another type or an unknown id is left alone
		Stats.publishCountStat("Calls", 2, 9);
		Stats.publishTimeStat("Calls", 1, 9);
		Stats.publishCountStat("Calls", 42, 9);
		assertEquals(5, calls.getCount());
		assertEquals(400, time.getTotal());

		Stats.resetTimeStat("Calls", 2);
		assertEquals(0, time.getCount());
		Stats.publishTimeStat("Calls", 2, 50);
		// resetAverageStat also clears the time statistic after its sample of 50.
		Stats.resetAverageStat("Calls", 2);
		assertEquals(0, time.getTotal());
		Stats.resetAverageStat("Calls", 3);
		assertEquals(0, size.getTotal());

		// a component without a template gets no instance, and its statistics are dropped
		Stats.initialize("NoTemplate");
		Stats.publishCountStat("NoTemplate", 1, 1);
		assertFalse(StatsCache.getInstance().containsKey("NoTemplate"));
	}
}
