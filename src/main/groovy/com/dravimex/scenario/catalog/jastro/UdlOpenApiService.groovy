/*
 * Implements the catalog lookups against the Unified Data Library through its client library,
 * setting HTTP basic credentials once in the constructor. Each lookup builds an API object over
 * the shared client and adds a query filtered by satellite number. The lookups bounded by an epoch
 * read typed results, taking only the newest row before that epoch. The current-data lookups
 * execute a raw call and parse its JSON body. Any failure is logged and yields null.
 */
package com.dravimex.scenario.catalog.jastro

import com.dravimex.scenario.configuration.jastro.StateVector
import com.dravimex.scenario.configuration.jastro.Tle

import groovy.json.JsonSlurper

import java.text.SimpleDateFormat
import java.time.Instant

import okhttp3.Response

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import org.unifieddatalibrary.client.UdlClient
import org.unifieddatalibrary.client.api.ElsetApi
import org.unifieddatalibrary.client.api.OnorbitApi
import org.unifieddatalibrary.client.api.StateVectorApi
import org.unifieddatalibrary.client.auth.HttpBasicAuth
import org.unifieddatalibrary.client.model.ElsetAbridged
import org.unifieddatalibrary.client.model.StateVectorAbridged

/** UDL API */
class UdlOpenApiService implements CatalogService {

    private static final Logger logger = LogManager.getLogger(UdlOpenApiService.class)

    /**
     * Shared by every lookup; each method adds its query to this client just before it runs the
     * matching API call.
     */
    private UdlClient client
    /**
     * Parses the raw response bodies of the raw-call lookups into lists of maps.
     */
    private JsonSlurper slurper = new JsonSlurper()
    private SimpleDateFormat dateFormat

    UdlOpenApiService(String username, String password, String serviceEndpoint) {
        client = new UdlClient()
        client.setBasePath(serviceEndpoint)

        // authentication
        HttpBasicAuth auth = (HttpBasicAuth) client.getAuthentication("BasicAuth")
        // The credentials are set on the client's BasicAuth scheme, so every API object built over
        // this client sends them.
        auth.setUsername(username)
        auth.setPassword(password)

        //date format UTC
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'")
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
    }

    @Override
    Tle getTLE(Integer satNum, Instant epoch) {
        Tle tle = null

        try {
            ElsetApi api = new ElsetApi(client)

            // Keeps this satellite's element sets dated strictly before epoch, newest first, and
            // takes one. For example, with elsets at 10:00 and 12:00 and an epoch of 11:00, only
            // the 10:00 one qualifies.
            client.addQuery(new UdlClient.Query()
                    .where("satNo").isEqualTo(satNum)
                    .where("epoch").isLessThan(epoch)
                    .orderByDescending("epoch")
                    .take(1))

            List results = api.findAllWithStream4()
            // An empty list means there is no elset before epoch; the throw routes this case to
            // the shared catch, so the method returns null.
            if(results.isEmpty()) {
                throw new Exception("no TLE in response")
            } else {
                ElsetAbridged newestElset = results.get(0)
                // The Tle is built from the elset's two raw text lines.
                tle = new Tle(newestElset.line1, newestElset.line2)
            }

        } catch (Exception e) {
            logger.error("Get TLE failed", e)
        }

        return tle
    }

    @Override
    Tle getCurrentTLE(Integer satNum){

        Tle tle = null

        try {
            ElsetApi api = new ElsetApi(client)

            client.addQuery(new UdlClient.Query()
                    .where("satNo").isEqualTo(satNum))

            // The call is executed raw so its body can be read as JSON text; the query added just
            // above limits it to this satellite.
            Response response = api.currentCall(null).execute()
            // The full body is logged at debug level to help trace lookups that return null.
            String responseBody = response.body().string()
            logger.debug(String.format("elset response:\n\t\"%s\"", responseBody))
            def slurpedResult = slurper.parseText(responseBody)
            // Only the first element of the parsed array is used; an empty array makes get(0)
            // throw, and the catch returns null.
            def elset = slurpedResult.get(0)
            // Both lines must be present, or the response is treated as having no TLE.
            if(!(elset.containsKey("line1") && elset.containsKey("line2"))) {
                throw new Exception("no TLE in response")
            } else {
                tle = new Tle(elset.get("line1"), elset.get("line2"))
            }

        } catch (Exception e) {
            logger.error("Get TLE failed", e)
        }

        return tle
    }

