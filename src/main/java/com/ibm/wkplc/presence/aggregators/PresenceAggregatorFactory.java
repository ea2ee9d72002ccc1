package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.aggregator.AggregatorFactory;

public class PresenceAggregatorFactory  implements AggregatorFactory {

    /**
     * Aggregator can provide capabilities regarding supported event.
     */
    public static final String DEFAULT_EVENT_NAME = "presence";


    public Aggregator getAggregator() {

        // A new aggregator is built on every call. setAggregator ignores instances handed back, so
        // nothing is pooled.
        return new PresenceAggregator( );

    }

    /**
     * void method , used for cases that specific implementation want to use Aggregator instance.
     * @param agg
     */
    public void setAggregator(Aggregator agg){

        // nothing to do.

    }


    /**
     * return the event that this Aggregator knows how to interact with.
     * @return String represents Aggregator's event.
     */
    public String getEventName () {

        // Has the same value as PresenceAggregator.DEFAULT_EVENT_NAME. PresenceNDCfg registers
        // under this name, so both must stay equal.
        return DEFAULT_EVENT_NAME;

    }

}
