/*
 * Fixes the sensor type to Imaging and the sensor frame to J2000 at construction.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType

class Imaging extends GimballedImager {
    Imaging() {
        sensorType = SensorType.Imaging
        sensorFrame = SensorFrame.J2000
    }
}
