/*
 * Builds the directory layout for one named scenario, made of a run-files directory plus a
 * scenario tree whose paths all start under the shared rootPath. The constructor derives default
 * paths from the scenario name. updateFromMap can then replace individual paths. createLayout
 * creates every resulting directory on disk.
 */
package com.dravimex.scenario.configuration.jastro

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

class ArtifactLayout {
    /**
     * scenarioName must be assigned before ScenarioLayout is constructed, because that inner
     * object's field initializers read it; e.g. "Demo" gives runFiles
     * ../ExecutionControl/RunFiles/Demo.
     */
    ArtifactLayout(String aScenarioName) {
        scenarioName = aScenarioName
        runFiles = rootPath.resolve("ExecutionControl/RunFiles/$scenarioName")
        scenario = new ScenarioLayout()
    }

    /**
     * Relative to the process working directory; reassigning it affects only layouts constructed
     * afterwards.
     */
    public static Path rootPath = Paths.get('..')
    public String scenarioName
    public Path runFiles
    public ScenarioLayout scenario

    /**
     * Null or empty maps and falsy entries leave the current paths untouched; the dat, catalog and
     * other subpaths were fixed from the default base at construction, so replacing base alone
     * does not move them.
     */
    void updateFromMap(Map artifactLayoutMap) {
        if(artifactLayoutMap) {
            if(artifactLayoutMap.runFiles) {
                runFiles = Paths.get(artifactLayoutMap.runFiles)
            }

            if(artifactLayoutMap.scenario) {
                if(artifactLayoutMap.scenario.base) {
                    scenario.base = Paths.get(artifactLayoutMap.scenario.base)
                }

                if(artifactLayoutMap.scenario.dat) {
                    scenario.dat = Paths.get(artifactLayoutMap.scenario.dat)
                }

                if(artifactLayoutMap.scenario.catalog) {
                    scenario.catalog = Paths.get(artifactLayoutMap.scenario.catalog)
                }

                if(artifactLayoutMap.scenario.groundSurvTargets) {
                    scenario.groundSurvTargets = Paths.get(artifactLayoutMap.scenario.groundSurvTargets)
                }

                if(artifactLayoutMap.scenario.spaceSurvTargets) {
                    scenario.spaceSurvTargets = Paths.get(artifactLayoutMap.scenario.spaceSurvTargets)
                }

                if(artifactLayoutMap.scenario.tles) {
                    scenario.tles = Paths.get(artifactLayoutMap.scenario.tles)
                }
            }
        }
    }

    /**
     * createDirectories also makes missing parents and does not fail when a directory already
     * exists.
     */
    void createLayout() {
        Files.createDirectories(runFiles)
        Files.createDirectories(scenario.base)
        Files.createDirectories(scenario.dat)
        Files.createDirectories(scenario.catalog)
        Files.createDirectories(scenario.groundSurvTargets)
        Files.createDirectories(scenario.spaceSurvTargets)
        Files.createDirectories(scenario.tles)
    }

    class ScenarioLayout {
        public Path base = rootPath.resolve("GroundApps/ModelingSimulation/Jastro/Scenarios/${scenarioName}")
        /**
         * Initializers run in declaration order, so dat sees base already set and catalog sees
         * dat; for "Demo" catalog is
         * ../GroundApps/ModelingSimulation/Jastro/Scenarios/Demo/dat/catalog.
         */
        public Path dat = base.resolve('dat')
        public Path catalog = dat.resolve('catalog')
        public Path groundSurvTargets = base.resolve('GroundSurveillanceTargets')
        public Path spaceSurvTargets = base.resolve('SpaceSurveillanceTargets')
        public Path tles = base.resolve('TLEs')
    }
}
