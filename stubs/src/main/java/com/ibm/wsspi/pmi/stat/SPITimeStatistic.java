/*
 * Stand-in for the application server's statistics service: an average of times, which can be
 * reset.
 */
package com.ibm.wsspi.pmi.stat;

public interface SPITimeStatistic extends SPIAverageStatistic {

    void reset();
}
