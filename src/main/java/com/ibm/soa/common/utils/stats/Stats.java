/*
 * Publishes application metrics to the WebSphere PMI framework. A shared Hashtable, fetched
 * reflectively from StatsCache, holds one StatsGroup under GROUP_NAME and one StatsInstance per
 * component name. initialize and getStatsInstance create these lazily from XML templates while
 * holding a lock on that table. Each publish and reset method finds the component's instance and
 * fetches the statistic by metric ID. It updates that statistic only if it has the expected SPI
 * type and is enabled, then traces the outcome.
 */
package com.ibm.soa.common.utils.stats;

import com.ibm.soa.common.utils.TraceLogger;
import com.ibm.wsspi.pmi.factory.StatsFactory;
import com.ibm.wsspi.pmi.factory.StatsGroup;
import com.ibm.wsspi.pmi.factory.StatsInstance;
import com.ibm.wsspi.pmi.stat.SPIAverageStatistic;
import com.ibm.wsspi.pmi.stat.SPICountStatistic;
import com.ibm.wsspi.pmi.stat.SPIStatistic;
import com.ibm.wsspi.pmi.stat.SPITimeStatistic;

import java.lang.reflect.Method;
import java.util.Hashtable;

public final class Stats {
	private static boolean traceit = true;
    /**
     * statsClass is still null at this point in class initialization, so classForName loads Stats
     * by name and stores it there; statsClass has no initializer of its own, so that value is
     * kept.
     */
    private static final TraceLogger logger = TraceLogger.getLogger(Stats.statsClass == null ? (Stats.statsClass = classForName("com.ibm.soa.common.utils.stats.Stats")) : Stats.statsClass );

    private static String GROUP_NAME = "IMS";
    private static String TEMPLATE = "com/ibm/soa/common/utils/stats/Stats";
    /**
     * Runs after the fields above are set; getInstance finds instCache still null and fills it
     * from StatsCache, so every user of that class shares one table.
     */
    private static Hashtable instCache = getInstance();

    /**
     * Creates a component's instance before its first publish; later calls for the same component
     * find it in the cache and do nothing. Failures are logged, not thrown.
     */
    public static void initialize( String componentName ){
        try {
            synchronized (instCache) {
            	StatsInstance inst = (StatsInstance) instCache.get(componentName);
                if ( null == inst) { //not found create a new one 
                	StatsGroup imsGroup = (StatsGroup) instCache.get(GROUP_NAME);
                	if ( null == imsGroup) { //not found create a new one 
    	                // The group is built once from the base template
    	                // com/ibm/soa/common/utils/stats/Stats.xml and is reused for every
    	                // component.
    	                imsGroup = StatsFactory.createStatsGroup(GROUP_NAME, TEMPLATE+".xml", null);
    	                instCache.put( GROUP_NAME, imsGroup );
    	            }
                	// Each component has its own template, so component "Foo" uses
                	// com/ibm/soa/common/utils/stats/StatsFoo.xml.
                	inst = StatsFactory.createStatsInstance(componentName, (TEMPLATE+componentName)+".xml", imsGroup, null, null);
                	instCache.put( componentName, inst );
                }
            }
        } catch (Exception e) {
        	logger.logException("initialize", e);
        }
    }
    /**
     * Creates the instance lazily, as initialize does, but returns it only when its
     * instrumentation level is non-zero. A level of 0, or any exception, which is swallowed, gives
     * null, and callers then skip the update.
     */
    private static StatsInstance getStatsInstance(String componentName){
        try {
            synchronized (instCache) {
				String[] path = new String[] { GROUP_NAME, componentName };
				StatsInstance inst = (StatsInstance) instCache.get(componentName);
                if ( null == inst) { //not found create a new one 
                	StatsGroup imsGroup = (StatsGroup) instCache.get(GROUP_NAME);
                	if ( null == imsGroup) { //not found create a new one 
    	                imsGroup = StatsFactory.createStatsGroup(GROUP_NAME, TEMPLATE+".xml", null);
    	                instCache.put( GROUP_NAME, imsGroup );
    	            }
                	inst = StatsFactory.createStatsInstance(componentName, (TEMPLATE+componentName)+".xml", imsGroup, null, null);
                	instCache.put( componentName, inst );
                }
                if ( inst.getInstrumentationLevel() != 0 ) {
                    return inst;
                }
            }
        } catch (Exception e) {
			
        }
        return null;
    }

    /**
     * Finds StatsCache by name at runtime and calls its static getInstance with no arguments. If
     * the class or method can't be reached, the error is traced and logged and null is returned.
     */
    private static Hashtable getInstance() {
        if (instCache == null) {
            try {
                Class cls = Class.forName("com.ibm.soa.common.utils.stats.StatsCache");
                Method mThd = cls.getMethod("getInstance",null);
                instCache = (Hashtable) mThd.invoke(null,null);
            } catch (Exception e) {
                logger.trace(3, "getInstance", "The reservation singleton jar is not propertly installed into the WebSphere classpath");
                logger.logException("getCache", e);
            }
         }
         return instCache;
    }

