/*
 * A single-line template; ForcesAndTorques.toInpSim replaces both placeholders with TRUE or FALSE.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class ForcesAndTorqueTemplate {
    public static String inpSim = '${aero} ${shadow} !'
}
