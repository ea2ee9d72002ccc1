package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.aggregator.AggregatorFactory;

/**
 * Registered by AggregatorManager for configured events without their own aggregator. Its event
 * name is not used as a map key there.
 */
public class DefaultAggreagtorFactory implements AggregatorFactory {

	public Aggregator getAggregator() {
		return new DefaultAggregatorImpl();
	}

	public String getEventName() {
		return "Default";
	}

	public void setAggregator(Aggregator agg) {
		
		// nothing to keep, a new aggregator is created on every request.
		
	}

}
