/*
 * Builds one Orbit from an orbit configuration map by checking its keys in a fixed order and using
 * only the first one present. Most kinds create the matching Orbit type and fill it through
 * updateFromMap. The tleFile and catalogServiceRequest kinds instead configure a helper that then
 * supplies the orbit, looked up by the satellite name (and, for the catalog request, its number
 * and the scenario duration). Any path that ends without an orbit is logged and rejected with an
 * IllegalArgumentException.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.yamlpath.EvaluateResult

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

public class OrbitSpec {
    private static final Logger logger = LogManager.getLogger(OrbitSpec)

    public static Orbit orbitFromMap(
            String name, int satNum, ScenarioDuration scenarioDuration,
            Map orbitSpecMap, EvaluateResult orbitSpecMapRes) {
        Orbit orbit = null
        // By Groovy truth, a null or empty map skips every branch and reaches the error below.
        if (orbitSpecMap) {
            // Order sets precedence: a map holding both coe and tle builds a Coe and ignores the
            // tle entry.
            if (orbitSpecMap.tleSequence) {
                orbit = new TleSequence()
                orbit.updateFromMap(orbitSpecMap.tleSequence)
            } else if (orbitSpecMap.coe)  {
                orbit = new Coe()
                orbit.updateFromMap(orbitSpecMap.coe)
            } else if (orbitSpecMap.stateVector)  {
                orbit = new StateVector()
                orbit.updateFromMap(orbitSpecMap.stateVector)
            } else if (orbitSpecMap.tle)  {
                orbit = new Tle()
                orbit.updateFromMap(orbitSpecMap.tle)
            } else if (orbitSpecMap.tleFile)  {
                // The file object is only a source here; the returned orbit is whatever getTle
                // yields for this name, and a null result is caught by the check below.
                TleFile tleFile = new TleFile()
                tleFile.updateFromMap(orbitSpecMap.tleFile)
                orbit = tleFile.getTle(name)
            } else if (orbitSpecMap.catalogServiceRequest)  {
                CatalogServiceRequest catalogServiceRequest =
                        new CatalogServiceRequest()
                catalogServiceRequest.updateFromMap(
                        orbitSpecMap.catalogServiceRequest
                )
                orbit = catalogServiceRequest.getOrbit(name, satNum, scenarioDuration)
            } else if (orbitSpecMap.trajectoryFiles)  {
                orbit = new TrajectoryFiles()
                orbit.updateFromMap(orbitSpecMap.trajectoryFiles)
            }
        }
        // Also fires when a key is present but its value is empty, since the branch tests use
        // Groovy truth.
        if (!orbit) {
            String errorMessage =
                    "OrbitSpec did not result in a valid Orbit, check config"
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
        return orbit
    }
}
