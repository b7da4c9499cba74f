/*
 * The settings of one 42 simulation run, read from '/scenarioConfig', and the names of the orbit,
 * spacecraft and command files written for it, rendered as the body of Inp_Sim.txt. Keys missing
 * from the YAML keep the defaults below; the nested sections (magField, modelDateInterpolation,
 * celestialBodiesOfInterest, lagrangePointSystemsOfInterest) are merged key by key.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.CelestialBodiesOfInterestTemplate
import com.dravimex.scenario.configuration.fortytwo.template.LagrangePointSystemsOfInterestTemplate
import com.dravimex.scenario.configuration.fortytwo.template.MagFieldTemplate
import com.dravimex.scenario.configuration.fortytwo.template.ModelDateInterpolationTemplate
import com.dravimex.scenario.configuration.fortytwo.template.ScenarioConfigurationTemplate
import com.dravimex.yamlpath.EvaluateResult

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/**
 * updateFromResult never touches name-independent lists such as groundTargets, spacecraftFiles and
 * orbitFiles. toInpSim renders whatever those lists hold, so an empty list gives a block whose
 * count line is "0 !".
 */
class ScenarioConfiguration {
    private static final Logger logger = LogManager.getLogger(ScenarioConfiguration)

    /**
     * Each key here that appears in the YAML is copied through this[key] onto the property with
     * the same name. Every entry must therefore match one of the properties below exactly.
     */
    static final List<String> SCALAR_KEYS = ['timeMode', 'scenarioDuration', 'stepTimeSeconds', 'fileOutputIntervalSeconds',
            'graphicsFrontEnd', 'date', 'time', 'timeOffset', 'gravityGradientTorques', 'gravityPerturbationForces',
            'passiveJointForcesAndTorques', 'thrusterPlumeForcesAndTorques', 'rwaImbalanceForcesAndTorques',
            'contactForcesAndTorques', 'cfdSloshForcesAndTorques', 'outputEnvironmentalTorquesFiles']
    /**
     * These sections are combined with Map plus, so YAML entries replace matching defaults, add
     * new keys, and leave unmentioned defaults in place. For example, magField [degree: 10] gives
     * [type: 'IGRF', degree: 10, order: 8]. A section whose value is not a map is ignored.
     */
    static final List<String> MERGED_KEYS = ['magField', 'modelDateInterpolation', 'celestialBodiesOfInterest',
            'lagrangePointSystemsOfInterest']
    /**
     * Each present section is handed to the matching object's own update method, so the parsing
     * and validation rules for these keys are those of GravityModel and ForcesAndTorques.
     */
    static final List<String> MODEL_KEYS = ['earthGravityModel', 'marsGravityModel', 'lunaGravityModel',
            'aerodynamicForcesAndTorques', 'solarPressureForcesAndTorques']

    String name
    ArtifactLayout artifactLayout
    List<GroundTarget> groundTargets = []
    List<String> spacecraftFiles = []
    List<String> orbitFiles = []
    String commandScriptInputFile = ConfigFiles.COMMAND_FILENAME

    String timeMode = 'FAST'
    double scenarioDuration = 3600.0
    double stepTimeSeconds = 0.1
    double fileOutputIntervalSeconds = 10.0
    boolean graphicsFrontEnd = false
    String date = '01 01 2024'
    String time = '00 00 00.00'
    double timeOffset = 37.0
    boolean gravityGradientTorques = false
    boolean gravityPerturbationForces = false
    boolean passiveJointForcesAndTorques = false
    boolean thrusterPlumeForcesAndTorques = false
    boolean rwaImbalanceForcesAndTorques = false
    boolean contactForcesAndTorques = false
    boolean cfdSloshForcesAndTorques = false
    boolean outputEnvironmentalTorquesFiles = false

    Map magField = [type: 'IGRF', degree: 8, order: 8]
    Map modelDateInterpolation = [type: 'USER', fTenDotSeven: 230.0, ap: 100.0]
    Map celestialBodiesOfInterest = [ephemOption: 'MEAN', Mercury: false, Venus: false, Earth: true, Mars: false,
            Jupiter: false, Saturn: false, Uranus: false, Neptune: false, Pluto: false, Asteroids_and_Comets: false]
    Map lagrangePointSystemsOfInterest = [earth_moon: false, sun_earth: false, sun_jupiter: false]

