/*
 * A space vehicle with the sensors mounted on it.
 */
package com.dravimex.scenario.configuration.jastro

class SpaceBasedSensorSystem implements SpaceVehicle, SensorSystem {
}
