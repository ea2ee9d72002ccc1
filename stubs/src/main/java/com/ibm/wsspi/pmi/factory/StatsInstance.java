/*
 * Stand-in for the application server's statistics service: a component's statistics instance in
 * a group, holding the statistics its template defines, by ID.
 */
package com.ibm.wsspi.pmi.factory;

import com.ibm.wsspi.pmi.stat.SPIStatistic;

import java.util.Map;

public class StatsInstance {

    private final String name;
    private final StatsGroup group;
    private final Map<Integer, SPIStatistic> statistics;

    StatsInstance(String name, StatsGroup group, Map<Integer, SPIStatistic> statistics) {
        this.name = name;
        this.group = group;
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

    public String toString() {
        return group + "/" + name + statistics.values();
    }
}