    GravityModel earthGravityModel = new GravityModel(n: 8, m: 8)
    GravityModel marsGravityModel = new GravityModel(n: 2, m: 0)
    GravityModel lunaGravityModel = new GravityModel(n: 2, m: 0)
    ForcesAndTorques aerodynamicForcesAndTorques = new ForcesAndTorques()
    ForcesAndTorques solarPressureForcesAndTorques = new ForcesAndTorques()

    /**
     * If the evaluated object is not a map, configMap is null and the same missing-scenarioName
     * error is thrown. The steps run in a fixed order: name, scalars, merged sections, models,
     * then artifact layout.
     */
    void updateFromResult(EvaluateResult result) {
        Map configMap = result.object instanceof Map ? result.object as Map : null
        if (!configMap?.scenarioName) {
            String errorMessage = 'scenarioConfig missing one or more of: "scenarioName"'
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
        name = configMap.scenarioName
        // containsKey is used rather than truthiness, so a YAML value of false or 0 still
        // overrides a default of true or a non-zero number.
        SCALAR_KEYS.findAll { configMap.containsKey(it) }.each { this[it] = configMap[it] }
        // Map plus builds a new map, so the default map literals assigned at declaration are
        // replaced rather than edited in place.
        MERGED_KEYS.findAll { configMap[it] instanceof Map }.each { this[it] = this[it] + configMap[it] }
        MODEL_KEYS.findAll { configMap.containsKey(it) }.each { this[it].update(configMap[it]) }
        // The layout is built only after name is set because it is constructed from the scenario
        // name. configMap.artifactLayout may be absent, in which case null is passed to update.
        artifactLayout = new ArtifactLayout(name)
        artifactLayout.update(configMap.artifactLayout)
    }

    /**
     * Puts the row count in front of the rows, one per line. For example, ['a', 'b'] gives "2
     * !\na\nb", and an empty list gives just "0 !".
     */
    private static String numbered(List<String> rows) {
        ([String.format('%d !', rows.size())] + rows).join('\n')
    }

    String toInpSim() {
        // Each spacecraft row gets orbitFileRef equal to its zero-based position in
        // spacecraftFiles, so the third spacecraft file is written with reference 2. The ground
        // stations block collects toInpSim from every target in list order.
        ConfigFiles.fill(ScenarioConfigurationTemplate.inpSim, [
                timeMode: timeMode, scenarioDuration: scenarioDuration, stepTimeSeconds: stepTimeSeconds,
                fileOutputIntervalSeconds: fileOutputIntervalSeconds, graphicsFrontEnd: graphicsFrontEnd,
                commandScriptInputFile: commandScriptInputFile,
                orbitsFiles: numbered(orbitFiles.collect { ConfigFiles.fill(ScenarioConfigurationTemplate.orbitFile, [orbitFile: it]) }),
                spacecraftFiles: numbered(spacecraftFiles.withIndex().collect { file, index ->
                    ConfigFiles.fill(ScenarioConfigurationTemplate.spacecraftFile, [orbitFileRef: index, spacecraftFile: file])
                }),
                date: date, time: time, timeOffset: timeOffset,
                modelDateInterpolation: ConfigFiles.fill(ModelDateInterpolationTemplate.inpSim, modelDateInterpolation),
                magField: ConfigFiles.fill(MagFieldTemplate.inpSim, magField),
                earthGravityModel: earthGravityModel.toInpSim(), marsGravityModel: marsGravityModel.toInpSim(),
                lunaGravityModel: lunaGravityModel.toInpSim(),
                aerodynamicForcesAndTorques: aerodynamicForcesAndTorques.toInpSim(),
                solarPressureForcesAndTorques: solarPressureForcesAndTorques.toInpSim(),
                gravityGradientTorques: gravityGradientTorques, gravityPerturbationForces: gravityPerturbationForces,
                passiveJointForcesAndTorques: passiveJointForcesAndTorques,
                thrusterPlumeForcesAndTorques: thrusterPlumeForcesAndTorques,
                rwaImbalanceForcesAndTorques: rwaImbalanceForcesAndTorques, contactForcesAndTorques: contactForcesAndTorques,
                cfdSloshForcesAndTorques: cfdSloshForcesAndTorques,
                outputEnvironmentalTorquesFiles: outputEnvironmentalTorquesFiles,
                celestialBodiesOfInterest: ConfigFiles.fill(CelestialBodiesOfInterestTemplate.inpSim, celestialBodiesOfInterest),
                lagrangePointSystemsOfInterest: ConfigFiles.fill(LagrangePointSystemsOfInterestTemplate.inpSim, lagrangePointSystemsOfInterest),
                groundStations: numbered(groundTargets*.toInpSim())
        ])
    }
}
