/*
 * Fetches satellite catalog data (TLEs, state vectors and common names) from a remote service
 * through one shared UdlClient, and turns each JSON reply into the project's own types. Every
 * lookup follows the same path: call the client, parse the body with the shared JsonSlurper, take
 * the first array element, check that the required keys are present, then build the result. Any
 * failure along that path is caught, logged with the method's own message, and returned as null.
 * Callers therefore see one failure signal whether the cause was the network, bad JSON, an empty
 * reply or a missing field.
 */
package com.dravimex.scenario.catalog.jastro

import com.dravimex.scenario.configuration.jastro.StateVector
import com.dravimex.scenario.configuration.jastro.Tle
import com.dravimex.udl.UdlClient

import groovy.json.JsonSlurper

import java.time.Instant
import java.util.Date

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class UdlService implements CatalogService {
    private static final Logger logger = LogManager.getLogger(UdlService.class)
    /**
     * Created once in the constructor and used by every lookup, so all queries go through the same
     * credentials and endpoint.
     */
    private UdlClient udlClient
    /**
     * Reused for every response instead of being created per call.
     */
    private JsonSlurper slurper = new JsonSlurper ()
    /**
     * Construct a new UDL class that is used for querying data.
     * @param username UDL credentials
     * @param password UDL credentials
     * @param serviceEndpoint The UDL url to use.
     */
    public UdlService (String username, String password, String serviceEndpoint) {
        udlClient =  new UdlClient (username, password, serviceEndpoint)
    }

    /**
     * @return the latest available tle give the epoch time.
     */
    @Override
    Tle getTLE(Integer satNum, Instant epoch) {
        Tle tle = null
        try {
            // LESS_THAN_OR_EQUAL bounds the query to records at or before epoch; a null epoch
            // makes Date.from throw, which the catch below turns into a null result.
            String responseBody = udlClient.elset(UdlClient.ConditionalType.LESS_THAN_OR_EQUAL, Date.from(epoch), satNum, 1)
            def slurpedResult = slurper.parseText (responseBody)
            // Only the first element is read; an empty array makes get(0) throw, and this method
            // then returns null.
            def elset = slurpedResult.get(0)
            // Only the presence of the keys is checked, so a key whose value is JSON null still
            // passes and reaches the Tle constructor.
            if (!elset.containsKey ("line1") || !elset.containsKey("line2")) {
                throw new Exception ("no TLE in response")
            }
            tle = new Tle (elset.get("line1"), elset.get("line2"))
        } catch (Exception e) {
            // The exception is logged and swallowed, so a null return is the only failure signal
            // the caller gets.
            logger.error ("Get TLE failed", e)
        }
        return tle
    }

    /**
     * @return the current tle
     */
    @Override
    Tle getCurrentTLE(Integer satNum) {
        Tle tle = null
        try {
            // The current-TLE query is keyed by the satNo field rather than by an epoch bound.
            String responseBody = udlClient.elsetCurrent("satNo", satNum)
            def slurpedResult = slurper.parseText (responseBody)
            def elset = slurpedResult.get(0)
            if (!elset.containsKey ("line1") || !elset.containsKey("line2")) {
                throw new Exception ("no TLE in response")
            }
            tle = new Tle (elset.get("line1"), elset.get("line2"))
        } catch (Exception e) {
            logger.error ("Get Current TLE failed", e)
        }
        return tle
    }

    @Override
    String getCommonName (Integer satNum) {
        String name = null
        try {
            String responseBody = udlClient.onorbit(satNum)
            def slurpedResult = slurper.parseText (responseBody)
            def onorbit = slurpedResult.get(0)
            // A missing key is thrown on purpose so that it takes the same log-and-return-null
            // path as a network or parse failure.
            if (!onorbit.containsKey ("commonName")) {
                throw new Exception ("no CommonName in response")
            }
            name = onorbit.get ("commonName")
        } catch (Exception e) {
            logger.error ("Get CommonName failed", e)
        }
        return name
    }

    /**
     * @return the latest available state vector give the epoch time.
     */
    @Override
    StateVector getStateVector(Integer satNum, Instant epoch) {
        StateVector sv = null
        try {
            String responseBody = udlClient.stateVector(UdlClient.ConditionalType.LESS_THAN_OR_EQUAL, Date.from(epoch), satNum, 1)
            def slurpedResult = slurper.parseText (responseBody)
            def stateVector = slurpedResult.get(0)
            // All eight fields must be present before anything is built, so a partial vector is
            // never returned; the reply is either complete or null.
            if (!stateVector.containsKey ("xpos") || !stateVector.containsKey("ypos") || !stateVector.containsKey("zpos") ||
                    !stateVector.containsKey("xvel") || !stateVector.containsKey("yvel") || !stateVector.containsKey("zvel") ||
                    !stateVector.containsKey("satNo") || !stateVector.containsKey("epoch")) {
                throw new Exception ("No StateVector in response")
            }
             // satNum is taken from the response rather than the argument, and an epoch string
             // that dateFromIso8601 cannot parse is caught below like any other failure.
             sv = new StateVector (
                    x: stateVector.get("xpos"),
                    y: stateVector.get("ypos"),
                    z: stateVector.get("zpos"),
                    vx: stateVector.get("xvel"),
                    vy: stateVector.get("yvel"),
                    vz: stateVector.get("zvel"),
                    satNum: stateVector.get("satNo"),
                    epoch: StateVector.dateFromIso8601(stateVector.get("epoch"))
            )
        } catch (Exception e) {
            logger.error ("Get StateVector failed", e)
        }
        return sv
    }

    /**
     * @return the current state vector.
     */
    @Override
    StateVector getCurrentStateVector(Integer satNum) {
        StateVector sv = null
        try {
            // This is the same check-and-build sequence as getStateVector, but it asks for the
            // current record by satNo instead of applying an epoch bound.
            String responseBody = udlClient.stateVectorCurrent("satNo", satNum)
            def slurpedResult = slurper.parseText (responseBody)
            def stateVector = slurpedResult.get(0)
            if (!stateVector.containsKey ("xpos") || !stateVector.containsKey("ypos") || !stateVector.containsKey("zpos") ||
                    !stateVector.containsKey("xvel") || !stateVector.containsKey("yvel") || !stateVector.containsKey("zvel") ||
                    !stateVector.containsKey("satNo") || !stateVector.containsKey("epoch")) {
                throw new Exception ("No Current StateVector in response")
            }
            sv = new StateVector (
                    x: stateVector.get("xpos"),
                    y: stateVector.get("ypos"),
                    z: stateVector.get("zpos"),
                    vx: stateVector.get("xvel"),
                    vy: stateVector.get("yvel"),
                    vz: stateVector.get("zvel"),
                    satNum: stateVector.get("satNo"),
                    epoch: StateVector.dateFromIso8601(stateVector.get("epoch"))
            )
        } catch (Exception e) {
            // This message is distinct from the one in getStateVector, so the log shows which of
            // the two lookups failed.
            logger.error ("Get Current StateVector failed", e)
        }
        return sv
    }

}
