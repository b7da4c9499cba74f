/*
 * Shared static settings: a timestamp format, XML indentation, two-line element sizes, simulation
 * rate and step, name prefixes for generated vehicles, sensors and maneuvers, field-of-view and
 * range property keys, and propagator and integrator names for ground and space platforms.
 */
package com.dravimex.scenario.utilities.jastro

import java.text.SimpleDateFormat

class Constants {
    /**
     * The pattern has milliseconds after a literal T and no zone field, so parsing and formatting
     * use the JVM default time zone.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    static final String XML_INDENT = "  "
    static final Integer TWO_LINE_ELEMENT_LINE_LENGTH = 69
    static final Integer SAT_NUM_LENGTH = 6
    static final Integer UNKNOWN_SAT_NUM = 99999
    static final Float SIM_RATIO = 1.0
    static final Float SIM_STEP_TIME = 1.0
    static final String VEHICLE_FIXED_NAME_PREFIX = "_BAIFxedVeh_"
    static final String SENSOR_FIXED_NAME_PREFIX = "_BAIFxedSen_"
    static final String MANEUVER_FIXED_NAME_PREFIX = "BAIFxedMnv_"
    static final String MIN_AZIMUTH_FOV_NAME = "MIN_AZIMUTH_FOV"
    static final String MAX_AZIMUTH_FOV_NAME = "MAX_AZIMUTH_FOV"
    static final String MIN_ELEVATION_FOV_NAME = "MIN_ELEVATION_FOV"
    static final String MAX_ELEVATION_FOV_NAME = "MAX_ELEVATION_FOV"
    static final String MAX_RANGE_NAME = "MAXRANGE"
    static final String EXCLUSION_ANGLE_NAME = "EXCLUSIONANGLE"
    /**
     * Ground and space platforms differ only in propagator, and both name the same integrator.
     */
    static final String GROUND_BASED_PROPAGATOR = "KeplerianPropagator"
    static final String GROUND_BASED_INTEGRATOR = "DormandPrince853Integrator"
    static final String SPACE_BASED_PROPAGATOR = "NumericalPropagator"
    static final String SPACE_BASED_INTEGRATOR = "DormandPrince853Integrator"
    static final String SIM_USER_VIEW_POSTFIX = "HasFocus"
}
