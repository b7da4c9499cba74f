/*
 * A vehicle of one domain: its name, orbit (or fixed position) and sensors, written as a vehicle
 * element of the simulation file. Ground vehicles keep the ground propagator; SpaceVehicle
 * overrides it.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.configuration.jastro.sensor.Sensor
import com.dravimex.scenario.utilities.jastro.Constants

import groovy.xml.MarkupBuilder

trait Vehicle {
    String name
    String fixedName
    Domain domain
    ScenarioConfiguration scenarioConfiguration
    Orbit orbit
    List<Sensor> sensors = []

    String getPropagator() {
        Constants.GROUND_BASED_PROPAGATOR
    }

    String getIntegrator() {
        Constants.GROUND_BASED_INTEGRATOR
    }

    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder, String trajectoryFile) {
        builder.vehicle(fixedName: fixedName, name: name) {
            propagator(getPropagator())
            integrator(getIntegrator())
            trajectory_file(trajectoryFile)
            if (this instanceof SpaceVehicle) {
                satellite_number(satNum)
                attitude_propagator(name: attitudePropagatorName, type: attitudePropagatorDropinType)
            }
            orbit.addToSimulationMarkupBuilder(builder)
            sensors.each { it.addToSimulationMarkupBuilder(builder) }
        }
        builder
    }
}
