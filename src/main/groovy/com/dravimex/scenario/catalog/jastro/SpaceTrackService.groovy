/*
 * Adapts a SatCatCrudService client to the catalog contract, so TLE and common-name lookups go
 * through one client built at construction from the given credentials and endpoint. Each failure
 * is logged and turned into a null result. State-vector lookups are not supported and throw.
 */
package com.dravimex.scenario.catalog.jastro

import com.dravimex.jms.satact.SatCatCrudService
import com.dravimex.scenario.configuration.jastro.StateVector
import com.dravimex.scenario.configuration.jastro.Tle

import java.time.Instant

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class SpaceTrackService implements CatalogService {

    private static final Logger logger = LogManager.getLogger(SpaceTrackService.class)

    private SatCatCrudService satCatCrudService

    /**
     * The client is created once here and reused by every lookup; the credentials and endpoint
     * pass straight through to it.
     */
    SpaceTrackService(String username, String password, String serviceEndpoint) {
        satCatCrudService = new SatCatCrudService(username, password, serviceEndpoint)
    }

    @Override
    Tle getTLE(Integer satNum, Instant epoch) {
        Tle tle = null

        try {
            // Date.from converts the Instant to the java.util.Date the client takes; a null epoch
            // throws NullPointerException here, which the catch turns into a logged null return.
            tle = satCatCrudService.getTleBySatelliteNumberAtTime(satNum, Date.from(epoch))
        } catch (Exception e) {
            logger.error("Get TLE failed", e)
        }

        return tle
    }

    @Override
    Tle getCurrentTLE(Integer satNum) {
        // Current means as of now, so this delegates to getTLE with Instant.now() and returns null
        // on failure in the same way.
        return this.getTLE(satNum, Instant.now())
    }

    @Override
    String getCommonName(Integer satNum) {
        String name = null

        try {
            name = satCatCrudService.getCommonNameBySatelliteNumber(satNum)
        } catch (Exception e) {
            logger.error("Get CommonName failed", e)
        }

        return name
    }

    @Override
    StateVector getStateVector(Integer satNum, Instant epoch) {
        // Unlike the other lookups, this exception is not caught, so callers get an exception
        // rather than null.
        throw new UnsupportedOperationException()
    }

    @Override
    StateVector getCurrentStateVector(Integer satNum) {
        throw new UnsupportedOperationException()
    }
}
