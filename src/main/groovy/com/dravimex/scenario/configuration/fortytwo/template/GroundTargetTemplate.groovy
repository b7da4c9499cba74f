/*
 * Holds one ground target row; a name containing a double quote breaks its quoting.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class GroundTargetTemplate {
	final static String inpSim = '''TRUE ${world} ${lat} ${lon} "${name}" !'''
}
