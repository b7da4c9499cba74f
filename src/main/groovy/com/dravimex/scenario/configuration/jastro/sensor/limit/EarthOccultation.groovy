/*
 * Writes an earth occultation sensor limit as a SensorLimit XML element, named 'Default_EarthOcc'
 * when no name is set, with an empty parameters element.
 */
package com.dravimex.scenario.configuration.jastro.sensor.limit

import groovy.xml.MarkupBuilder

class EarthOccultation extends SensorLimit {
    @Override
    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        builder.SensorLimit(name: name ?: 'Default_EarthOcc') {
            sensor_type(SensorLimit.Type.EARTH_OCCULTATION_LIMIT.value)
            limit_configuration_params()
        }
        return builder
    }
}
