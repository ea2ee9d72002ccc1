package com.ibm.wkplc.presence.aggregators.presence;

import java.util.Collection;

/**
 * Implementations are handed out and taken back through the PresenceValidatorFactory pool.
 */
public interface PresenceValidator {


    /**
     * Validates the collection of segments
     * @param segments
     * @return true if the document is valid
     */
    boolean validateSegments(Collection segments);

}
