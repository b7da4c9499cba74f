/*
 * A single-line template that GravityModel.toInpSim fills with the capped degree and order.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class GravityModelTemplate {

    public static String inpSim = '${n} ${m} !'
}
