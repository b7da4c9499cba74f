/*
 * Classical orbital elements of a 42 orbit file, given either by periapsis and apoapsis altitudes
 * (PA) or by minimum altitude and eccentricity (AE). Distances are written in km and angles in
 * degrees, converted from the units they were given in.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.CoeTemplate

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class Coe {
    private static final Logger logger = LogManager.getLogger(Coe)

    enum TYPE { PA, AE }
    enum DIST_UNITS { KM, M }
    enum ANGLE_UNITS { DEG, RAD }

    TYPE type = TYPE.PA
    double periapsis = 0.0
    double apoapsis = 0.0
    double min_alt = 0.0
    double e = 0.0
    double i = 0.0
    double raan = 0.0
    double w = 0.0
    double anomaly = 0.0
    DIST_UNITS distUnits = DIST_UNITS.KM
    ANGLE_UNITS angleUnits = ANGLE_UNITS.DEG

    void update(Map coeMap) {
        if (!coeMap) {
            String errorMessage = 'Coe is missing'
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
        ['type', 'periapsis', 'apoapsis', 'min_alt', 'e', 'i', 'raan', 'w', 'anomaly', 'distUnits', 'angleUnits'].each { key ->
            if (coeMap.containsKey(key)) {
                this[key] = coeMap[key]
            }
        }
    }

    String toOrb() {
        double km = (distUnits == DIST_UNITS.M) ? 0.001 : 1.0
        Closure<Double> deg = { double angle -> (angleUnits == ANGLE_UNITS.RAD) ? Math.toDegrees(angle) : angle }
        ConfigFiles.fill(CoeTemplate.orb, [type: type, periapsis: periapsis * km, apoapsis: apoapsis * km,
                min_alt: min_alt * km, e: e, i: deg(i), raan: deg(raan), w: deg(w), anomaly: deg(anomaly)])
    }
}
