/*
 * Holds a complete spacecraft file in sc and the initialAttitude block it embeds. Only
 * description, name, orbitProp and initialAttitude vary in sc. Every body, joint, wheel, thruster
 * and sensor section is fixed text shared by each generated spacecraft. The strings are
 * single-quoted, so Groovy does not interpolate them, and a separate substitution step binds the
 * placeholders.
 */
package com.dravimex.scenario.configuration.fortytwo.template

/**
 * Both fields are public and non-final, so any code can reassign the text that every later render
 * uses.
 */
class SpacecraftTemplate {

	/**
	 * ${name} sits inside double quotes, so a name containing a double quote breaks that line.
	 * ${initialAttitude} lacks a trailing ' !' because the initialAttitude text ends each of its
	 * own lines.
	 */
	public static String sc = '''${description} !
"${name}" !
GenScSpriteAlpha.ppm !
PROTOTYPE_FSW !
0.2 !
************************* Orbit Parameters ****************************
${orbitProp} !
CM !
0.0  0.0  0.0 !
0.0  0.0  0.0 !
*************************** Initial Attitude ***************************
${initialAttitude}
***************************  Dynamics Flags  ***************************
DYN_JOINT !
FALSE !
FALSE !
REFPT_CM !
FALSE !
FALSE !
2.0 !
************************************************************************
************************* Body Parameters ******************************
************************************************************************
1 !
================================ Body 0 ================================
100.0 !
100.0  200.0  300.0 !
0.0  0.0  0.0 !
0.0  0.0  0.0 !
0.0  0.0  0.0 !
IonCruiser.obj !
NONE !
************************************************************************
*************************** Joint Parameters ***************************
************************************************************************
         (Number of Joints is Number of Bodies minus one)
============================== Joint 0 ================================
0 1 !
1   213   GIMBAL !
0   123 !
FALSE  FALSE  FALSE !
FALSE  FALSE  FALSE !
0.0    0.0    0.0 !
0.0    0.0    0.0 !
0.0    0.0    0.0 !
0.0    0.0    0.0 !
0.0   0.0  0.0  312 !
0.0   0.0  0.0  312 !
0.0   0.0  0.0 !
0.0   0.0  0.0 !
0.0   0.0  0.0 !
0.0   0.0  0.0 !
0.0   0.0  0.0 !
0.0   0.0  0.0 !
*************************** Wheel Parameters ***************************
0 !
=============================  Wheel 0  ================================
0.0 !
1.0   0.0   0.0 !
0.14   50.0 !
0.012 !
0.48 !
13.7 !
0 !
**************************** MTB Parameters ****************************
0 !
==============================  MTB 0  =================================
180.0 !
1.0   0.0   0.0 !
0 !
************************* Thruster Parameters **************************
0 !
==============================  Thr 0  =================================
 1.0 !
0  -1.0  0.0  0.0 ! 
 1.0  1.0  1.0 !
0 !
******************************* Gyro ************************************
0 !
============================== Axis 0 ===================================
0.1 !
1.0  0.0  0.0 !
1000.0 !
100.0 !
1.0  !
0.07 !
0.1  1.0 !
0.1 !
0.1 !
1 !
*************************** Magnetometer ********************************
0 !
============================== Axis 0 ===================================
0.1 !
1.0  0.0  0.0 !
60.0E-6 !
0.0 !
1.0E-6 ! 
1.0E-6 !
1 !
*********************** Coarse Sun Sensor *******************************
0 !
============================== CSS 0 ====================================
0.1 !
0    1.0  1.0  1.0 !
90.0 !
1.0 !
0.001 !
0 !
************************* Fine Sun Sensor *******************************
0 !
=============================== FSS 0 ===================================
0.2 !
30.0  20.0  10.0  213 !
32.0   32.0 !
0.1 !
0.5 !
0 !
************************** Star Tracker *********************************
0 !
=============================== ST 0 ====================================
0.25 !
30.0  20.0  10.0  213 !
8.0   8.0 !
30.0  10.0  10.0 !
2.0  2.0  20.0 !
1 !
****************************** GPS **************************************
0 !
============================= GPSR 0 ====================================
0.25 !
4.0 !
0.02 !
20.0E-9 !
0 !
*************************** Accelerometer *******************************
0 !
============================== Axis 0 ===================================
0.1 !
0.5  1.0  1.5 !
1.0  0.0  0.0 !
1.0 !
0.0 !
0.05 !
0.0 !
0.0 1.0 !
0.0 !
0.5 !
0 !
'''
	/**
	 * Render this with ex, ey, ez and eseq first, then bind the result as initialAttitude in sc.
	 * If it is inserted unrendered, those four placeholders reach the output unless the result is
	 * rendered again. The first three lines are fixed, so only the last line varies.
	 */
	public static String initialAttitude = '''NL !
0.0  0.0  0.0 !
0.0  0.0  0.0  1.0 !
${ex} ${ey} ${ez} ${eseq} !'''
}
