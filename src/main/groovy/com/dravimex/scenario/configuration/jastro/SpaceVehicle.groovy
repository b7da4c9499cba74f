/*
 * Gives mixing-in vehicles space-based defaults: fixed propagator and integrator names from
 * Constants, a default commandable attitude propagator type, an empty maneuver list and a
 * length-checked satellite-number setter. The attitude propagator name is derived from the
 * vehicle's domain name, so domain must be set before it is read.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.configuration.jastro.maneuver.Maneuver
import com.dravimex.scenario.utilities.jastro.Constants

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

trait SpaceVehicle implements Vehicle {
    private static final Logger logger = LogManager.getLogger(SpaceVehicle)

    String satNum
    String attitudePropagatorDropinType = "jastro.attitude.CommandableAttitudePropagator"
    String attitudePropagatorParameters
    String attitudeControllers
    List<Maneuver> maneuvers = []
    
    String getPropagator() {
        return Constants.SPACE_BASED_PROPAGATOR
    }
    
    String getIntegrator() {
        return Constants.SPACE_BASED_INTEGRATOR
    }
    
    // Rejects satellite numbers whose length differs from Constants.SAT_NUM_LENGTH
    void setSatelliteNumber(String satNum) {
        if(satNum.length() != Constants.SAT_NUM_LENGTH) {
            String errorMessage = "satNum must be exactly ${Constants.SAT_NUM_LENGTH} " +
                "characters: satNum.length() = ${satNum?.length()}"
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
        // Only this setter checks the length; assigning satNum directly through its generated
        // property setter skips it.
        this.satNum = satNum
    }

    String getAttitudePropagatorName() {
        // Removes every space, so a domain name "Low Orbit" yields
        // "LowOrbit_CommandableAttitudePropagator".
        return "${domain.name.replaceAll(" ", "")}_CommandableAttitudePropagator"
    }
}
