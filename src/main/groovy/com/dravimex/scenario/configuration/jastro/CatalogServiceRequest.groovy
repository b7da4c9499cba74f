/*
 * An orbit asked of the satellite catalogue service chosen on the command line: the TLE newest at
 * or before the scenario start (or the current one with "current: true"), or a state vector with
 * "stateVector: true". The TLE used is recorded under the vehicle's name for the targets
 * catalogue. A failed lookup gives null, which OrbitSpec rejects.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.catalog.jastro.CatalogService
import com.dravimex.scenario.generator.jastro.JastroScenarioGenerator

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class CatalogServiceRequest {
    private static final Logger logger = LogManager.getLogger(CatalogServiceRequest)

    Integer satNum
    boolean current = false
    boolean stateVector = false
    boolean commonName = false

    void updateFromMap(Map requestMap) {
        if (requestMap) {
            satNum = requestMap.satNum ?: satNum
            current = requestMap.current ?: current
            stateVector = requestMap.stateVector ?: stateVector
            commonName = requestMap.commonName ?: commonName
        }
    }

    Orbit getOrbit(String name, int vehicleSatNum, ScenarioDuration scenarioDuration) {
        CatalogService service = JastroScenarioGenerator.buildData.catalogService
        if (!service) {
            logger.error("No catalogue service for \"${name}\": set -n, the credentials and -c")
            return null
        }
        int number = satNum ?: vehicleSatNum
        Date start = scenarioDuration?.startTime ?: new Date()
        if (commonName) {
            logger.info("Catalogue name of ${number}: ${service.getCommonName(number)}")
        }
        Orbit orbit
        Tle tle
        if (stateVector) {
            StateVector sv = current ? service.getCurrentStateVector(number) : service.getStateVector(number, start.toInstant())
            orbit = sv
            tle = sv ? new Tle(sv.toTle(start, number)) : null
        } else {
            tle = current ? service.getCurrentTLE(number) : service.getTLE(number, start.toInstant())
            orbit = tle
        }
        if (tle) {
            JastroScenarioGenerator.buildData.vehicleNameToTleMap[name] = tle
        } else {
            logger.error("Catalogue service gave no orbit for \"${name}\" (satNum ${number})")
        }
        orbit
    }
}
