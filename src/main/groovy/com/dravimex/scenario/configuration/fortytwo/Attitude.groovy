/*
 * Holds four attitude components a, b, c and d, which update fills from a map and toInpCmd writes
 * into a command-script fragment. toInpCmd puts them into the AttitudeTemplate text together with
 * a timestamp and an index. If update has not been called, the fragment carries 0.0 for every
 * component.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.AttitudeTemplate

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

import java.util.regex.Pattern

class Attitude {

    private static final Logger logger = LogManager.getLogger(Attitude)

    double a = 0.0
    double b = 0.0
    double c = 0.0
    double d = 0.0

    void update(Map attitudeMap) {
        // A null or an empty map counts as false in Groovy, so both cases reach the "Attitude is
        // missing" branch.
        if (attitudeMap) {
            // All four keys must be present, so a partial map changes no field and throws.
            if (attitudeMap.containsKey("a") && attitudeMap.containsKey("b") && attitudeMap.containsKey("c") && attitudeMap.containsKey("d")) {
                a = attitudeMap.a
                b = attitudeMap.b
                c = attitudeMap.c
                d = attitudeMap.d
            } else {
                String errorMessage = "Attitude missing one of more of: \"a\" \"b\" \"c\" \"d\""
                logger.error(errorMessage)
                throw new IllegalArgumentException(errorMessage)
            }
        } else {
            String errorMessage = "Attitude is missing"
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
    }

    String toInpCmd(double timestamp, int index) {
        String content = AttitudeTemplate.inpCmd
        // The placeholders are single-quoted so Groovy does not interpolate them, and
        // Pattern.quote makes the dollar sign and braces match literally; for example, with a =
        // 0.5, ${a} becomes 0.5.
        content = content
        .replaceAll(Pattern.quote('${timestamp}'), "$timestamp")
        .replaceAll(Pattern.quote('${index}'), "$index")
        .replaceAll(Pattern.quote('${a}'), "$a")
        .replaceAll(Pattern.quote('${b}'), "$b")
        .replaceAll(Pattern.quote('${c}'), "$c")
        .replaceAll(Pattern.quote('${d}'), "$d")
        content
    }
}
