/*
 * Wraps an Orekit TLE as an Orbit and writes it out as JSON or as XML fragments. The TLE comes
 * from two text lines, an existing Orekit TLE, a map, or a later setLines call after the empty
 * constructor. The tle field is the shared state that every output method reads, so it must be set
 * before toStringDetailed or the markup methods run. The two flags only reach the simulation
 * markup.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.json.JsonBuilder
import groovy.xml.MarkupBuilder

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import org.orekit.propagation.analytical.tle.TLE

/**
 * Implementation of orbit given in TLE format
 */
public class Tle implements Orbit {

  private static final Logger logger = LogManager.getLogger(Tle.class)

  /**
   * TLE definition
   */
  private TLE tle

  boolean propagated = false
  boolean maneuverable = false

  /**
   * Empty constructor, TLE is set later
   */
  public Tle() {
  }

  /**
   * Main constructor
   *
   * @param line1 - first line of TLE
   * @param line2 - second line of TLE
   */
  public Tle(String line1, String line2) {
    tle = new TLE(line1, line2)
  }

  /**
   * "Copy constructor"
   *
   * @param srcTle - source Orekit TLE
   */
  public Tle(TLE srcTle) {
    tle = srcTle
  }

  /**
   * Set TLE
   *
   * @param line1 - first TLE line
   * @param line2 - second TLE line
   */
  void setLines(String line1, String line2){
    // Format and checksum are checked first, so bad lines throw and leave the previous TLE in
    // place.
    if(TLE.isFormatOK(line1, line2)){
      tle = new TLE(line1, line2)
    }
    else{
      String errorMsg = "TLE lines are incorrect, check format and checksum"
      logger.error(errorMsg)
      throw new IllegalArgumentException(errorMsg)
    }
  }

  /**
   * Get orekit TLE
   * @return TLE
   */
  public TLE getTle() {
    return tle
  }

  @Override
  String toString() {
    return tle.toString()
  }

  String toStringDetailed() {
    def jsonBuilder = new JsonBuilder()
    jsonBuilder{
      satId tle.getSatelliteNumber()
      // The delegate prefix sends these keys to the builder, because a bare tle would resolve to
      // this class's field.
      delegate.time tle.getDate().toString()
      delegate.tle{
        line1 tle.getLine1()
        line2 tle.getLine2()
      }
    }
    return jsonBuilder.toPrettyString()
  }

  @Override
  MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder) {
    builder.orbit_type{ mkp.yield Orbit.Type.TLE }
    builder.orbit_frame{ mkp.yield Orbit.Frame.J2000}
    builder.two_line_element_data{ mkp.yield this.toString() }
    return builder
  }

  @Override
  MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder){
    builder.isRuntimePropagated { mkp.yield propagated }
    builder.isRuntimeManeuverable { mkp.yield maneuverable }
    return builder
  }

  void updateFromMap(Map tleMap){
    // A null or empty map leaves all state unchanged.
    if(tleMap){
      if(!(tleMap.line1 && tleMap.line2)){
        String errorMessage = 'TLE missing one or more of: "line1" "line2"'
        logger.error(errorMessage)
        throw new IllegalArgumentException(errorMessage)
      }
      tle = new TLE(tleMap.line1, tleMap.line2)
      // Elvis keeps the current value when the entry is missing or false, so a map can set
      // maneuverable to true but never reset it.
      maneuverable = tleMap.maneuverable ?: maneuverable
    }
  }
}
