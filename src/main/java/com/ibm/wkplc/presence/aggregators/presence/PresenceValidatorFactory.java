package com.ibm.wkplc.presence.aggregators.presence;

import java.util.List;
import java.util.Vector;

/**
 * This class is PresenceValidatorFactory. Every time that presence validator is required, client
 * will get it from this class instead of creating a new one. The validators are kept in a pool.
 * 
 */
public class PresenceValidatorFactory {
    /**
     * Created when the class loads. The constructor fills the pool, so creating the validators
     * happens before the first getInstance returns.
     */
    final private static PresenceValidatorFactory _instance = new PresenceValidatorFactory();

    private List _pool = null;

    /**
     * Creates the presence validators and pools them in a list for distribution
     * 
     */
    private void init() {
        // Pool size comes from system property "rn", default 10. A non-numeric value keeps 10;
        // zero or a negative number leaves the pool empty.
        String numberStr = System.getProperty("rn"); //$NON-NLS-1$
        int number = 10;
        if ( numberStr != null ) {
            try {
                number = Integer.valueOf(numberStr).intValue();
            } catch ( NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        for ( int i = 0; i < number; i++ ) {
            returnPresenceValidator(new PresenceValidatorImpl());
        }

    }

    /**
     * Private Ctor.
     * 
     * 
     */
    private PresenceValidatorFactory() {
        // The list must exist before init adds validators to it.
        _pool = new Vector();
        init();
    }

    /**
     * Returns a singleton instance of the class.
     * 
     * @return a singleton instance of the class.
     */
    public static PresenceValidatorFactory getInstance() {
        return _instance;
    }

    /**
     * Returns an instance of presence validator object, If the pool is empty a new instance is
     * created,
     * 
     * @return an instance of presence validator object
     */
    synchronized public PresenceValidator getPresenceValidator() {
        PresenceValidator p = null;

        // An empty pool never blocks the caller; a new validator is created instead.
        if ( _pool.isEmpty() ) {
            p = new PresenceValidatorImpl();
        } else {
            // Takes from the end, so the most recently returned validator is reused first.
            p = (PresenceValidator) _pool.remove(_pool.size() - 1);
        }
        return p;
    }

    /**
     * This method returns a used presence validator instance back to pool
     * 
     * @param p
     *            presence validator instance
     * @return true if successful
     */
    public boolean returnPresenceValidator(PresenceValidator p) {
        // Vector.add synchronizes on its own, so no method lock is needed here.
        return _pool.add(p);
    }
}
