/*
 * A file of three-line element sets (a name line, then the two TLE lines) from which a vehicle's
 * TLE is taken by its name.
 */
package com.dravimex.scenario.configuration.jastro

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class TleFile {
    private static final Logger logger = LogManager.getLogger(TleFile)

    String file

    void updateFromMap(Map tleFileMap) {
        if (tleFileMap) {
            if (!tleFileMap.file) {
                String errorMessage = 'TleFile missing one or more of: "file"'
                logger.error(errorMessage)
                throw new IllegalArgumentException(errorMessage)
            }
            file = tleFileMap.file
        }
    }

    /** The TLE under this name, or null (logged) when the file has none. */
    Tle getTle(String name) {
        List<String> lines = new File(file).readLines()*.trim().findAll()
        int index = lines.findIndexOf { it == name }
        if (index < 0 || index + 2 >= lines.size()) {
            logger.error("No TLE named \"${name}\" in TLE file: \"${file}\"")
            return null
        }
        Tle tle = new Tle()
        tle.setLines(lines[index + 1], lines[index + 2])
        tle
    }
}
