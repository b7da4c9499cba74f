/*
 * Writes the simulator's text input files into the scenario base directory of the configuration's
 * artifact layout. Each file comes from one ConfigFileTemplates template, filled with text from
 * the configuration, a spacecraft or its orbit. Each write replaces any existing file of the same
 * name. createInpCmd also stores the command file name on the configuration. createSc and
 * createOrb return only the name of the file they wrote.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.ConfigFileTemplates

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

import java.nio.file.Path
import java.util.regex.Matcher
import java.util.regex.Pattern

class ConfigFiles {

    private static final Logger logger = LogManager.getLogger(ConfigFiles)

    public static final String SIM_FILENAME = "Inp_Sim.txt"
    public static final String COMMAND_FILENAME = "Inp_Cmd.txt"
    public static final String PATTERN_SC_FILENAME = "SC_%s.txt"
    public static final String PATTERN_ORB_FILENAME = "Orb_%s.txt"

    /**
     * Puts each value of the map in place of its ${key} placeholder; booleans are written TRUE or
     * FALSE, as the simulator reads them.
     */
    static String fill(String template, Map values) {
        values.inject(template) { String text, key, value ->
            String valueText = (value instanceof Boolean) ? (value ? 'TRUE' : 'FALSE') : "${value}"
            text.replaceAll(Pattern.quote('${' + key + '}'), Matcher.quoteReplacement(valueText))
        }
    }

    static void createInpSim(def config) {
        Path inpSimPath = config.artifactLayout.scenario.base.resolve(SIM_FILENAME)
        // Matcher.quoteReplacement stops replaceAll from reading any dollar sign or backslash in
        // the generated text as a group reference.
        inpSimPath.toFile().withWriter { writer ->
            writer.write(ConfigFileTemplates.inpSim.replaceAll(Pattern.quote('${scenarioConfig}'), Matcher.quoteReplacement(config.toInpSim())))
        }
    }

    static void createInpCmd(ScenarioConfiguration config, List attitudeCmds, List rateCmds) {

        Path inpCmdPath = config.artifactLayout.scenario.base.resolve(COMMAND_FILENAME)
        inpCmdPath.toFile().withWriter { writer ->

            String content = ConfigFileTemplates.inpCmd
            // Each list is joined with one command per line, and an empty list replaces its
            // placeholder with an empty string.
            content = content
                    .replaceAll(Pattern.quote('${initialAttitudeCmds}'), Matcher.quoteReplacement(attitudeCmds.join("\n")))
                    .replaceAll(Pattern.quote('${attitudeControlLoopGainCmds}'), Matcher.quoteReplacement(rateCmds.join("\n")))
            writer.write(content)
        }
        // The file is written before this line runs, so the configuration records the command file
        // only after it exists, and it stores the bare name rather than the full path.
        config.commandScriptInputFile = COMMAND_FILENAME
    }

    static String createSc(ScenarioConfiguration config, Spacecraft spacecraft) {
        // For example, a spacecraft named Sat1 produces SC_Sat1.txt in the scenario base
        // directory.
        Path spacecraftPath = config.artifactLayout.scenario.base.resolve(String.format(PATTERN_SC_FILENAME, spacecraft.name))
        spacecraftPath.toFile().withWriter { writer ->
            writer.write(ConfigFileTemplates.sc.replaceAll(Pattern.quote('${spacecraft}'), Matcher.quoteReplacement(spacecraft.toSc())))
        }
        // Groovy converts the returned Path file name to the declared String return type.
        return spacecraftPath.getFileName()
    }

    static String createOrb(ScenarioConfiguration config, Spacecraft spacecraft) {
        // Uses the same naming scheme as createSc with the Orb_ prefix, and fills the file from
        // the spacecraft's orbit.
        Path orbitPath = config.artifactLayout.scenario.base.resolve(String.format(PATTERN_ORB_FILENAME, spacecraft.name))
        orbitPath.toFile().withWriter { writer ->
            writer.write(ConfigFileTemplates.orb.replaceAll(Pattern.quote('${orbit}'), Matcher.quoteReplacement(spacecraft.orbit.toOrb())))
        }
        return orbitPath.getFileName()
    }

}
