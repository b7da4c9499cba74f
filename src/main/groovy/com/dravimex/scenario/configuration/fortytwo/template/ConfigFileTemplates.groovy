/*
 * Four file templates, each a banner line followed by single-quoted ${...} placeholders that stay
 * literal until replaced, and each ending with a newline.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class ConfigFileTemplates {

    public static String sc = '<<<<<<<<<<<<<<<<<  42: Spacecraft Description File   >>>>>>>>>>>>>>>>>\n' +
            '${spacecraft}\n'

    public static String orb = '<<<<<<<<<<<<<<<<<  42: Orbit Description File   >>>>>>>>>>>>>>>>>\n' +
            '${orbit}\n'

    /**
     * Unlike the other three templates, this one holds two placeholders and a closing EOF line.
     */
    public static String inpCmd = '<<<<<<<<<<<<<<<<<  42:  Command Script File  >>>>>>>>>>>>>>>>>\n' +
            '${initialAttitudeCmds}\n' +
            '${attitudeControlLoopGainCmds}\n' +
            'EOF\n'

    public static String inpSim = '<<<<<<<<<<<<<<<<<  42: The Mostly Harmless Simulator  >>>>>>>>>>>>>>>>>\n' +
            '${scenarioConfig}\n'
}
