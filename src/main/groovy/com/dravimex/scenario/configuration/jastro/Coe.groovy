/*
 * Classical orbital elements in the J2000 frame: semi-major axis in metres, angles in degrees. An
 * epoch given in the map pins the epoch of every TLE made from it; otherwise the TLE takes the
 * epoch it is asked for (the scenario start).
 */
package com.dravimex.scenario.configuration.jastro

import groovy.xml.MarkupBuilder

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import org.orekit.frames.FramesFactory
import org.orekit.orbits.KeplerianOrbit
import org.orekit.orbits.PositionAngle
import org.orekit.propagation.analytical.tle.TLE
import org.orekit.time.AbsoluteDate
import org.orekit.time.TimeScalesFactory
import org.orekit.utils.Constants

/**
 * Serves as both a Keplerian orbit element writer for the trajectory and simulation files and a
 * source of state vectors and TLEs through toStateVector and toTle.
 */
class Coe implements Orbit {
    private static final Logger logger = LogManager.getLogger(Coe)

    double semiMajorAxis = 0.0
    double eccentricity = 0.0
    double inclination = 0.0
    double raan = 0.0
    double argOfPerigee = 0.0
    double meanAnomaly = 0.0
    Date epoch
    /**
     * updateFromMap never changes this, so the simulation file always gets the default of true
     * unless the property is set directly.
     */
    boolean propagated = true
    boolean maneuverable = false

    /**
     * A null or empty map leaves every value as it was. Otherwise semiMajorAxis must be non-zero,
     * while eccentricity and inclination need only be present, so 0 is accepted for them. The
     * optional fields use ?:, so a value of 0 or false keeps the current value.
     */
    void updateFromMap(Map coeMap) {
        if (coeMap) {
            if (!coeMap.semiMajorAxis || coeMap.eccentricity == null || coeMap.inclination == null) {
                String errorMessage = 'Coe missing one or more of: "semiMajorAxis" "eccentricity" "inclination"'
                logger.error(errorMessage)
                throw new IllegalArgumentException(errorMessage)
            }
            semiMajorAxis = coeMap.semiMajorAxis
            eccentricity = coeMap.eccentricity
            inclination = coeMap.inclination
            raan = coeMap.raan ?: raan
            argOfPerigee = coeMap.argOfPerigee ?: argOfPerigee
            meanAnomaly = coeMap.meanAnomaly ?: meanAnomaly
            epoch = coeMap.epoch ?: epoch
            maneuverable = coeMap.maneuverable ?: maneuverable
        }
    }

    /** The same orbit as a J2000 state vector at the given epoch (or at the pinned one). */
    StateVector toStateVector(Date updatedEpoch) {
        Date svEpoch = epoch ?: updatedEpoch
        // Degrees are converted to radians because KeplerianOrbit takes radians. Its argument
        // order is a, e, i, argument of perigee, raan, anomaly, with the anomaly read as a mean
        // anomaly. The Date is read as UTC, EME2000 is Orekit's J2000 frame, and the WGS84 Earth
        // mu is paired with a semi-major axis in metres.
        KeplerianOrbit orbit = new KeplerianOrbit(semiMajorAxis, eccentricity, Math.toRadians(inclination),
                Math.toRadians(argOfPerigee), Math.toRadians(raan), Math.toRadians(meanAnomaly), PositionAngle.MEAN,
                FramesFactory.getEME2000(), new AbsoluteDate(svEpoch, TimeScalesFactory.getUTC()), Constants.WGS84_EARTH_MU)
        def pv = orbit.getPVCoordinates()
        // Position and velocity come out of Orekit in metres and metres per second in EME2000, and
        // they are stored as given with the J2000 tag.
        new StateVector(frame: Orbit.Frame.J2000, epoch: svEpoch,
                x: pv.position.x, y: pv.position.y, z: pv.position.z,
                vx: pv.velocity.x, vy: pv.velocity.y, vz: pv.velocity.z)
    }

    /**
     * The state vector's own epoch is passed on, so a pinned epoch overrides updatedEpoch here as
     * well.
     */
    TLE toTle(Date updatedEpoch, int satNum) {
        StateVector stateVector = toStateVector(updatedEpoch)
        stateVector.toTle(stateVector.epoch, satNum)
    }

    /**
     * The elements are written as stored, with angles in degrees and the semi-major axis in
     * metres, not in the radians used for the Orekit conversion.
     */
    MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder) {
        builder.orbit_type { mkp.yield(Orbit.Type.KEPLERIAN) }
        builder.orbit_frame { mkp.yield(Orbit.Frame.J2000) }
        builder.orbit_a { mkp.yield(semiMajorAxis) }
        builder.orbit_e { mkp.yield(eccentricity) }
        builder.orbit_i { mkp.yield(inclination) }
        builder.orbit_raan { mkp.yield(raan) }
        builder.orbit_aop { mkp.yield(argOfPerigee) }
        builder.orbit_ma { mkp.yield(meanAnomaly) }
        builder
    }

    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        builder.isRuntimePropagated { mkp.yield(propagated) }
        builder.isRuntimeManeuverable { mkp.yield(maneuverable) }
        builder
    }
}
