/*
 * Turns a YAML scenario description, read through YamlPath, into scenario configuration files.
 * process loads '/scenarioConfig' first and creates the output layout, then adds ground targets.
 * For each spacecraft under '/assets' it writes a spacecraft file and an orbit file, records their
 * names on scenarioConfig, and collects one attitude command and one rate command. Last, it writes
 * the command and simulation input files from this state.
 */
package com.dravimex.scenario.generator.fortytwo

import com.dravimex.scenario.configuration.fortytwo.Assets
import com.dravimex.scenario.configuration.fortytwo.ConfigFiles
import com.dravimex.scenario.configuration.fortytwo.GroundTarget
import com.dravimex.scenario.configuration.fortytwo.ScenarioConfiguration
import com.dravimex.scenario.configuration.fortytwo.Spacecraft
import com.dravimex.yamlpath.EvaluateResult
import com.dravimex.yamlpath.YamlPath

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

public class ConfigProcessor {

	//////////////////////////////////////////////////////////////////////////////////////////
	//                                CLASS PROPERTIES                                      //
	//////////////////////////////////////////////////////////////////////////////////////////
	private static final Logger logger = LogManager.getLogger(ConfigProcessor.class)

	//////////////////////////////////////////////////////////////////////////////////////////
	//                              INSTANCE PROPERTIES                                     //
	//////////////////////////////////////////////////////////////////////////////////////////
	ScenarioConfiguration scenarioConfig = new ScenarioConfiguration()
	Assets assets  = new Assets()

	List attitudeCmdArray = []
	List rateCmdContent = []

	/** Writes the 42 input files for the scenario YAML file named by the only argument. */
	static void main(String[] args) {
		if (args.length != 1) {
			System.err.println('Usage: ConfigProcessor <scenario.yaml>')
			System.exit(1)
		}
		try {
			new ConfigProcessor().process(new YamlPath().load(new File(args[0])))
		} catch (IllegalArgumentException ignored) {
			// the configuration classes log the reason before they throw
			System.exit(1)
		}
	}

	void process(YamlPath yamlPath) {

		// Add to the data model the information relevant to the entire
		// scenario and entities that is found in '/scenarioConfig'
		EvaluateResult scenarioConfigRes = yamlPath.evaluate("/scenarioConfig")
		// This must come before every ConfigFiles call below, since each of them is given
		// scenarioConfig.
		scenarioConfig.updateFromResult(scenarioConfigRes)

		// Creates the output directory for the scenario being processed
		scenarioConfig.artifactLayout.createLayout()

		EvaluateResult groundTargetRes = yamlPath.evaluate("/groundTargets")
		// A missing key or any non-list value skips ground targets and leaves the existing list
		// unchanged.
		if(groundTargetRes.object instanceof List){
			List groundTargetList = groundTargetRes.object as List
			groundTargetList.each{targetMap ->
				GroundTarget groundTarget = new GroundTarget()
				groundTarget.update(targetMap)
				scenarioConfig.groundTargets.add(groundTarget)
			}
		}

		// Add to the data model the assets relevant to the entire simulation
		// that is found in '/assets'
		EvaluateResult assetsRes = yamlPath.evaluate("/assets")
		// By Groovy truth, null or an empty collection skips all spacecraft work, but the files at
		// the end are still written.
		if (assetsRes.object){
			assets.updateFromResult(assetsRes)

			// The index is zero-based. For the second of three spacecraft, toInpCmd gets 1 and the
			// log says "2 of 3".
			assets.spacecrafts.eachWithIndex { entry, index ->
				Spacecraft spacecraft = entry.value
				logger.debug("Processing spacecraft ${index+1} of ${assets.spacecrafts.size()}")
				String scFilename = ConfigFiles.createSc(scenarioConfig, spacecraft)
				String orbFilename = ConfigFiles.createOrb(scenarioConfig, spacecraft)

				// Both command lists grow in spacecraft order, so element i of each belongs to the
				// same spacecraft.
				attitudeCmdArray.add(spacecraft.attitude.toInpCmd(0.0, index))
				rateCmdContent.add(spacecraft.rampCoastGlide.toInpCmd(1.0,index))

				scenarioConfig.spacecraftFiles.add(scFilename)
				scenarioConfig.orbitFiles.add(orbFilename)

			}
		}

		// This runs whether or not any assets were processed. The simulation file is written last,
		// after all file names are recorded.
		ConfigFiles.createInpCmd(scenarioConfig, attitudeCmdArray, rateCmdContent)
		ConfigFiles.createInpSim(scenarioConfig)

	}

}
