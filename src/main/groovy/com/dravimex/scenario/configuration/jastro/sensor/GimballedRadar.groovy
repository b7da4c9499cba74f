/*
 * Defines a gimballed sensor whose type is set to radar when constructed.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType

class GimballedRadar implements GimballedSensor {

    GimballedRadar() {
        sensorType = SensorType.Radar
    }

}
