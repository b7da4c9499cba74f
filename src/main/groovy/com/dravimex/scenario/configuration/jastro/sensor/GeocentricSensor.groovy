/*
 * Sets up a geocentric sensor in the J2000 frame, which declares no sensor limits when written
 * into simulation markup.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType
import groovy.xml.MarkupBuilder

class GeocentricSensor implements Sensor {

    GeocentricSensor() {
        sensorType = SensorType.Geocentric
        sensorFrame = SensorFrame.J2000
    }

    @Override
    MarkupBuilder addAllSensorLimitsToSimulationMarkupBuilder(MarkupBuilder simulationMarkupBuilder) {

        // A null argument writes an empty AllSensorLimits element; the same builder is returned so
        // callers can keep chaining.
        simulationMarkupBuilder.AllSensorLimits(null)
        simulationMarkupBuilder
    }
}
