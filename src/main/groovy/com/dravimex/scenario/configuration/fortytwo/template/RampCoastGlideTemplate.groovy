/*
 * Holds one timed command line for SC[${index}] carrying wc, amax and vmax.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class RampCoastGlideTemplate {

	final static String inpCmd = '''${timestamp} Set SC[${index}] RampCoastGlide wc = ${wc} Hz, amax = ${amax}, vmax = ${vmax} !'''
}
