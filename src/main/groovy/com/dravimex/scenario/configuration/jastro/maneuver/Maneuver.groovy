/*
 * A planned maneuver of a space vehicle; SpaceVehicle keeps a list of them.
 */
package com.dravimex.scenario.configuration.jastro.maneuver

class Maneuver {
}
