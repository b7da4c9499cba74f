/*
 * Holds control law settings with preset defaults and writes them as a ControlLawParams XML
 * element through a builder the caller supplies. The gain and target state lists are each joined
 * into one comma-separated element body, 18 gain values and 6 target values by default.
 */
package com.dravimex.scenario.configuration.jastro.maneuver

import groovy.xml.MarkupBuilder

/**
 *  Represents a group of control law params that supports manual Jastro input.
 */
class ControlLawParams {

    /**
     * Duration of the control law.
     */
    double duration = 0.0

    /**
     * Interval of the control law.
     */
    double interval = 0.0

    /**
     * Gain of the control law.
     */
    List<Double> gain = [ 0.00009232, -0.000015908, 0.0,      0.24793,   0.0058906, 0.0,
                          0.000015919, 0.000087103, 0.0,     -0.0048283, 0.24204,   0.0,
                          0.0,         0.0,         0.000086768, 0.0,     0.0,       0.24205 ]

    /**
     * Target state of the control law.
     */
    List<Double> targetState = [ 0.0, -1000.0, 0.0, 0.0, 0.0, 0.0 ]

    /**
     * Max velocity change used by the control law.
     */
    double maxDeltaV = 10.0


    /**
     * Add to a MarkupBuilder.
     *
     * @param builder Builder to add to.
     */
    MarkupBuilder addToTrajectoryMarkupBuilder(MarkupBuilder builder) {
        builder.ControlLawParams {
            controlDuration(duration)
            controlInterval(interval)
            controlGain(gain.join(','))
            targetState(targetState.join(','))
            MaxDeltaV(maxDeltaV)
        }
        // The caller's builder is returned, so further markup can be chained onto it.
        return builder
    }
}
