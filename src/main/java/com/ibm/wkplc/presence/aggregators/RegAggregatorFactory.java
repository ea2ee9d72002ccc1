/*
 * Factory that gives the presence framework an aggregator for the "reg" event. Each getAggregator
 * call builds a fresh RegAggregator, and setAggregator discards its argument, so nothing can
 * replace that aggregator.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.aggregator.AggregatorFactory;

/**
 * RegAggregatorFactory implements AggregatorFactory
 */
public class RegAggregatorFactory implements AggregatorFactory {

    private static final String EVENT_NAME = "reg"; //$NON-NLS-1$

    public RegAggregatorFactory() {}

    public Aggregator getAggregator() {
        return new RegAggregator();
    }

    public void setAggregator(Aggregator agg) {
        // do nothing
    }

    public String getEventName() {
        return EVENT_NAME;
    }

}
