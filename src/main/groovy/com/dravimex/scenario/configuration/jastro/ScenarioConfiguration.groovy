/*
 * Holds the settings for one scenario. updateFromMap fills them from a parsed map, and
 * addToSimulationBuilder writes them as simulation XML elements. updateFromMap has to succeed
 * first, because it sets name and artifactLayoutDirs. Every path method depends on those two,
 * building a file name from the scenario name inside one of the layout's directories. Field
 * initializers supply the values used when the map leaves an entry out.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.utilities.jastro.Constants

import groovy.xml.MarkupBuilder

import java.nio.file.Path

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class ScenarioConfiguration {

  private static final Logger logger = LogManager.getLogger(ScenarioConfiguration)

  String                name
  ScenarioDuration      scenarioDuration
  Float                 simRatio
  Float                 stepTimeSeconds
  Boolean               enableDefaultSensors = false
  Boolean               enableDefaultSensorLimits = false
  String                comments = ""

  ArtifactLayout        artifactLayoutDirs
  UserViewConfig        userViewConfig = new UserViewConfig(
    defaultAttrib: true,
    eyeLat: 1.3E+8,
    eyeLong: 11.0,
    eyeAlt: -60.0,
    focusVehicle: "DefaultView",
    heading: 0.0,
    pitch: 0.0,
    roll: 0.0,
    viewMode: "ECI",
    viewNumber: "- 0",
    zoom: 1.3E+8
    )
  List<ScenarioPlotConfig> sensorPlotConfigs = []

  Float                 version = 1.0
  Boolean               useAspireStack = true
  Double                uiLoopRate = 5.0
  Double                timeAtToneRate = 1.0

  String                stateHistoryBufferSizePreferenceName = "StateHistoryBufferSize"
  String                stateHistoryBufferSizePreferenceValue = "100"

  Map<String,String>    window2DProperties = [
    background: ".\\resources\\images\\Earth_Default.jpg",
    night_lights: "true",
    show_regions: "false",
    regions_file: ".\\resources\\regions\\worldlandmass.rl",
    regions_color: "RED",
    earth_shadow: "true",
    shadow_color: "GRAY"
  ]

  Map<String,String>    window3DProperties = [
    view_mode: "ECI",
    sun_shading: "true",
    ambient_light: "99.0",
    zoom: "1.0E8",
    pitch: "65.0",
    heading: "-13.0",
    initial_Lat: "0.0",
    initial_Long: "0.0",
    initial_Alt: "0.0"
  ]

  /**
   * Writes elements into the caller's builder in a fixed order and returns that same builder so
   * calls can be chained; the sim loop rate element takes its value from simRatio.
   */
  public MarkupBuilder addToSimulationBuilder(MarkupBuilder markupBuilder) {
    markupBuilder.version(version)
    markupBuilder.useaspirestack(useAspireStack)

    markupBuilder.simloopratehz(simRatio)
    markupBuilder.uiloopratehz(uiLoopRate)
    markupBuilder.timeAtToneRateHz(timeAtToneRate)

    markupBuilder.simulationPerspective()
    markupBuilder.preference(name: stateHistoryBufferSizePreferenceName, value: stateHistoryBufferSizePreferenceValue)

    markupBuilder.DISPLAY_OPTIONS({

      // Inside this closure, a call such as window2DProperties(...) becomes a new builder element,
      // while window2DProperties.background still reads the map field of the same name.
      window2DProperties({
        background(window2DProperties.background)
        night_lights(window2DProperties.night_lights)
        show_regions(window2DProperties.show_regions)
        regions_file(window2DProperties.regions_file)
        regions_color(window2DProperties.regions_color)
        earth_shadow(window2DProperties.earth_shadow)
        shadow_color(window2DProperties.shadow_color)
      })

      window3DProperties({
        view_mode(window3DProperties.view_mode)
        sun_shading(window3DProperties.sun_shading)
        ambient_light(window3DProperties.ambient_light)
        zoom(window3DProperties.zoom)
        pitch(window3DProperties.pitch)
        heading(window3DProperties.heading)
        initial_Lat(window3DProperties.initial_Lat)
        initial_Long(window3DProperties.initial_Long)
        initial_Alt(window3DProperties.initial_Alt)
      })

      // The wrapper element is written only when the list is non-empty; each plot config writes
      // into markupBuilder while it is inside this closure, so its elements nest under the
      // wrapper.
      if (sensorPlotConfigs) SensorPlotWindowConfigurations({
        sensorPlotConfigs.each { config ->
          config.addToSimulationMarkupBuilder(markupBuilder)
        }
      })
    })

    markupBuilder
  }

  /**
   * Returns true only when the map is non-empty, has a scenarioName, and any scenarioDuration
   * parses without throwing. Fields set before a failure keep their new values: if the duration
   * throws, name and simRatio are already updated but the result is false.
   */
  public boolean updateFromMap(Map scenarioConfigMap) {
    boolean success = false

    if (scenarioConfigMap)
    {
      boolean proceed = true

      if (scenarioConfigMap.scenarioName) {
        name        = scenarioConfigMap.scenarioName
        // Elvis treats zero or null as missing, so a simRatio of 0 falls back to
        // Constants.SIM_RATIO.
        simRatio    = scenarioConfigMap.simRatio ?: Constants.SIM_RATIO
        stepTimeSeconds = scenarioConfigMap.stepTimeSeconds ?: Constants.SIM_STEP_TIME
      } else {
        logger.error('Missing one of scenarioConfig sections: "scenarioName" ')
        proceed = false
      }

      // The duration is optional; when the map has none, the current scenarioDuration is left as
      // it is.
      if (proceed && scenarioConfigMap.scenarioDuration) {
        try {
          scenarioDuration = new ScenarioDuration()
          scenarioDuration.update(scenarioConfigMap.scenarioDuration)
        } catch (Exception e) {
          logger.error('ScenarioDuration could not be created', e)
          proceed = false
        }
      }

      if (proceed)
      {
        // A false or absent map value keeps the current field value, so the map can switch these
        // flags on but cannot switch them off.
        enableDefaultSensors = scenarioConfigMap.enableDefaultSensors ?: enableDefaultSensors
        enableDefaultSensorLimits = scenarioConfigMap.enableDefaultSensorLimits ?: enableDefaultSensorLimits
        userViewConfig.updateFromMap(scenarioConfigMap.userView)
        // Appends to the existing list, so calling updateFromMap twice piles up plot configs
        // instead of replacing them.
        scenarioConfigMap.sensorPlotWindowConfigs?.each { Map configMap ->
          ScenarioPlotConfig sensorPlotconfig = new ScenarioPlotConfig()
          sensorPlotconfig.updateFromMap(configMap)
          sensorPlotConfigs << sensorPlotconfig
        }

        comments = scenarioConfigMap.comments ?: comments

        // Built from the name set above, so this step has to come after the scenarioName check.
        artifactLayoutDirs = new ArtifactLayout(name)
        artifactLayoutDirs.updateFromMap(scenarioConfigMap.artifactLayoutDirs)
        success = true
      }
    } else {
      logger.error('Missing section "scenarioConfig"')
    }
    success
  }

  /**
   * Before a successful updateFromMap, artifactLayoutDirs is null and these path methods throw.
   * With the name Demo, this returns Demo.sim in the scenario base directory.
   */
  Path simulationFilePath() {
    artifactLayoutDirs.scenario.base.resolve("${name}.sim")
  }

  Path spaceTargetsCatalogFilePath() {
    artifactLayoutDirs.scenario.catalog.resolve("${name}_SpaceTargetsCatalog.dat")
  }

  Path groundTargetsCatalogFilePath() {
    artifactLayoutDirs.scenario.catalog.resolve("${name}_GroundTargetsCatalog.dat")
  }

  /**
   * With the name Demo, this gives DemoSimComponents.json in runFiles, next to Demo_PureWinSim.run
   * and Demo_Flatsat.run from the methods below.
   */
  Path simulationComponentsFilePath() {
    artifactLayoutDirs.runFiles.resolve("${name}SimComponents.json")
  }

  Path pureWinSimRunFilePath() {
    artifactLayoutDirs.runFiles.resolve("${name}_PureWinSim.run")
  }

  Path flatsatRunFilePath() {
    artifactLayoutDirs.runFiles.resolve("${name}_Flatsat.run")
  }
}
