/*
 * Declares the lookups a satellite catalog provides, keyed by satellite number: two-line element
 * sets (TLEs) and state vectors, each either as of a given instant or current, plus the
 * satellite's common name.
 */
package com.dravimex.scenario.catalog.jastro

import com.dravimex.scenario.configuration.jastro.StateVector
import com.dravimex.scenario.configuration.jastro.Tle

import java.time.Instant

/**
 * The implementations here return null when a lookup fails rather than throwing, except that
 * SpaceTrackService throws UnsupportedOperationException for both state-vector lookups.
 */
interface CatalogService {

    /**
     * Get a TLE for a given satellite number at a time
     *
     * @param satNum
     * @param epoch - get TLE before epoch
     * @return TLE
     */
    Tle getTLE(Integer satNum, Instant epoch)

    /**
     * Get the current TLE for a given satellite
     *
     * @param satNum
     * @return TLE
     */
    Tle getCurrentTLE(Integer satNum)

    /**
     * Get the common name for a given satellite
     *
     * @param satNum
     * @return String
     */
    String getCommonName(Integer satNum)

    /**
     * Get a state vector for a given satellite number at a time
     */
    StateVector getStateVector(Integer satNum, Instant epoch)

    /**
     * Get the current state vector for a given satellite
     */
    StateVector getCurrentStateVector(Integer satNum)
}
