/*
 * Stand-in for the application server's statistics service: a named group of statistics
 * instances.
 */
package com.ibm.wsspi.pmi.factory;

public class StatsGroup {
}
