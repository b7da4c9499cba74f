/*
 * A spacecraft's reference orbit: a description, the body it orbits and its elements, written as
 * a 42 orbit file.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.OrbitTemplate

class Orbit {
    enum BODIES { SOL, MERCURY, VENUS, EARTH, LUNA, MARS, JUPITER, SATURN, URANUS, NEPTUNE, PLUTO }

    String description = ''
    BODIES center = BODIES.EARTH
    Coe coe

    String toOrb() {
        ConfigFiles.fill(OrbitTemplate.orb, [description: description, orbitCenter: center, coe: coe.toOrb()])
    }
}
