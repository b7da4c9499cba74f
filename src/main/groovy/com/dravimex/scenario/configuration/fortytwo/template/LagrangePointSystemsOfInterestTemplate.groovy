/*
 * Holds three Lagrange point system lines, one placeholder each, in fixed order.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class LagrangePointSystemsOfInterestTemplate {
	public static String inpSim = '''${earth_moon} !
${sun_earth} !
${sun_jupiter} !'''
}
