/*
 * Gives a sensor angular rate and acceleration limits, defaulting to 5 and 10, rendered as one
 * comma-separated key=value parameter string.
 */
package com.dravimex.scenario.configuration.jastro.sensor

trait GimballedSensor extends Sensor {
    Float maximumAngularRate = 5.0
    Float maximumAngularAcceleration = 10.0

    String getSensorConfigurationParameters() {
        return "angularRateMax_DegPerSec=$maximumAngularRate, angularAccelerationMax_DegPerSec=$maximumAngularAcceleration"
    }
}
