/*
 * Stand-in for the application server's statistics service: a statistic of a statistics instance.
 */
package com.ibm.wsspi.pmi.stat;

public interface SPIStatistic {

    String getName();

    boolean isEnabled();
}
