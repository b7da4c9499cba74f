/*
 * A template with an ephemOption placeholder, then one line for each planet and one for
 * Asteroids_and_Comets, each line ending in ' !'.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class CelestialBodiesOfInterestTemplate {

    public static String inpSim = '${ephemOption} !\n' +
            '${Mercury} !\n' +
            '${Venus} !\n' +
            '${Earth} !\n' +
            '${Mars} !\n' +
            '${Jupiter} !\n' +
            '${Saturn} !\n' +
            '${Uranus} !\n' +
            '${Neptune} !\n' +
            '${Pluto} !\n' +
            '${Asteroids_and_Comets} !'
}
