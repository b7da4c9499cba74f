/*
 * Sets up a proximity assessment sensor with the RSW sensor frame and with its model definition
 * left null.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType

class ProximityAssessment implements Sensor {
    /** Instantiates a new Proximity Assessment sensor. */
    ProximityAssessment() {
        sensorType = SensorType.ProximityAssessment
        sensorFrame = SensorFrame.RSW
        modelDefinition = null
    }
}
