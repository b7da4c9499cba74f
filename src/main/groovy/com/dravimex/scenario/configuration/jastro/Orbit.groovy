/*
 * An orbit (or fixed position) of a vehicle, written into the scenario's trajectory file and into
 * the vehicle's element of the simulation file.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.xml.MarkupBuilder

interface Orbit {
    enum Type { TERRESTRIAL, CARTESIAN, TLE, KEPLERIAN, STK_Ephemeris }

    enum Frame { ITRF2008, J2000 }

    MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder)

    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder)
}
