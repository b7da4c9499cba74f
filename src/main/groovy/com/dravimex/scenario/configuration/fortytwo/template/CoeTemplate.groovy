/*
 * A seven-line orbit template in which two lines hold paired placeholders and the rest hold one
 * each.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class CoeTemplate {

    public static String orb = '${type} !\n' +
            '${periapsis} ${apoapsis} !\n' +
            '${min_alt} ${e} !\n' +
            '${i} !\n' +
            '${raan} !\n' +
            '${w} !\n' +
            '${anomaly} !'
}
