/*
 * A field-of-view limit: azimuth and elevation bounds in degrees and a maximum range, named
 * 'Default_FOV' when no name is set.
 */
package com.dravimex.scenario.configuration.jastro.sensor.limit

import com.dravimex.scenario.utilities.jastro.Constants

import groovy.xml.MarkupBuilder

/**
 * All five bounds default to 0.0, so an unset limit is written with zeros rather than left out.
 */
class Fov extends SensorLimit {
    Double minAzimuth = 0.0
    Double maxAzimuth = 0.0
    Double minElevation = 0.0
    Double maxElevation = 0.0
    Double maxRange = 0.0

    @Override
    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        // The parameters are written maximum before minimum for azimuth and then elevation,
        // followed by the range. Each one is a sensorParam whose doublevalue attribute is the
        // number and whose name comes from Constants. The final limit_configuration_params element
        // is always empty.
        builder.SensorLimit(name: name ?: 'Default_FOV') {
            // The type text comes from the SensorLimit.Type enum, so the string 'SensorFovLimit'
            // is written.
            sensor_type(SensorLimit.Type.SENSOR_FOV_LIMIT.value)
            sensorParam(doublevalue: maxAzimuth, name: Constants.MAX_AZIMUTH_FOV_NAME)
            sensorParam(doublevalue: minAzimuth, name: Constants.MIN_AZIMUTH_FOV_NAME)
            sensorParam(doublevalue: maxElevation, name: Constants.MAX_ELEVATION_FOV_NAME)
            sensorParam(doublevalue: minElevation, name: Constants.MIN_ELEVATION_FOV_NAME)
            sensorParam(doublevalue: maxRange, name: Constants.MAX_RANGE_NAME)
            limit_configuration_params()
        }
        builder
    }
}
