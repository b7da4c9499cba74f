/*
 * Holds a Cartesian position and velocity state with a satellite number, an epoch and a reference
 * frame, and turns it into JSON, XML elements for trajectory and simulation sections, or an SGP4
 * TLE. updateFromMap fills the fields from a parsed map. An epoch supplied there sets
 * epochOverride, so later toTle calls keep that epoch instead of the one passed in. toTle rotates
 * ITRF2008 coordinates into EME2000 at the epoch, builds a Keplerian orbit with the WGS84
 * gravitational parameter, and fits a TLE to it. Static helpers convert between ISO 8601 text and
 * Date in UTC.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.json.JsonBuilder
import groovy.xml.MarkupBuilder

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import org.hipparchus.geometry.euclidean.threed.Vector3D
import org.orekit.frames.FramesFactory
import org.orekit.frames.ITRFVersion
import org.orekit.orbits.KeplerianOrbit
import org.orekit.orbits.OrbitType
import org.orekit.propagation.SpacecraftState
import org.orekit.propagation.analytical.tle.TLE
import org.orekit.time.AbsoluteDate
import org.orekit.time.TimeScalesFactory
import org.orekit.utils.Constants
import org.orekit.utils.IERSConventions
import org.orekit.utils.PVCoordinates

class StateVector implements Orbit {

  private static final Logger logger = LogManager.getLogger(StateVector.class)

  public static final double POSITION_TOLERANCE = 1.0e-3
  public static final double MIN_STEP           = 1.0e-3
  public static final double MAX_STEP           = 900.0
  public static final double DEFAULT_STEP       = 300
  public static final OrbitType PROPAGATION_TYPE = OrbitType.KEPLERIAN
  public static final double PROPAGATION_DURATION = 4.0 * Constants.JULIAN_DAY
  public static final int DEGREE = 10
  public static final int ORDER = 10
  public static final double POSITION_SCALE = 1.0

  public static final double THRESHOLD = 0.0001
  public static final int MAX_ITERATIONS = 10000

  int satNum = 0
  /**
   * Defaults to the moment of construction until updateFromMap or toTle replaces it.
   */
  Date epoch = new Date()
  /**
   * Set only by updateFromMap; while true, toTle ignores its updatedEpoch argument.
   */
  boolean epochOverride = false
  double x = 0.0
  double y = 0.0
  double z = 0.0
  double vx = 0.0
  double vy = 0.0
  double vz = 0.0
  /**
   * With this default, toTle converts the coordinates into EME2000 unless J2000 is set.
   */
  Orbit.Frame frame = Orbit.Frame.ITRF2008
  boolean propagated = true
  boolean maneuverable = false

  JsonBuilder toJsonBuilder() {
    def jsonBuilder = new JsonBuilder()
    jsonBuilder.call {
      satNum satNum
      // Written at minute precision, so seconds of the epoch are lost in the JSON.
      epoch epochToIso8601()
      x x
      y y
      z z
      vx vx
      vy vy
      vz vz
      frame frame
    }
    return jsonBuilder
  }

  @Override
  String toString() {
    return toJsonBuilder().toPrettyString()
  }

  /**
   * Scales position and velocity alike (km to m, km/s to m/s). It is not idempotent: a second call
   * multiplies the values by another 1000.
   */
  void convertKilometersToMeters() {
    x *= 1000
    y *= 1000
    z *= 1000
    vx *= 1000
    vy *= 1000
    vz *= 1000
  } // convertKilometersToMeters

  /**
   * The default arguments are read from the current fields at call time. The method overwrites
   * satNum, and epoch unless it is overridden, so the object keeps the values used for the last
   * TLE. It returns null when the frame is neither J2000 nor ITRF2008.
   */
  TLE toTle(Date updatedEpoch=epoch, int updatedSatNum=satNum) {
    TLE tle = null
    satNum = updatedSatNum
    // Handle any explicitly set epoch overrides:
    if ( ! epochOverride ) {
      epoch = updatedEpoch
    } else {
      // The first date logged is the requested epoch being discarded, and the second is the pinned
      // epoch that is kept.
      logger.debug("Override epoch: ${this.dateToIso8601(updatedEpoch)} with ${this.dateToIso8601(epoch)} sv for satNum: ${updatedSatNum}")
    } // if ( ! epochOverride )
    // The Date is read on the UTC time scale; both the frame transform and the TLE use this
    // instant.
    AbsoluteDate tleEpoch = new AbsoluteDate(epoch, TimeScalesFactory.getUTC())
    Orbit.Frame frame = this.frame

    org.orekit.frames.Frame eme2000 = FramesFactory.getEME2000()
    PVCoordinates posVel_eme2000 = null

    switch( frame ) {
      case Orbit.Frame.J2000:
        logger.trace("Using position/velocity directly as J2000")
        posVel_eme2000 = new PVCoordinates(
          new Vector3D(x, y, z),
          new Vector3D(vx, vy, vz)
        )
        logger.trace("posVel_eme2000:\n${posVel_eme2000}")
        break
      case Orbit.Frame.ITRF2008:
        logger.trace("Converting position/velocity from ITRF2008 to J2000")
        // The final true selects Orekit's simple EOP interpolation, which ignores tidal effects.
        org.orekit.frames.Frame itrf2008 = FramesFactory.getITRF(ITRFVersion.ITRF_2008, IERSConventions.IERS_2010, true)
        PVCoordinates posVel_itrf2008 = new PVCoordinates(
          new Vector3D(x, y, z),
          new Vector3D(vx, vy, vz)
        )

        // The transform depends on Earth rotation at tleEpoch, so the same ITRF vector gives a
        // different inertial state at a different epoch.
        posVel_eme2000 = itrf2008.getTransformTo(eme2000, tleEpoch).transformPVCoordinates(posVel_itrf2008)
        logger.trace("posVel_itrf2008:\n${posVel_itrf2008}")
        logger.trace("posVel_eme2000:\n${posVel_eme2000}")
        break
      default:
        logger.error("Cannot transform unsupported Frame Type: ${this.frame}")
        break
    } // switch (frame)
    // Null only when the frame fell to the default branch, in which case tle stays null.
    if ( posVel_eme2000 ) {
      KeplerianOrbit initialOrbit = new KeplerianOrbit(posVel_eme2000, eme2000, tleEpoch, Constants.WGS84_EARTH_MU)  
      logger.trace("Derived from posVel_eme2000; initialOrbit:\n${initialOrbit}")
      logger.trace("initialOrbit mean motion: ${initialOrbit.getKeplerianMeanMotion()}")
      logger.trace("initialOrbit eccentricity ${initialOrbit.getE()}")
      SpacecraftState initialState = new SpacecraftState(initialOrbit)
      // The template supplies the identifiers: classification 'U', zero launch fields, element
      // number 0 and revolution number 0. It also sets zero drag terms and B*. stateToTLE then
      // fits mean elements so SGP4 reproduces the osculating initialState.
      TLE templateTle = new TLE(
        satNum,
        'U' as char,
        0,
        0,
        "",
        TLE.SGP4,
        0,
        tleEpoch,
        initialOrbit.getKeplerianMeanMotion(),
        0.0,
        0.0,
        initialOrbit.getE(),  // Eccentricity
        initialOrbit.getI(),  // Inclination
        initialOrbit.getPerigeeArgument(),  // Arg of perigee
        initialOrbit.getRightAscensionOfAscendingNode(),  // raan
        initialOrbit.getMeanAnomaly(),  // Mean anomaly
        0,
        0.0
      )
      tle = TLE.stateToTLE(initialState, templateTle) 
    } // if ( posVel_eme2000 )
    return tle
  } // toTle(Date updatedEpoch=epoch, int updatedSatNum=satNum)

  MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder) {
    // The type is always CARTESIAN, since only position and velocity are emitted.
    builder.orbit_type { mkp.yield(Orbit.Type.CARTESIAN) }
    builder.orbit_frame { mkp.yield(frame) }
    builder.orbit_x { mkp.yield(x) }
    builder.orbit_y { mkp.yield(y) }
    builder.orbit_z { mkp.yield(z) }
    builder.orbit_vx { mkp.yield(vx) }
    builder.orbit_vy { mkp.yield(vy) }
    builder.orbit_vz { mkp.yield(vz) }
    return builder
  } // addToTrajectoryMarkupBuilder

  MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
    builder.isRuntimePropagated { mkp.yield(propagated) }
    builder.isRuntimeManeuverable { mkp.yield(maneuverable) }
    return builder
  } // addToSimulationMarkupBuilder

  void updateFromMap(Map stateVectorMap) {
    if ( stateVectorMap ) {
      if ( ! (
        stateVectorMap.x != null &&
        stateVectorMap.y != null &&
        stateVectorMap.z != null &&
        stateVectorMap.vx != null &&
        stateVectorMap.vy != null &&
        stateVectorMap.vz != null
      ) ) {
        String errorMessage = 'StateVector missing one or more of: "x" "y" "z" "vx" "vy" "vz"'
        logger.error(errorMessage)
        throw new IllegalArgumentException(errorMessage)
      } // if full state vector not explicitly provided

      // Copy the essential data:
      this.x = stateVectorMap.x
      this.y = stateVectorMap.y
      this.z = stateVectorMap.z
      this.vx = stateVectorMap.vx
      this.vy = stateVectorMap.vy
      this.vz = stateVectorMap.vz
      // A frame name is coerced to the enum constant; an absent refFrame keeps the current frame.
      this.frame = (stateVectorMap.refFrame as Orbit.Frame) ?: this.frame
      // A satNum that is absent or 0 keeps the existing number.
      this.satNum = stateVectorMap.satNum ? stateVectorMap.satNum : this.satNum
      // A supplied epoch pins the epoch for every later toTle call on this object.
      if ( stateVectorMap.epoch ) {
        this.epoch = stateVectorMap.epoch
        this.epochOverride = true
      } // if ( stateVectorMap.epoch )
      // A false value is falsy, so it keeps the current setting rather than clearing a true one.
      this.maneuverable = stateVectorMap.maneuverable ? stateVectorMap.maneuverable : this.maneuverable
    } // if ( stateVectorMap )
  } // void updateFromMap(Map stateVectorMap)

  static def dateFromIso8601(OffsetDateTime iso8601OffsetDateTime) {
    return Date.from(Instant.from(iso8601OffsetDateTime))
  } // dateFromIso8601(OffsetDateTime iso8601OffsetDateTime)

  static def dateFromIso8601(String iso8601String) {
    DateTimeFormatter timeFormatter = DateTimeFormatter.ISO_DATE_TIME
    // ISO_DATE_TIME parsing into OffsetDateTime needs an offset or Z; text without one throws
    // DateTimeParseException.
    OffsetDateTime offsetDateTime = OffsetDateTime.parse(iso8601String, timeFormatter)
    return dateFromIso8601(offsetDateTime)
  } // dateFromIso8601(String iso8601String)

  static def dateToIso8601(Date date) {
    TimeZone tz = TimeZone.getTimeZone("UTC")
    // The pattern truncates to minutes: 12:34:56 UTC becomes "…T12:34Z", so a round trip through
    // dateFromIso8601 loses the seconds.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
    df.setTimeZone(tz)
    return df.format(date)
  } // dateToIso8601(Date date)

  String epochToIso8601() {
    return this.dateToIso8601(epoch)
  } // epochToIso8601()

} // class StateVector
