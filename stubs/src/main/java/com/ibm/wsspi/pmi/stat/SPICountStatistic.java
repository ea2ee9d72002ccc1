/*
 * Stand-in for the application server's statistics service: a statistic holding a count.
 */
package com.ibm.wsspi.pmi.stat;

public interface SPICountStatistic extends SPIStatistic {

    void setCount(long count);

    long getCount();
}
