/*
 * A ground station of the 42 simulation: the world it stands on, latitude, longitude and label.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.GroundTargetTemplate

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/**
 * Holds one ground station for the simulation input. update must run before toInpSim, because name
 * has no default and toInpSim passes whatever the fields hold at that moment.
 */
class GroundTarget {
    private static final Logger logger = LogManager.getLogger(GroundTarget)

    String world = 'EARTH'
    double lat = 0.0
    double lon = 0.0
    String name

    /**
     * The check needs a non-empty map, a truthy name, and the keys lat and lon. It tests only that
     * lat and lon are present, so a latitude of 0 passes. A missing, null or empty world keeps the
     * current value, which is 'EARTH' by default.
     */
    void update(Map targetMap) {
        if (!(targetMap && targetMap.name && targetMap.containsKey('lat') && targetMap.containsKey('lon'))) {
            String errorMessage = 'GroundTarget missing one or more of: "name" "lat" "lon"'
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
        name = targetMap.name
        lat = targetMap.lat
        lon = targetMap.lon
        world = targetMap.world ?: world
    }

    String toInpSim() {
        ConfigFiles.fill(GroundTargetTemplate.inpSim, [world: world, lat: lat, lon: lon, name: name])
    }
}