    /** metrics of type CountStatistic */
    public static void publishCountStat( String componentName, int metricID, long count ){
    	// These defaults appear in the trace when PMI is off, the instance is null, or the
    	// statistic is absent or of another type.
    	String metricName	= "<NotFound>";
		boolean enabled		= false;
		SPIStatistic stat = null;
        if ( StatsFactory.isPMIEnabled() ) {
	        StatsInstance inst = getStatsInstance( componentName );
            if ( inst != null ) {
                stat = inst.getStatistic( metricID );
                // The metric ID must map to a CountStatistic; a statistic of any other type is
                // left untouched.
                if ( stat != null && stat instanceof SPICountStatistic ) {
					metricName = stat.getName();
                    if ( stat.isEnabled() ) {
						// setCount replaces the stored value instead of adding to it, so the
						// published value is count itself, not a running sum.
						enabled = true;
                        ((SPICountStatistic)stat).setCount( count );
                    }
                }
            }
        }
		// The trace is written whether or not the statistic was updated, at level 2, and only
		// while traceit is true.
		if ( traceit && logger.isLoggingEnabled(2) ){
			logger.log(2, "publishCountStat", 
				"Component:"	+ componentName	+
				" metric:"		+ metricID		+
				"metricName:"	+ metricName	+
				" enabled:"		+ enabled		+
				" count:"		+ count			+
				" stat:"		+ stat
			);
		}
		
    }
    
    /** metrics of type TimeStatistic */
    public static void publishTimeStat(String componentName, int metricID, long timeValue){
    	String metricName	= "<NotFound>";
		boolean enabled		= false;
		SPIStatistic stat = null;
        if ( StatsFactory.isPMIEnabled() ) {
	        StatsInstance inst = getStatsInstance( componentName );
            if ( inst != null ) {
                stat = inst.getStatistic( metricID );
                if ( stat != null && stat instanceof SPITimeStatistic ) {
					metricName = stat.getName();
                    // Each timeValue is added as one sample, unlike publishCountStat, which
                    // overwrites.
                    if ( stat.isEnabled() ) {
						enabled = true;
                        ((SPITimeStatistic)stat).add( timeValue );
                    }
                }
            }
        }
		if ( traceit && logger.isLoggingEnabled(2) ){
			logger.log(2, "publishTimeStat", 
				"Component:"	+ componentName	+
				" metric:"		+ metricID		+
				" metricName:"	+ metricName	+
				" enabled:"		+ enabled		+
				" time:"		+ timeValue		+
				" stat:"		+ stat
			);
		}
    }

    /** metrics of type TimeStatistic */
    public static void resetTimeStat(String componentName, int metricID){
    	String metricName	= "<NotFound>";
		boolean enabled		= false;
		SPIStatistic stat = null;
        if ( StatsFactory.isPMIEnabled() ) {
	        StatsInstance inst = getStatsInstance( componentName );
            if ( inst != null ) {
                stat = inst.getStatistic( metricID );
                if ( stat != null && stat instanceof SPITimeStatistic ) {
					metricName = stat.getName();
                    // reset is applied only to an enabled TimeStatistic; a disabled one keeps its
                    // data.
                    if ( stat.isEnabled() ) {
						enabled = true;
                        ((SPITimeStatistic)stat).reset();
                    }
                }
            }
        }
		if ( traceit && logger.isLoggingEnabled(2) ){
			logger.log(2, "resetTimeStat", 
				"Component:"	+ componentName	+
				" metric:"		+ metricID		+
				" metricName:"	+ metricName	+
				" enabled:"		+ enabled		+
				" stat:"		+ stat
			);
		}
    }

    /** metrics of type AverageStatistic */
    public static void publishAverageStat(String componentName, int metricID, long countValue){
    	String metricName	= "<NotFound>";
		boolean enabled		= false;
		SPIStatistic stat = null;
        if ( StatsFactory.isPMIEnabled() ) {
	        StatsInstance inst = getStatsInstance( componentName );
            if ( inst != null ) {
                stat = inst.getStatistic( metricID );
                // countValue is added as one sample to an AverageStatistic; the type check skips
                // other kinds of statistic with this ID.
                if ( stat != null && stat instanceof SPIAverageStatistic ) {
					metricName = stat.getName();
                    if ( stat.isEnabled() ) {
						enabled = true;
                        ((SPIAverageStatistic)stat).add( countValue );
                    }
                }
            }
        }
		if ( traceit && logger.isLoggingEnabled(2) ){
			logger.log(2, "publishAverageStat", 
				"Component:"	+ componentName	+
				" metric:"		+ metricID		+
				" metricName:"	+ metricName	+
				" enabled:"		+ enabled		+
				" count:"		+ countValue	+
				" stat "		+ stat
			);
		}
    }

    /** metrics of type AverageStatistic */
    public static void resetAverageStat(String componentName, int metricID){
    	String metricName	= "<NotFound>";
		boolean enabled		= false;
		SPIStatistic stat = null;
        if ( StatsFactory.isPMIEnabled() ) {
	        StatsInstance inst = getStatsInstance( componentName );
            if ( inst != null ) {
                stat = inst.getStatistic( metricID );
                if ( stat != null && stat instanceof SPIAverageStatistic ) {
					metricName = stat.getName();
                    // Only an enabled AverageStatistic is reset, the same check that resetTimeStat
                    // makes.
                    if ( stat.isEnabled() ) {
						enabled = true;
                        ((SPIAverageStatistic)stat).reset();
                    }
                }
            }
        }
		if ( traceit && logger.isLoggingEnabled(2) ){
			logger.log(2, "resetAverageStat", 
				"Component:"	+ componentName	+
				" metric:"		+ metricID		+
				" metricName:"	+ metricName	+
				" enabled:"		+ enabled		+
				" stat:"		+ stat
			);
		}
    }

	/**
	 * Holds the Class object for Stats once the logger initializer has loaded it.
	 */
	static Class statsClass;

	/** * Returns a Class object for the named class.
     * @param className the name of the requested class.
     * @return the <tt>Class</tt> object for the named class.
     * @throws java.lang.NoClassDefFoundError if the class could not be loaded.
     */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into an error so this method can be called from
        // a field initializer.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
