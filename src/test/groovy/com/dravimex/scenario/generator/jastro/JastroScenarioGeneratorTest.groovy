/*
 * Runs the generator end to end on a YAML with three domains: a coe orbit, a state vector and a
 * ground point. The YAML also includes a component library, a template library and ground support.
 * The test then checks the .sim XML, both catalogues, the trajectory file, the JSON run files and
 * the rendered template. The other tests check option, file and name errors that end with status 1
 * and write nothing.
 */
package com.dravimex.scenario.generator.jastro

import groovy.json.JsonSlurper

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.orekit.propagation.analytical.tle.TLE

class JastroScenarioGeneratorTest {
    @TempDir
    File dir

    @Test
    void writesAllScenarioFilesFromTheYaml() {
        ScenarioFixture fixture = new ScenarioFixture(dir)
        // The template reads the app name through a relative path and the variable value through
        // an absolute path.
        new File(dir, 'app.tmpl').text = 'app=${../name} release=${/variables[0]/value}'
        int status = fixture.generate(fixture.scenarioConfig('Demo', '  userView: {focusVehicle: SatTwo}') + """
variables: [{name: release, value: R1}]
componentLibrary:
  components: [{name: Fsw, command: fsw.exe, args: [--fast]}]
templateLibrary:
  files: [{file: app.tmpl, srcDir: ${dir}, destDir: ${dir}/cfg}]
groundSupport: {name: Ground, target: gs-host, linuxPaths: 'true', apps: [{name: Fsw, args: [--ground]}]}
domains:
  - name: Sat One
    satNum: 40001
    orbit: {coe: {semiMajorAxis: 6878137.0, eccentricity: 0.001, inclination: 97.4}}
    apps: [{name: Fsw, templates: {resolve: [{ref: app.tmpl, result: one.conf}]}}]
  - name: SatTwo
    satNum: 40002
    orbit: {stateVector: {refFrame: ITRF2008, x: 6778137.0, y: 1000.0, z: 1000.0, vx: 10.0, vy: 4600.0, vz: 6000.0}}
  - name: Station
    lla: {latitude: 28.5, longitude: -80.6, altitude: 10.0}
""")
        assert status == 0
        def sim = fixture.simulation('Demo')
        assert sim.vehicle*.@name*.text() == ['Sat One', 'SatTwo', 'Station']
        // Both orbiting domains get the numerical propagator, and the ground point gets the
        // Keplerian one.
        assert sim.vehicle*.propagator*.text() == ['NumericalPropagator', 'NumericalPropagator', 'KeplerianPropagator']
        // The focus vehicle is written as a generated identifier, not as the name SatTwo.
        assert sim.userView.@focusVehicle == '_BAIFxedVeh_2'
        // Start 12:00:00 plus 600 s puts the stop at minute 10. The regex leaves the hour open.
        assert sim.scenario_stop.text() =~ /T..:10:00/
        assert fixture.output('sc/dat/SatTwo_trajectory.xml').text.contains('<orbit_frame>ITRF2008</orbit_frame>')

        List<String> space = fixture.output('sc/cat/Demo_SpaceTargetsCatalog.dat').readLines()
        // Each space vehicle takes three lines: its name, then the two element lines. Station has
        // no orbit, so it is absent here.
        assert space[0] == 'Sat One' && space[3] == 'SatTwo'
        TLE coeTle = new TLE(space[1], space[2])
        // The coe orbit is written as an element set whose inclination is within 0.2 degrees of
        // the configured 97.4.
        assert coeTle.satelliteNumber == 40001 && Math.abs(Math.toDegrees(coeTle.i) - 97.4) < 0.2
        assert new TLE(space[4], space[5]).satelliteNumber == 40002
        // Ground points are written one per line as name, latitude, longitude and altitude.
        assert fixture.output('sc/cat/Demo_GroundTargetsCatalog.dat').text == 'Station 28.5 -80.6 10.0\n'

        // The component's args are joined into commandArgs, and workingDir is written as the
        // literal shown.
        assert new JsonSlurper().parse(fixture.output('run/DemoSimComponents.json')) ==
                [[name: 'Fsw', command: 'fsw.exe', commandArgs: '--fast', workingDir: '$$platformBinActive']]
        def pure = new JsonSlurper().parse(fixture.output('run/Demo_PureWinSim.run'))
        def flatsat = new JsonSlurper().parse(fixture.output('run/Demo_Flatsat.run'))
        // The ground support agent comes first. Only domains with apps get agents, so SatTwo and
        // Station have none.
        assert pure.agents*.key == ['ground', 'sat one'] && pure.agents[0].commandArgs == '$commandArgs --ground'
        // In the Flatsat file the ground agent takes the ground support target, and its linuxPaths
        // is capitalised.
        assert flatsat.agents[0].target == 'gs-host' && flatsat.agents[0].linuxPaths == 'True'
        assert pure.applicationsToKill.contains('Fsw')
        assert fixture.output('cfg/one.conf').text == 'app=Fsw release=R1'
    }

    @Test
    void emptyScenarioNameWritesNothing() {
        ScenarioFixture fixture = new ScenarioFixture(dir)
        // An empty scenario name fails before any output folder is created.
        assert fixture.generate(fixture.scenarioConfig('') + 'domains: [{name: A, lla: {latitude: 1.0}}]\n') == 1
        assert !fixture.output('sc').exists() && !fixture.output('run').exists()
    }

    @Test
    void unknownOptionOrNoFileIsRefused() {
        // An unknown option fails.
        assert new JastroScenarioGenerator().run(['-x'] as String[]) == 1
        // Without '-f' no file is given, so this run fails too.
        assert new JastroScenarioGenerator().run(['-g', 'INFO'] as String[]) == 1
        // A path to a file that does not exist also returns 1.
        assert new JastroScenarioGenerator().run(['-f', new File(dir, 'none.yaml').path] as String[]) == 1
    }
}
