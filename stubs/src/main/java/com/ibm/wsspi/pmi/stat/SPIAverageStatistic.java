/*
 * Stand-in for the application server's statistics service: a statistic averaging the values added
 * to it (their number and total), which can be reset.
 */
package com.ibm.wsspi.pmi.stat;

public interface SPIAverageStatistic extends SPIStatistic {

    void add(long value);

    long getCount();

    long getTotal();

    void reset();
}
