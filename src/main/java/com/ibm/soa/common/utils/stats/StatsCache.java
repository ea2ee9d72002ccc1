package com.ibm.soa.common.utils.stats;

import java.util.Hashtable;

/**
 * The statistics groups and instances created by Stats, by name: one table for the whole JVM.
 */
public final class StatsCache {

    private static final Hashtable cache = new Hashtable();

    private StatsCache() {
    }

    public static Hashtable getInstance() {
        return cache;
    }
}
