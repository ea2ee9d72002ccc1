/*
 * Stand-in for the application server's statistics service: creates statistics groups and
 * instances from their templates, XML files on the class path (context class loader) whose
 * CountStatistic, TimeStatistic and AverageStatistic elements each define one statistic by its
 * ID and name attributes. The service is always enabled; values are kept in memory.
 */
package com.ibm.wsspi.pmi.factory;

import com.ibm.wsspi.pmi.stat.SPIAverageStatistic;
import com.ibm.wsspi.pmi.stat.SPICountStatistic;
import com.ibm.wsspi.pmi.stat.SPIStatistic;
import com.ibm.wsspi.pmi.stat.SPITimeStatistic;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Statistics here live only in memory and nothing is registered with the server's PMI tree or any
 * MBean. The name, group, MBean and listener arguments are therefore ignored. The service and
 * every statistic report themselves enabled whatever the server's PMI setting is.
 */
public class StatsFactory {

    public static boolean isPMIEnabled() {
        return true;
    }

    public static StatsGroup createStatsGroup(String name, String template, ObjectName mBean) throws Exception {
        readTemplate(template);
        return new StatsGroup();
    }

    /** listener: the component's handler of statistic actions, unused here. */
    public static StatsInstance createStatsInstance(String name, String template, StatsGroup group,
            ObjectName mBean, Object listener) throws Exception {
        return new StatsInstance(readTemplate(template));
    }

    private static Map<Integer, SPIStatistic> readTemplate(String template) throws Exception {
        Map<Integer, SPIStatistic> statistics = new HashMap<Integer, SPIStatistic>();
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(template);
        if (in == null) {
            throw new FileNotFoundException("No statistics template " + template);
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element e = (Element) n;
                String type = e.getTagName();
                String statName = e.getAttribute("name");
                SPIStatistic stat = type.equals("CountStatistic") ? new Count(statName)
                        : type.equals("TimeStatistic") ? new Time(statName)
                        : type.equals("AverageStatistic") ? new Average(statName) : null;
                if (stat != null) {
                    statistics.put(Integer.valueOf(e.getAttribute("ID")), stat);
                }
            }
        } finally {
            in.close();
        }
        return statistics;
    }

    private static class Count implements SPICountStatistic {
        private final String name;
        private long count;

        Count(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return true;
        }

        public synchronized void setCount(long count) {
            this.count = count;
        }

        public synchronized long getCount() {
            return count;
        }
    }

    private static class Average implements SPIAverageStatistic {
        private final String name;
        private long count;
        private long total;

        Average(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return true;
        }

        public synchronized void add(long value) {
            count++;
            total += value;
        }

        public synchronized long getCount() {
            return count;
        }

        public synchronized long getTotal() {
            return total;
        }

        public synchronized void reset() {
            count = 0;
            total = 0;
        }
    }

    /**
     * Time here keeps only a count and a total, like Average. The server's time statistic, like
     * the JSR 77 TimeStatistic, also tracks minimum and maximum times.
     */
    private static class Time extends Average implements SPITimeStatistic {
        Time(String name) {
            super(name);
        }
    }
}
