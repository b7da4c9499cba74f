/*
 * Writes a CSV of two spacecraft and a YAML with scenario settings, ground targets and assets,
 * then runs ConfigProcessor on the loaded YAML. The tests inspect the text files written under the
 * scenario base folder.
 */
package com.dravimex.scenario.generator.fortytwo

import com.dravimex.yamlpath.YamlPath

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import static org.junit.jupiter.api.Assertions.assertThrows

class ConfigProcessorTest {
    @TempDir
    File dir

    private File process(String groundTargets, String assets) {
        // The spacecraft take indices 0 and 1 in CSV row order. Their orbits use distances and
        // angles as given in the CSV.
        new File(dir, 'sc.csv').text = 'name, periapsis, apoapsis, i, raan, w, anom\nAlpha, 500.0, 520.0, 51.6, 10.0, 0.0, 0.0\nBravo, 700.0, 720.0, 98.2, 45.0, 90.0, 180.0\n'
        File yaml = new File(dir, 'in.yaml')
        yaml.text = """
scenarioConfig:
  scenarioName: Leo
  artifactLayout: {scenario: {base: ${dir}/Leo}}
  scenarioDuration: 5400.0
  earthGravityModel: {n: 30, m: 6}
groundTargets: ${groundTargets}
assets: ${assets}
"""
        // load returns the YamlPath itself, so the call can be chained into process.
        new ConfigProcessor().process(new YamlPath().load(yaml))
        new File(dir, 'Leo')
    }

    /**
     * DIR is replaced with the temporary folder. The file-level attitude and rampCoastGlide apply
     * to each CSV spacecraft, and the list entry overrides them for Bravo.
     */
    static final String ASSETS = """
  file: {path: DIR/sc.csv, orbitCenter: EARTH, attitude: {a: 0.0, b: 0.0, c: 0.0, d: 1.0}, rampCoastGlide: {wc: 0.05, amax: 0.01, vmax: 0.5}}
  list:
    - name: Bravo
      description: From the list
      attitude: {a: 0.5, b: 0.5, c: 0.5, d: 0.5}
      rampCoastGlide: {wc: 0.1, amax: 0.02, vmax: 1.0}
      eulerAngles: {ex: 10.0, eseq: '321'}
      orbit: {center: EARTH, coe: {periapsis: 800000.0, apoapsis: 820000.0, i: 1.5, distUnits: M, angleUnits: RAD}}
"""

    @Test
    void writesTheInputFilesWithTheListOverridingTheFile() {
        File out = process('[{name: Wallops, lat: 37.9, lon: -75.5}, {name: Kiruna, lat: 67.9, lon: 21.1}]', ASSETS.replace('DIR', dir.path))
        // Exactly one Orb_ file and one SC_ file are written per spacecraft, plus the two shared
        // input files.
        assert out.list().sort() == ['Inp_Cmd.txt', 'Inp_Sim.txt', 'Orb_Alpha.txt', 'Orb_Bravo.txt', 'SC_Alpha.txt', 'SC_Bravo.txt']
        String sim = new File(out, 'Inp_Sim.txt').text
        // The duration 5400.0 is followed by 0.1. A gravity model n of 30 is written as 18, while
        // m stays 6.
        assert sim.contains('5400.0 0.1 !') && sim.contains('18 6 !')
        assert sim.contains('2 !\nTRUE 0 SC_Alpha.txt !\nTRUE 1 SC_Bravo.txt !')
        assert sim.contains('2 !\nTRUE EARTH 37.9 -75.5 "Wallops" !\nTRUE EARTH 67.9 21.1 "Kiruna" !')
        // Both attitudes are commanded at time 0.0 before both ramp settings at 1.0. Bravo's
        // values come from its list entry.
        assert new File(out, 'Inp_Cmd.txt').readLines()[1..4] == ['0.0 SC[0] qrl = [0.0 0.0 0.0 1.0] !', '0.0 SC[1] qrl = [0.5 0.5 0.5 0.5] !',
                '1.0 Set SC[0] RampCoastGlide wc = 0.05 Hz, amax = 0.01, vmax = 0.5 !', '1.0 Set SC[1] RampCoastGlide wc = 0.1 Hz, amax = 0.02, vmax = 1.0 !']
        String bravo = new File(out, 'SC_Bravo.txt').text
        // With only ex given, the other two Euler angles are written as 0.0.
        assert bravo.contains('From the list !') && bravo.contains('10.0 0.0 0.0 321 !')
        String bravoOrbit = new File(out, 'Orb_Bravo.txt').text
        // 800000 m and 820000 m are written as 800.0 and 820.0, and an inclination of 1.5 rad is
        // written converted to degrees.
        assert bravoOrbit.contains('800.0 820.0 !') && bravoOrbit.contains("${Math.toDegrees(1.5)} !")
        // Alpha's orbit comes straight from its CSV row: periapsis and apoapsis, then 0.0 0.0,
        // then an inclination of 51.6.
        assert new File(out, 'Orb_Alpha.txt').text.contains('PA !\n500.0 520.0 !\n0.0 0.0 !\n51.6 !')
    }

    @Test
    void groundTargetsThatAreNoListAreSkipped() {
        File out = process('{name: Wallops, lat: 37.9, lon: -75.5}', ASSETS.replace('DIR', dir.path))
        // A single map instead of a list gives a ground station count of 0, with no entries after
        // it.
        assert new File(out, 'Inp_Sim.txt').text.endsWith('Ground Stations ******************************\n0 !\n\n')
    }

    @Test
    void assetsNeedAFileOrAList() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException) { process('[]', '{other: 1}') }
        // The message names both accepted keys when neither is present.
        assert error.message == 'assetsMap missing one or more of: "file" "list"'
    }
}
