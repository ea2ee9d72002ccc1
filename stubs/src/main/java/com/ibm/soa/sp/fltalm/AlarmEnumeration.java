/*
 * Stand-in for com.ibm.soa.sp.fltalm.AlarmEnumeration, the severities of the fault-alarm service.
 */
package com.ibm.soa.sp.fltalm;

public class AlarmEnumeration {

    public static final AlarmEnumeration Higher = new AlarmEnumeration("Higher");
    public static final AlarmEnumeration Medium = new AlarmEnumeration("Medium");

    private final String _name;

    private AlarmEnumeration(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
