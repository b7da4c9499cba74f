/*
 * A limit on what a sensor can see, written as a SensorLimit element of the sensor.
 */
package com.dravimex.scenario.configuration.jastro.sensor.limit

import groovy.xml.MarkupBuilder

abstract class SensorLimit {
    enum Type {
        SENSOR_FOV_LIMIT('SensorFovLimit'),
        SOLAR_EXCLUSION_LIMIT('SolarExclusionLimit'),
        EARTH_OCCULTATION_LIMIT('EarthOccultationLimit'),
        TERRESTRIAL_ENTITY_EXCLUSION_LIMIT('TerrestrialEntityExclusionLimit')

        final String value

        Type(String value) {
            this.value = value
        }
    }

    String name

    abstract MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder)
}
