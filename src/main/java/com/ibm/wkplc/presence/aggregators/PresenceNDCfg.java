/*
 * Builds a natural decomposition for presence documents and registers it with the shared manager
 * under the "presence" event and the PIDF content type, using XPaths that rely on the prefixes
 * mapped just before them.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.xml.engine.NaturalDecomposition;
import com.ibm.workplace.presence.xml.engine.NaturalDecompositionManager;
import com.ibm.workplace.presence.xml.util.NamaspaceHandlerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration natural decomposition for presence documents.
 */
public  final class PresenceNDCfg {

    /**
     * Register for presence document.
     */
    public static void registerPresenceCFG () {
        Map presenceNS = new HashMap ();

        // The "p" and "dm" prefixes defined here are the ones the XPath keys below use.
        presenceNS.put("p",  "urn:ietf:params:xml:ns:pidf");
        presenceNS.put("dm",  "urn:ietf:params:xml:ns:pidf:data-model");

        Map xpaths = new HashMap ();

        // Only tuples map to "@id"; every other path maps to null.
        xpaths.put("/p:presence/p:tuple" , "@id");
        xpaths.put("/p:presence/p:note" , null);             // root child
        xpaths.put("/p:presence/dm:device" , null);          // device
        xpaths.put("/p:presence/dm:person" , null);          // person
        xpaths.put("/p:presence/dm:service" , null);          // service

        NaturalDecomposition presenceND = new
           NaturalDecomposition(PresenceAggregatorFactory.DEFAULT_EVENT_NAME
                                        , xpaths
                                , new NamaspaceHandlerImpl(presenceNS));
        // Keyed by the same content type that PresenceAggregator uses as its default.
        NaturalDecompositionManager.getInstance().
            registerNewND(PresenceAggregatorFactory.DEFAULT_EVENT_NAME,
                          PresenceAggregator.PIDF_CONTENT_TYPE, presenceND);

    }


}
