/*
 * A thruster that can be pointed, with its rate, thrust and mass-flow limits.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType

/**
 * The sensor type and frame are fixed by the constructor. The limits default to 0.0 and
 * thrusterType to an empty string.
 */
class PointableThruster implements Sensor {
    Double angularRateMax = 0.0
    Double angularAccelerationMax = 0.0
    Double massFlowRateMax = 0.0
    Double thrustMax = 0.0
    String thrusterType = ''

    /**
     * sensorType and sensorFrame belong to the Sensor trait. They are set here so that every new
     * instance is typed PointableThruster in the BODY frame.
     */
    PointableThruster() {
        sensorType = SensorType.PointableThruster
        sensorFrame = SensorFrame.BODY
    }

    /**
     * Builds a single comma-separated key=value string whose key names carry the units, for
     * example "thrustMax_N=5.0".
     */
    String getSensorConfigurationParameters() {
        "thrusterType=${thrusterType}, thrustMax_N=${thrustMax}, massFlowRateMax_KgPerSec=${massFlowRateMax}, " +
                "angularRateMax_DegPerSec=${angularRateMax}, angularAccelerationMax_DegPerSec=${angularAccelerationMax}"
    }
}
