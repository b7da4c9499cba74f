/*
 * A solar exclusion limit: the angle from the sun inside which the sensor sees nothing, named
 * 'Default_SolarEx' when no name is set.
 */
package com.dravimex.scenario.configuration.jastro.sensor.limit

import com.dravimex.scenario.utilities.jastro.Constants

import groovy.xml.MarkupBuilder

class SolarExclusion extends SensorLimit {
    Double exclusionAngle = 0.0

    @Override
    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        builder.SensorLimit(name: name ?: 'Default_SolarEx') {
            sensor_type(SensorLimit.Type.SOLAR_EXCLUSION_LIMIT.value)
            sensorParam(doublevalue: exclusionAngle, name: Constants.EXCLUSION_ANGLE_NAME)
            limit_configuration_params()
        }
        builder
    }
}
