/*
 * Holds two flags, aero and shadow, that update sets from a map and toInpSim writes into a
 * one-line template as TRUE or FALSE. Both fields start false and stay false until update
 * succeeds, so update must run first for the output to reflect any input.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.ForcesAndTorqueTemplate

import java.util.regex.Pattern

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class ForcesAndTorques {

    private static final Logger logger = LogManager.getLogger(ForcesAndTorques.class)

    Boolean aero = false
    Boolean shadow = false

    void update(Map flagMap) {
        // Groovy truth treats both a null and an empty map as false, so either case logs and
        // throws IllegalArgumentException.
        if(flagMap) {
            // Both keys are required together; a map with only one of them leaves both fields
            // unchanged and throws.
            if(flagMap.containsKey("aero") && flagMap.containsKey("shadow")) {
                aero = flagMap.aero
                shadow = flagMap.shadow
            }
            else {
                def errorMessage = 'ForcesAndTorque missing one or more: "aero" "shadow"'
                logger.error(errorMessage)
                throw new IllegalArgumentException(errorMessage)
            }
        }
        else {
            def errorMessage = 'ForcesAndTorque is missing'
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
    }

    String toInpSim() {
        String content = ForcesAndTorqueTemplate.inpSim

        // Pattern.quote is needed because $, { and } are regex metacharacters, so the placeholder
        // must be matched literally.
        content = content.replaceAll(Pattern.quote('${aero}'), aero ? 'TRUE' : 'FALSE')
        content = content.replaceAll(Pattern.quote('${shadow}'), shadow ? 'TRUE' : 'FALSE')

        return content
    }
}
