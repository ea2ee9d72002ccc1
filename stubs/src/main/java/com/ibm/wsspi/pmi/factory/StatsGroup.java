/*
 * Stand-in for the application server's statistics service: a named group of statistics
 * instances.
 */
package com.ibm.wsspi.pmi.factory;

public class StatsGroup {

    private final String name;

    StatsGroup(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
