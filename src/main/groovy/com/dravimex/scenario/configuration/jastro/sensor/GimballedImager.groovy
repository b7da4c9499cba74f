/*
 * Models a gimballed imager fixed to the body frame, with angular rate and acceleration limits
 * emitted as key=value pairs.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType

/**
 * This class implements a gimballed imager as a derivative of an Imager.
 */
class GimballedImager implements Imager {
    Double maximumAngularRate = 5.0
    Double maximumAngularAcceleration = 10.0

    GimballedImager() {
        sensorType = SensorType.GimballedImager
        sensorFrame = SensorFrame.BODY
    }

    /**
     * Reads the fields on each call, so values set after construction are included.
     */
    String getSensorConfigurationParameters() {
        return "angularRateMax_DegPerSec=${maximumAngularRate}, " +
                "angularAccelerationMax_DegPerSec=${maximumAngularAcceleration}"
    }
}