    @Override
    String getCommonName(Integer satNum) {
        String name = null

        try {
            OnorbitApi api = new OnorbitApi(client)

            client.addQuery(new UdlClient.Query()
                    .where("satNo").isEqualTo(satNum))

            // Runs the raw on-orbit call filtered by satellite number; its body is parsed in the
            // same way as the current elset response.
            Response response = api.findAll47Call(null).execute()
            String responseBody = response.body().string()
            logger.debug(String.format("commonName response:\n\t\"%s\"", responseBody))
            def slurpedResult = slurper.parseText(responseBody)
            def onorbit = slurpedResult.get(0)
            // A first record without commonName is treated as a failure, so null is returned
            // rather than a missing value.
            if(!onorbit.containsKey("commonName")) {
                throw new Exception("No CommonName in response")
            } else {
                name = onorbit.get("commonName")
            }

        } catch (Exception e) {
            logger.error("Get CommonName failed", e)
        }

        return name
    }



    @Override
    StateVector getStateVector(Integer satNum, Instant epoch) {
        StateVector sv = null

        try {
            StateVectorApi api = new StateVectorApi(client)

            client.addQuery(new UdlClient.Query()
                    .where("satNo").isEqualTo(satNum)
                    .where("epoch").isLessThan(epoch)
                    .orderByDescending("epoch")
                    .take(1))

            // Uses the same query as getTLE (bounded by epoch, newest first, one row), here
            // applied to state vectors.
            List results = api.findAllWithStream12()
            if(results.isEmpty()) {
                throw new Exception("No StateVector in response")
            } else {
                StateVectorAbridged newestStateVector = results.get(0)
                // The position and velocity components and the satellite number are copied field
                // by field; StateVector.dateFromIso8601 parses the epoch string into a date.
                sv = new StateVector(x: newestStateVector.xpos, y: newestStateVector.ypos, z: newestStateVector.zpos,
                                     vx: newestStateVector.xvel, vy: newestStateVector.yvel, vz: newestStateVector.zvel,
                                     satNum: newestStateVector.satNo,
                                     epoch: StateVector.dateFromIso8601(newestStateVector.epoch))
            }

        } catch (Exception e) {
            logger.error("Get StateVector failed", e)
        }

        return sv
    }

    @Override
    StateVector getCurrentStateVector(Integer satNum) {
        StateVector sv = null

        try {
            StateVectorApi api = new StateVectorApi(client)

            client.addQuery(new UdlClient.Query()
                    .where("satNo").isEqualTo(satNum))

            Response response = api.current1Call(null).execute()
            String responseBody = response.body().string()
            logger.debug(String.format("StateVector response:\n\t\"%s\"", responseBody))
            def slurpedResult = slurper.parseText(responseBody)
            def stateVector = slurpedResult.get(0)
            // All eight fields the StateVector needs must be in the first JSON object; if any is
            // missing, the method logs and returns null instead of building a partial vector.
            if(!(stateVector.containsKey("xpos") && stateVector.containsKey("ypos") && stateVector.containsKey("zpos") &&
                 stateVector.containsKey("xvel") && stateVector.containsKey("yvel") && stateVector.containsKey("zvel") &&
                 stateVector.containsKey("satNo") && stateVector.containsKey("epoch"))) {
                throw new Exception("No Current StateVector in response")
            } else {
                sv = new StateVector(x: stateVector.get("xpos"), y: stateVector.get("ypos"), z: stateVector.get("zpos"),
                                     vx: stateVector.get("xvel"), vy: stateVector.get("yvel"), vz: stateVector.get("zvel"),
                                     satNum: stateVector.get("satNo"),
                                     epoch: StateVector.dateFromIso8601(stateVector.get("epoch")))
            }
        } catch (Exception e) {
            logger.error("Get Current StateVector failed", e)
        }

        return sv
    }
}
