/*
 * Works out and creates a scenario's directory, by default a folder named after the scenario under
 * a shared root, which a map can override.
 */
package com.dravimex.scenario.configuration.fortytwo

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

class ArtifactLayout {

    public static Path rootPath = Paths.get(".")
    public String scenarioName
    public ScenarioLayout scenario

    public ArtifactLayout(String aScenarioName) {
        // Set this before building the inner layout, because its default path reads this name; for
        // example, "demo" gives ./demo.
        this.scenarioName = aScenarioName
        scenario = new ScenarioLayout()
    }

    public void update(Map layoutMap) {
        // Groovy truth skips a null or empty map or base and keeps the current path.
        if (layoutMap && layoutMap.scenario && layoutMap.scenario.base) {
            scenario.base = Paths.get(layoutMap.scenario.base)
        }
    }

    public void createLayout() {
        // Missing parent directories are created too.
        Files.createDirectories(scenario.base)
    }

    class ScenarioLayout {
        // Defaults to a directory named after the owning layout's scenario
        public Path base = ArtifactLayout.rootPath.resolve("${scenarioName}")
    }
}
