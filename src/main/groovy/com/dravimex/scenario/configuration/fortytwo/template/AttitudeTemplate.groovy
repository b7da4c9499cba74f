/*
 * A single-quoted command template, so its ${...} placeholders stay literal text.
 */
package com.dravimex.scenario.configuration.fortytwo.template

class AttitudeTemplate {
    static final String inpCmd = '${timestamp} SC[${index}] qrl = [${a} ${b} ${c} ${d}] !'
}
