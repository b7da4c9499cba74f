/*
 * The reference frame a sensor points in.
 */
package com.dravimex.scenario.configuration.jastro.sensor

enum SensorFrame { BODY, J2000, RSW }
