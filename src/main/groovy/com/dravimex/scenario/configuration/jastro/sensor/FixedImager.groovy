/*
 * Implements Imager with a constructor that presets the sensor type to FixedImager and the sensor
 * frame to BODY.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType

class FixedImager implements Imager {

    FixedImager() {
        // defaults for the trait properties
        sensorType = SensorType.FixedImager
        sensorFrame = SensorFrame.BODY
    }

}
