/*
 * Holds an ordered list of TLE entries built from a parsed map and writes them into trajectory and
 * simulation XML through a MarkupBuilder. updateFromMap fills tleList, and the trajectory writer
 * joins that list into one text element. The two flags are used only by the simulation writer.
 * Each writer returns the builder it was given, so calls can be chained.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.xml.MarkupBuilder
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class TleSequence implements Orbit {
    private static final Logger logger = LogManager.getLogger(TleSequence.class)

    List<Tle> tleList = []

    boolean propagated = false

    boolean maneuverable = false

    @Override
    MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder) {
        builder.orbit_type { mkp.yield(Orbit.Type.TLE) }
        builder.orbit_frame { mkp.yield(Orbit.Frame.J2000) }
        // each TLE is written on its own CRLF-separated lines
        builder.two_line_element_data { mkp.yield(tleList.join("\r\n")) }
        builder
    }

    @Override
    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        // updateFromMap never sets propagated, so it keeps its default unless assigned directly.
        builder.isRuntimePropagated { mkp.yield(propagated) }
        builder.isRuntimeManeuverable { mkp.yield(maneuverable) }
        builder
    }

    void updateFromMap(Map tleSeqMap) {
        // A null or empty map leaves the object unchanged.
        if (tleSeqMap) {
            if (!tleSeqMap.seq) {
                String errorMessage = 'TleSequence missing one or more: "seq"'
                logger.error(errorMessage)
                throw new IllegalArgumentException(errorMessage)
            }
            // Entries are appended to any existing list, so repeated calls accumulate. The first
            // bad entry stops the loop, and entries added before it stay in tleList.
            tleSeqMap.seq.eachWithIndex { tleMap, index ->
                try {
                    Tle tle = new Tle()
                    tle.updateFromMap(tleMap)
                    tleList << tle
                } catch (Exception e) {
                    //TODO: make richer exception with dedicated variables
                    String errorMessage = "Malformed tle in tleSequence at index: ${index}"
                    logger.error(errorMessage)
                    throw new IllegalArgumentException(errorMessage, e)
                }
            }
            // Groovy truth means a missing or false value keeps the current flag, so the map can
            // only turn it on. For example, current true with map false stays true.
            maneuverable = tleSeqMap.maneuverable ?: maneuverable
        }
    }
}
