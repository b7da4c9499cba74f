/*
 * Holds three placeholder lines: a type, fTenDotSeven and ap, in that order.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class ModelDateInterpolationTemplate {
	public static String inpSim = '''${type} !
${fTenDotSeven} !
${ap} !'''
}
