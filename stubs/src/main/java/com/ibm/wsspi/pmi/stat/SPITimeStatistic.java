/*
 * Stand-in for the application server's statistics service: an average of times.
 */
package com.ibm.wsspi.pmi.stat;

public interface SPITimeStatistic extends SPIAverageStatistic {
}
