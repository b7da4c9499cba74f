/*
 * Sets up an IMU-type sensor with a default frame, field of view and range, and describes its
 * field-of-view limit in two places: a Fov object in sensorLimits and an AllSensorLimits element
 * written into a caller's MarkupBuilder. The constructor fills the properties that both
 * addFovLimit and the markup method later read.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType
import com.dravimex.scenario.configuration.jastro.sensor.limit.Fov
import com.dravimex.scenario.utilities.jastro.Constants

import groovy.xml.MarkupBuilder

class ImuSensor implements Sensor {

    // Defaults for the properties provided by the Sensor trait
    ImuSensor() {
        sensorType = SensorType.BasicIMU
        sensorFrame = SensorFrame.J2000
        modelDefinition = null

        azimuthFullFieldOfView = 20.0
        elevationFullFieldOfView = 20.0
        maximumRange = 200.0
    }

    @Override
    void addDefaultLimits() {
        addFovLimit(true)
    }

    void addFovLimit(boolean overrideInstance) {
        if (overrideInstance) {
            // Removing older Fov entries first keeps repeated calls from piling up duplicates;
            // passing false appends another Fov next to any existing one.
            sensorLimits.removeIf { it instanceof Fov }
        }
        // The limit takes the property values current at call time, so set field-of-view and range
        // values before calling.
        sensorLimits << new Fov(minAzimuth: minimumAzimuthFov, maxAzimuth: maximumAzimuthFov, minElevation: minimumElevationFov, maxElevation: maximumElevationFov, maxRange: maximumRange)
    }

    @Override
    MarkupBuilder addAllSensorLimitsToSimulationMarkupBuilder(MarkupBuilder simulationMarkupBuilder) {
        // The element is built from the sensor's own properties, not from sensorLimits, so other
        // limits in that list are not written here.
        simulationMarkupBuilder.AllSensorLimits() {
            SensorLimit(name: defaultFovSensorLimit) {
                sensor_type(defaultFovSensorType)
                sensorParam(doublevalue: maximumAzimuthFov, name: Constants.MAX_AZIMUTH_FOV_NAME)
                sensorParam(doublevalue: minimumAzimuthFov, name: Constants.MIN_AZIMUTH_FOV_NAME)
                sensorParam(doublevalue: maximumElevationFov, name: Constants.MAX_ELEVATION_FOV_NAME)
                sensorParam(doublevalue: minimumElevationFov, name: Constants.MIN_ELEVATION_FOV_NAME)
                sensorParam(doublevalue: maximumRange, name: Constants.MAX_RANGE_NAME)
                limit_configuration_params(limitConfigurationParameters)
            }
        }
        // Returns the same builder that was passed in, so callers can keep writing to it.
        return simulationMarkupBuilder
    }
}
