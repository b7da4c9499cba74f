/*
 * Builds a name-keyed map of Spacecraft objects from an evaluated assets section, which may supply
 * a CSV file of orbital elements, an inline list, or both. updateFromResult checks the section's
 * shape, handles "file" first, then "list". Entries from the list replace any spacecraft of the
 * same name made from the file. Any malformed section is logged and rejected with
 * IllegalArgumentException. The map persists between calls, so repeated calls add to or overwrite
 * earlier spacecraft.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.yamlpath.EvaluateResult

import java.nio.file.Path
import java.nio.file.Paths

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class Assets {
    private static final Logger logger = LogManager.getLogger(Assets.class)
    public static final String OVERRIDE_MSG = " (override)"

    /**
     * Keyed by spacecraft name, so a later put with the same name overwrites the earlier entry;
     * this is how list entries take precedence over CSV rows.
     */
    Map<String, Spacecraft> spacecrafts = [:]

    void updateFromResult(EvaluateResult evalResult) {
        if (evalResult.object instanceof Map) {
            Map assetsMap = evalResult.object as Map

            // Check for required keys
            if (!assetsMap.containsKey("file") && !assetsMap.containsKey("list")) {
                // Either key alone is enough; the call fails only when both are absent.
                String errorMessage = "assetsMap missing one or more of: \"file\" \"list\""
                logger.error(errorMessage)
                throw new IllegalArgumentException(errorMessage)
            }

            if (assetsMap.containsKey("file")) {
                if (!(assetsMap.file instanceof Map)) {
                    String errorMessage = "assetsMap.file must be a map"
                    logger.error(errorMessage)
                    throw new IllegalArgumentException(errorMessage)
                }

                Map fileMap = assetsMap.file

                // These four keys are required, while orbitProp and eulerAngles are optional.
                if (!(fileMap.containsKey("path") && fileMap.containsKey("orbitCenter") && fileMap.containsKey("attitude") && fileMap.containsKey("rampCoastGlide"))) {
                    String errorMessage = "file missing one or more of: \"path\" \"orbitCenter\" \"attitude\" \"rampCoastGlide\""
                    logger.error(errorMessage)
                    throw new IllegalArgumentException(errorMessage)
                }

                Path assetFilePath = Paths.get(fileMap.path)

                // Groovy casts the map value to the enum constant of the same name on assignment,
                // so an unknown name fails here.
                Orbit.BODIES orbitCenter = fileMap.orbitCenter

                // Groovy truth makes a missing, null or empty orbitProp fall back to FIXED.
                Spacecraft.ORB_PROP orbitProp = fileMap.orbitProp ?: Spacecraft.ORB_PROP.FIXED

                // These settings objects are built once and the same instances are assigned to
                // every spacecraft generated from the file, so changing one changes them all.
                Attitude attitude = new Attitude()
                attitude.update(fileMap.attitude)
                RampCoastGlide rampCoastGlide = new RampCoastGlide()
                rampCoastGlide.update(fileMap.rampCoastGlide)

                InitialAttitude initialAttitude = new InitialAttitude() // Initialize to defaults
                if (fileMap.containsKey("eulerAngles")) {
                    initialAttitude.update(fileMap.eulerAngles)
                }

                // for csv files
                logger.info("Building spacecrafts from file:\n\"${assetFilePath.toAbsolutePath().toString()}\"")
                // withReader closes the file when the closure ends; the first line is read as a
                // header and is only logged.
                assetFilePath.toFile().withReader { reader ->
                    String columnDes = reader.readLine()
                    logger.info("\tColumn Desc:\n${columnDes}")
                    String line = null
                    // The loop stops at end of file, and under Groovy truth a blank line also ends
                    // it.
                    while (line = reader.readLine()) {
                        // name, periapsis, apopasis, i, raan, w, anom
                        String[] values = line.split('\\s*,\\s*')
                        logger.debug("${values.join(" ")}")
                        Spacecraft spacecraft = new Spacecraft()

                        spacecraft.name = values[0]
                        spacecraft.description = "Generated Spacecraft"

                        spacecraft.orbitProp = orbitProp
                        spacecraft.attitude = attitude
                        spacecraft.rampCoastGlide = rampCoastGlide

                        spacecraft.initialAttitude = initialAttitude

                        spacecraft.orbit = new Orbit()
                        spacecraft.orbit.description = "Generated Orbit"
                        spacecraft.orbit.center = orbitCenter

                        spacecraft.orbit.coe = new Coe()
                        // With the PA type, distances are in kilometres and angles in degrees, as
                        // set below.
                        spacecraft.orbit.coe.type = Coe.TYPE.PA
                        spacecraft.orbit.coe.periapsis = Double.parseDouble(values[1])
                        spacecraft.orbit.coe.apoapsis = Double.parseDouble(values[2])
                        spacecraft.orbit.coe.i = Double.parseDouble(values[3])
                        spacecraft.orbit.coe.raan = Double.parseDouble(values[4])
                        spacecraft.orbit.coe.w = Double.parseDouble(values[5])
                        spacecraft.orbit.coe.anomaly = Double.parseDouble(values[6])
                        spacecraft.orbit.coe.distUnits = Coe.DIST_UNITS.KM
                        spacecraft.orbit.coe.angleUnits = Coe.ANGLE_UNITS.DEG

                        // If two rows share a name, the later row replaces the earlier one.
                        this.spacecrafts.put(spacecraft.name, spacecraft)
                    }
                }
            }

            if (assetsMap.containsKey("list")) {
                if(!(assetsMap.list instanceof List)) {
                    String errorMessage = "assetsMap.list must be a list"
                    logger.error(errorMessage)
                    throw new IllegalArgumentException(errorMessage)
                }

                logger.info("Building spacecrafts from list size ${assetsMap.list.size()}")
                assetsMap.list.eachWithIndex { asset, index ->
                    Spacecraft spacecraft = new Spacecraft()
                    // Each list entry configures its own new Spacecraft through update.
                    spacecraft.update(asset)
                    boolean isOverride = false
                    // The override check only adds a suffix to the log line; the put below
                    // replaces the spacecraft either way.
                    if(this.spacecrafts.containsKey(spacecraft.name)) {isOverride = true}
                    logger.info("${spacecraft.name}${(isOverride)?OVERRIDE_MSG:""}")
                    this.spacecrafts.put(spacecraft.name,spacecraft)
                }
            }
        }
        else {
            // Reached whenever the evaluated object is not a Map, including when it is null.
            String errorMessage = "assets is missing"
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
    }
}
