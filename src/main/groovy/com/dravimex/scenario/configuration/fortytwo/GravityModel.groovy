/*
 * Keeps n and m, which update merges in from a map and caps at 18, and which toInpSim writes into
 * a one-line template. A null or empty map logs and throws IllegalArgumentException.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.GravityModelTemplate

import java.util.regex.Pattern

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class GravityModel {

    private static final Logger logger = LogManager.getLogger(GravityModel.class)

    Byte n = 0
    Byte m = 0

    void update(Map modelMap) {
        if(modelMap) {
            // The Elvis operator keeps the current value when the key is missing, null or 0; for
            // example, [n: 30, m: 4] yields n 18 and m 4.
            // degree and order are capped at 18 before narrowing, so 200 cannot wrap to -56
            n = (Byte)Math.min((modelMap.n ?: n) as int, 18)

            m = (Byte)Math.min((modelMap.m ?: m) as int, 18)
        }
        else {
            def errorMessage = 'GravityModel is missing'
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
    }

    String toInpSim() {
        String content = GravityModelTemplate.inpSim

        // Quoting makes the placeholder match literally, and the GString renders the Byte in
        // decimal, so 18 and 4 produce '18 4 !'.
        content = content.replaceAll(Pattern.quote('${n}'), "${n}")
        content = content.replaceAll(Pattern.quote('${m}'), "${m}")

        return content
    }
}
