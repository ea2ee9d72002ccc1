/*
 * Stand-in for the application server's statistics service: a component's statistics instance in
 * a group, holding the statistics its template defines, by ID.
 */
package com.ibm.wsspi.pmi.factory;

import com.ibm.wsspi.pmi.stat.SPIStatistic;

import java.util.Map;

public class StatsInstance {

    private final Map<Integer, SPIStatistic> statistics;

    StatsInstance(Map<Integer, SPIStatistic> statistics) {
        this.statistics = statistics;
    }

    /** Statistics are always collected here: level 1 (0 would mean none). */
    public int getInstrumentationLevel() {
        return 1;
    }

    /** The statistic with this ID, or null when the template defines none. */
    public SPIStatistic getStatistic(int id) {
        return statistics.get(id);
    }
}
