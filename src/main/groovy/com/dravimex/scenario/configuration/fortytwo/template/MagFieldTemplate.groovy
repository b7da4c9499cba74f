/*
 * Holds two magnetic field lines: a type, then degree and order.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class MagFieldTemplate {
	public static String inpSim = '''${type} !
${degree} ${order} !'''
}
