/*
 * The ramp-coast-glide slew settings of a spacecraft (wc in Hz, amax, vmax), written as one timed
 * command of the command script.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.RampCoastGlideTemplate

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class RampCoastGlide {
    private static final Logger logger = LogManager.getLogger(RampCoastGlide)

    double wc = 0.0
    double amax = 0.0
    double vmax = 0.0

    void update(Map rampMap) {
        if (!(rampMap && rampMap.containsKey('wc') && rampMap.containsKey('amax') && rampMap.containsKey('vmax'))) {
            String errorMessage = 'RampCoastGlide missing one or more of: "wc" "amax" "vmax"'
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
        wc = rampMap.wc
        amax = rampMap.amax
        vmax = rampMap.vmax
    }

    String toInpCmd(double timestamp, int index) {
        ConfigFiles.fill(RampCoastGlideTemplate.inpCmd, [timestamp: timestamp, index: index, wc: wc, amax: amax, vmax: vmax])
    }
}
