/*
 * Builds scenario YAML whose artifact folders all lie under one temporary folder, so tests can
 * read outputs by relative path. generate writes the YAML to scenario.yaml and runs a new
 * generator with '-f' and that file plus any extra options, returning the exit status.
 */
package com.dravimex.scenario.generator.jastro

import groovy.xml.XmlSlurper
import groovy.xml.slurpersupport.GPathResult

/** Scenario YAML whose outputs all go under one folder, and runs of the generator on it. */
class ScenarioFixture {
    final File dir

    ScenarioFixture(File dir) {
        this.dir = dir
    }

    /**
     * The name is quoted, so an empty name is still a valid YAML string. extra is inserted as raw
     * lines and must be indented two spaces to stay inside scenarioConfig.
     */
    String scenarioConfig(String name, String extra = '') {
        """scenarioConfig:
  scenarioName: '${name}'
  scenarioDuration: {startTime: 2024-03-01T12:00:00Z, seconds: 600}
${extra}
  artifactLayoutDirs:
    runFiles: ${dir}/run
    scenario: {base: ${dir}/sc, dat: ${dir}/sc/dat, catalog: ${dir}/sc/cat, groundSurvTargets: ${dir}/sc/g, spaceSurvTargets: ${dir}/sc/s, tles: ${dir}/sc/t}
"""
    }

    int generate(String yaml, String... options) {
        File file = new File(dir, 'scenario.yaml')
        file.text = yaml
        // '-f' and the file always come before the caller's options.
        new JastroScenarioGenerator().run((['-f', file.path] + options.toList()) as String[])
    }

    File output(String path) {
        new File(dir, path)
    }

    GPathResult simulation(String name) {
        // The .sim file sits directly in the scenario base folder and takes the scenario's name.
        new XmlSlurper().parse(output("sc/${name}.sim"))
    }
}
