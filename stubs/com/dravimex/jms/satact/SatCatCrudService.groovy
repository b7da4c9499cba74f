/*
 * Stand-in for the outside SatCat client library (no registry serves it): looks up element sets
 * and common names in the catalogue at the endpoint it is given, through the UDL client stand-in.
 * A lookup that finds nothing throws, as its caller expects.
 */
package com.dravimex.jms.satact

import com.dravimex.scenario.configuration.jastro.Tle
import com.dravimex.udl.UdlClient

import groovy.json.JsonSlurper

class SatCatCrudService {
    private final UdlClient client
    private final JsonSlurper slurper = new JsonSlurper()

    SatCatCrudService(String username, String password, String serviceEndpoint) {
        client = new UdlClient(username, password, serviceEndpoint)
    }

    /** The element set of this satellite newest at or before the time. */
    Tle getTleBySatelliteNumberAtTime(Integer satNum, Date time) {
        List elsets = slurper.parseText(client.elset(UdlClient.ConditionalType.LESS_THAN_OR_EQUAL, time, satNum, 1))
        if (!elsets) {
            throw new NoSuchElementException("No TLE of satellite ${satNum} at or before ${time.toInstant()}")
        }
        new Tle(elsets[0].line1, elsets[0].line2)
    }

    String getCommonNameBySatelliteNumber(Integer satNum) {
        List onorbits = slurper.parseText(client.onorbit(satNum))
        if (!onorbits) {
            throw new NoSuchElementException("No satellite ${satNum} in the catalogue")
        }
        onorbits[0].commonName
    }
}
