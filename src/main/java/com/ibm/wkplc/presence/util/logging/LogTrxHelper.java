package com.ibm.wkplc.presence.util.logging;

/**
 * 
 * Transaction logging help class
 * Transaction id should be set for logging
 * 
 */
public class LogTrxHelper {
    /**
     * One transaction id per thread; it stays set on that thread until it is set again.
     */
    private static ThreadLocal _trxId = new ThreadLocal();

    /**
     * @return String return current transaction id
     */
    public static String getTrxId() {
        return (String) _trxId.get();
    }

    /**
     * @param val
     *            set current transaction Id
     */
    public static void setTrxId(String val) {
        _trxId.set(val);
    }
}
