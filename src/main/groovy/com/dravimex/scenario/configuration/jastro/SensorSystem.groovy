/*
 * Gives implementing classes slew rate and acceleration limits, defaulting to 5.0 and 10.0.
 */
package com.dravimex.scenario.configuration.jastro

trait SensorSystem {

    Float maximumSlewRate = 5.0
    Float maximumSlewAcceleration = 10.0

}
