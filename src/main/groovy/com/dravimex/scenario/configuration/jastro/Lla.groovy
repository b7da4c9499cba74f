/*
 * Writes a fixed ground position as XML, tagging it as terrestrial in ITRF2008 with its three
 * coordinates, and marks it as not propagated or maneuverable at runtime.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.xml.MarkupBuilder

/**
 * This class defines an Latitude, Longitude, Altitude position to the Scenario specific parameters.
 */
class Lla implements Orbit {
    /**
     * Unset coordinates stay 0.0 and are still written.
     */
    double latitude  = 0.0
    double longitude = 0.0
    double altitude  = 0.0

    MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder) {
        builder.orbit_type  { mkp.yield(Orbit.Type.TERRESTRIAL) }
        builder.orbit_frame { mkp.yield(Orbit.Frame.ITRF2008) }

        builder.orbit_lat  { mkp.yield(latitude) }
        builder.orbit_long { mkp.yield(longitude) }
        builder.orbit_alt  { mkp.yield(altitude) }

        // Returns the builder it was given so callers can chain further elements.
        builder
    }

    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        builder.isRuntimePropagated   { mkp.yield(false) }
        builder.isRuntimeManeuverable { mkp.yield(false) }

        builder
    }
}
