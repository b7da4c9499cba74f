/*
 * Holds the top-level scenario text and two one-line row templates for listing orbit and
 * spacecraft files. All three are single-quoted, so Groovy leaves each ${...} as literal text for
 * a later substitution step to bind.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class ScenarioConfigurationTemplate {

	/**
	 * Placeholders without a trailing ' !', such as orbitsFiles and spacecraftFiles, expect text
	 * whose lines already end in ' !', as rows from orbitFile and spacecraftFile do. These fields
	 * are public and non-final, so a reassignment anywhere changes every later render.
	 */
	public static String inpSim = '''************************** Simulation Control **************************
${timeMode} !
${scenarioDuration} ${stepTimeSeconds} !
${fileOutputIntervalSeconds} !
${graphicsFrontEnd} !
${commandScriptInputFile} !
**************************  Reference Orbits  **************************
${orbitsFiles}
*****************************  Spacecraft  *****************************
${spacecraftFiles}
***************************** Environment ******************************
${date} !
${time} !
${timeOffset} !
${modelDateInterpolation}
${magField}
${earthGravityModel}
${marsGravityModel}
${lunaGravityModel}
${aerodynamicForcesAndTorques}
${gravityGradientTorques} !
${solarPressureForcesAndTorques}
${gravityPerturbationForces} !
${passiveJointForcesAndTorques} !
${thrusterPlumeForcesAndTorques} !
${rwaImbalanceForcesAndTorques} !
${contactForcesAndTorques} !
${cfdSloshForcesAndTorques} !
${outputEnvironmentalTorquesFiles} !
********************* Celestial Bodies of Interest *********************
${celestialBodiesOfInterest}
***************** Lagrange Point Systems of Interest *******************
${lagrangePointSystemsOfInterest}
************************* Ground Stations ******************************
${groundStations}
'''
	public static String orbitFile = 'TRUE ${orbitFile} !'

	public static String spacecraftFile = 'TRUE ${orbitFileRef} ${spacecraftFile} !'
}
