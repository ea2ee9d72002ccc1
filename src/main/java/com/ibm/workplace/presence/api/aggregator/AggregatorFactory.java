package com.ibm.workplace.presence.api.aggregator;

/**
 * Hands out the aggregators of one event package. Classes named in the aggregator configuration
 * implement it and have a public no-argument constructor.
 */
public interface AggregatorFactory
{
    public Aggregator getAggregator();

    /**
     * Takes back an aggregator after use.
     */
    public void setAggregator(Aggregator agg);

    /**
     * @return the event package of the aggregators
     */
    public String getEventName();
}
