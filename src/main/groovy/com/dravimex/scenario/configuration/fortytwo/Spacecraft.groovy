/*
 * One spacecraft of the 42 simulation with its orbit propagation, attitude command, slew settings,
 * initial attitude and reference orbit, written as a 42 spacecraft file. update fills it from one
 * entry of the assets list.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.SpacecraftTemplate

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/**
 * Gets its name, attitude sections and reference orbit only through update. Before update runs,
 * orbit is null and name is unset.
 */
class Spacecraft {
    private static final Logger logger = LogManager.getLogger(Spacecraft)

    enum ORB_PROP { FIXED, EULER_HILL, ENCKE, COWELL }

    String name
    String description = ''
    ORB_PROP orbitProp = ORB_PROP.FIXED
    Attitude attitude = new Attitude()
    RampCoastGlide rampCoastGlide = new RampCoastGlide()
    InitialAttitude initialAttitude = new InitialAttitude()
    Orbit orbit

    /**
     * name and an orbit map are checked here. The other sections go to their own update methods.
     * RampCoastGlide.update throws when its section is missing or lacks wc, amax or vmax, so that
     * section is effectively required too. InitialAttitude.update ignores a missing eulerAngles
     * section.
     */
    void update(Map spacecraftMap) {
        if (!(spacecraftMap && spacecraftMap.name && spacecraftMap.orbit instanceof Map)) {
            String errorMessage = 'Spacecraft missing one or more of: "name" "orbit"'
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
        name = spacecraftMap.name
        description = spacecraftMap.description ?: description
        orbitProp = spacecraftMap.orbitProp ?: orbitProp
        attitude.update(spacecraftMap.attitude)
        rampCoastGlide.update(spacecraftMap.rampCoastGlide)
        initialAttitude.update(spacecraftMap.eulerAngles)
        // A new Orbit and Coe are created on every call, replacing any earlier orbit. A missing or
        // empty orbit.coe makes Coe.update throw. A missing orbit center falls back to EARTH.
        orbit = new Orbit(description: spacecraftMap.orbit.description ?: '', center: spacecraftMap.orbit.center ?: Orbit.BODIES.EARTH)
        orbit.coe = new Coe()
        orbit.coe.update(spacecraftMap.orbit.coe)
    }

    /**
     * Only the description, name, orbit propagation and initial attitude block go into the
     * spacecraft file. The attitude, slew settings and orbit are rendered by their own methods.
     */
    String toSc() {
        ConfigFiles.fill(SpacecraftTemplate.sc, [description: description, name: name, orbitProp: orbitProp,
                initialAttitude: initialAttitude.toSc()])
    }
}
