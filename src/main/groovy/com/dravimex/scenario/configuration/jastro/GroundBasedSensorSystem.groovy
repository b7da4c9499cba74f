/*
 * A ground vehicle (at a fixed Lla position) with the sensors mounted on it.
 */
package com.dravimex.scenario.configuration.jastro

class GroundBasedSensorSystem implements Vehicle, SensorSystem {
}
