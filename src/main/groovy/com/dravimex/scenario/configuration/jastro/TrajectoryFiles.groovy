/*
 * Describes an orbit given by a list of trajectory files plus a state vector, and writes it as XML
 * through a MarkupBuilder. updateFromMap validates a parsed map, appends its file names and hands
 * the state vector entry to StateVector. The two markup methods then read orbitFileList, the frame
 * of sv and the two flags.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.xml.MarkupBuilder
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import org.orekit.propagation.analytical.tle.TLE

public class TrajectoryFiles implements Orbit {

  private static final Logger logger = LogManager.getLogger(TrajectoryFiles.class)

  List<String> orbitFileList = []
  StateVector sv = new StateVector()
  boolean propagated = false
  boolean maneuverable = false

  public TLE toTle(Date epochDate, int satNum) {
    return sv.toTle(epochDate, satNum)
  }

  @Override
  public MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder) {
    builder.orbit_type() {
      mkp.yield(Type.STK_Ephemeris)
    }
    builder.orbit_frame() {
      mkp.yield(sv.frame)
    }
    builder.trajectory_files() {
      // Each name becomes an empty orbit_file element with a name attribute; an empty list yields
      // an empty trajectory_files element.
      orbitFileList.each { orbitFile ->
        builder.orbit_file(name: orbitFile)
      }
    }
    return builder
  }

  @Override
  public MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
    builder.isRuntimePropagated() {
      mkp.yield(propagated)
    }
    builder.isRuntimeManeuverable() {
      mkp.yield(maneuverable)
    }
    return builder
  }

  void updateFromMap(Map trajectoryFilesMap) {

      // A null or empty map is ignored, leaving every field unchanged.
      if (trajectoryFilesMap) {
        if (!trajectoryFilesMap.containsKey("orbitFiles") ||
            !trajectoryFilesMap.containsKey("stateVector")) {
          String errorMessage = "TrajectoryFiles missing one or more of: \"orbitFiles\" \"stateVector\""
          logger.error(errorMessage)
          throw new IllegalArgumentException(errorMessage)
        }

        List orbitFiles = trajectoryFilesMap.orbitFiles

        if (!orbitFiles) {
          String errorMessage = "TrajectoryFiles \"orbitFiles\" is empty"
          logger.error(errorMessage)
          throw new IllegalArgumentException(errorMessage)
        }
        // Names are appended, so a second call adds to the files already held.
        orbitFiles.each{orbitFile->
          orbitFileList << orbitFile
        }

        try {
          sv.updateFromMap(trajectoryFilesMap.stateVector)
        }
        catch (Exception e ) {
          String errorMessage = "Malformed StateVector in TrajectoryFiles"
          logger.error(errorMessage)
          throw new IllegalArgumentException(errorMessage, e)
        }
      }
  }

}
