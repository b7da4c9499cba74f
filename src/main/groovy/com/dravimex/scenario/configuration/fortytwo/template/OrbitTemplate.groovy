/*
 * Holds the text of a whole orbit file in which only the description, orbitCenter and coe
 * placeholders vary.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class OrbitTemplate {
	/**
	 * The second line is the literal CENTRAL, so the ZERO, FLIGHT and THREE_BODY blocks are always
	 * written with their fixed values unchanged.
	 */
	public static String orb = '''${description} !
CENTRAL !
::::::::::::::  Use these lines if ZERO           :::::::::::::::::
MINORBODY_2 !
FALSE !
::::::::::::::  Use these lines if FLIGHT         :::::::::::::::::
0 !
FALSE !
::::::::::::::  Use these lines if CENTRAL        :::::::::::::::::
${orbitCenter} !
FALSE !
KEP !
${coe} !
0.0  0.0  0.0 !
0.0  0.0  0.0 !
TRV  "ORB_ID" !
"TRV.txt" !
:::::::::::::  Use these lines if THREE_BODY      ::::::::::::::::
SUNEARTH !
LAGDOF_MODES !
MODES !
L2 !
800000.0 !
45.0 !
CW !
0.0 !
0.0 !
CW !
400000.0 !
60.0 !
1.05  0.5  0.0 !
0.0   0.0  0.0 !
TRV  "ORB_ID" !
"TRV.txt" !
******************* Formation Frame Parameters ************************
L !
0.0  0.0  0.0  123 !
L !
0.0  0.0  0.0 !
'''
}
