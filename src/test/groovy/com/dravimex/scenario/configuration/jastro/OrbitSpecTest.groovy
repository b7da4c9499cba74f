/*
 * Checks how OrbitSpec.orbitFromMap picks an orbit kind from a map and which maps it rejects.
 * Orekit data is loaded once, by constructing the generator.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.generator.jastro.JastroScenarioGenerator

import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import static org.junit.jupiter.api.Assertions.assertThrows

class OrbitSpecTest {
    /**
     * A fixed element set for catalogue number 25544 with an epoch of 2024 day 59.25. The tests
     * reuse it wherever a valid element set is needed.
     */
    static final String LINE1 = '1 25544U 98067A   24059.25000000  .00000000  00000-0  10000-3 0  9991'
    static final String LINE2 = '2 25544  51.6400 120.0000 0005000  80.0000  10.0000 15.50000000 10007'

    @TempDir
    File dir

    @BeforeAll
    static void orekitDataOfTheStart() {
        new JastroScenarioGenerator()
    }

    private static Orbit orbit(Map map) {
        // Every call uses the vehicle name 'Sat' and number 25544, with null for the other
        // arguments.
        OrbitSpec.orbitFromMap('Sat', 25544, null, map, null)
    }

    @Test
    void firstKindPresentWins() {
        Map coe = [semiMajorAxis: 7000000.0, eccentricity: 0.0, inclination: 51.6]
        Map tle = [line1: LINE1, line2: LINE2]
        // The winning kind follows a fixed precedence, not the order of the map keys: coe beats
        // tle here, tleSequence beats tle, and tle beats trajectoryFiles.
        assert orbit([tle: tle, coe: coe]) instanceof Coe
        assert orbit([tle: tle, tleSequence: [seq: [tle]]]) instanceof TleSequence
        assert orbit([tle: tle, trajectoryFiles: [orbitFiles: ['a.e'], stateVector: [x: 1, y: 1, z: 1, vx: 1, vy: 1, vz: 1]]]) instanceof Tle
    }

    @Test
    void noOrbitIsAnError() {
        assertThrows(IllegalArgumentException) { orbit([:]) }
        // A coe key with an empty map counts as no orbit, just as an empty map or an unknown key
        // does.
        assertThrows(IllegalArgumentException) { orbit([coe: [:]]) }
        assertThrows(IllegalArgumentException) { orbit([unknownKind: [a: 1]]) }
    }

    @Test
    void tleFileGivesTheTleOfTheVehicleName() {
        File file = new File(dir, 'sats.tle')
        // The file holds three-line entries: a name line followed by the two element lines. The
        // lookup skips 'Other' and takes the entry named 'Sat'.
        file.text = "Other\n${LINE1}\n${LINE2}\nSat\n${LINE1}\n${LINE2}\n"
        assert (orbit([tleFile: [file: file.path]]) as Tle).tle.line2 == LINE2
        // A vehicle name that matches no entry in the file throws.
        assertThrows(IllegalArgumentException) { OrbitSpec.orbitFromMap('Missing', 1, null, [tleFile: [file: file.path]], null) }
    }

    @Test
    void coeNeedsItsShapeElements() {
        // Without semiMajorAxis, eccentricity and inclination alone do not define a coe.
        assertThrows(IllegalArgumentException) { orbit([coe: [eccentricity: 0.1, inclination: 10.0]]) }
    }

    @Test
    void stateVectorTakesZeroComponentsButNotMissingOnes() {
        Map equatorial = [x: 7000000.0, y: 0, z: 0, vx: 0, vy: 7500.0, vz: 0]
        // Components given as 0 are accepted, so a zero value is treated differently from an
        // absent key.
        assert (orbit([stateVector: equatorial]) as StateVector).vy == 7500.0
        // Removing only vz is enough to make the state vector invalid.
        assertThrows(IllegalArgumentException) { orbit([stateVector: equatorial.findAll { it.key != 'vz' }]) }
    }
}
