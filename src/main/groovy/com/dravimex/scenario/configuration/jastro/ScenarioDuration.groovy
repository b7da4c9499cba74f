/*
 * Holds a scenario's start time, stop time and length in seconds, filled by one of three set
 * overloads. update chooses the overload from which keys the configuration map contains. Either
 * the start time comes from the map, with the stop time given directly or derived from a duration,
 * or both times are taken relative to the current clock and systemTime is set. toString renders
 * the state as JSON-like text and needs both times set first.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.utilities.jastro.Constants

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class ScenarioDuration {
    private static final Logger logger = LogManager.getLogger(ScenarioDuration)

    Date startTime
    Date stopTime
    boolean systemTime = false
    int seconds = 0
    int startDelaySecs = 0

    public static final def MILLISECS_PER_SEC = 1000

    public void set(Date startTime, Date endTime) {
        this.startTime = startTime
        this.stopTime = endTime
        // Each millisecond value divided by an int gives a decimal in Groovy, and assigning the
        // difference to the int field truncates it; for example, 1500 ms to 4000 ms gives 2.5 and
        // stores 2.
        this.seconds = (this.stopTime.getTime() / ScenarioDuration.MILLISECS_PER_SEC) - (this.startTime.getTime() / ScenarioDuration.MILLISECS_PER_SEC)
    }

    public void set(Date startTime, int durationSecs) {
        this.startTime = startTime
        this.seconds = durationSecs
        // long arithmetic keeps long durations from overflowing
        this.stopTime = new Date(
                this.startTime.getTime() + ((this.seconds as long) * ScenarioDuration.MILLISECS_PER_SEC))
    }

    /**
     * Clock-relative mode: a delay of 60 and duration of 300 put start at now+60s and stop at
     * now+360s. A zero or negative value leaves the calendar unmoved, so the stop time equals the
     * start time, although the field keeps the value as passed.
     */
    public void set(int durationSecs, int startDelaySecs) {
        this.systemTime = true
        this.seconds = durationSecs
        this.startDelaySecs = startDelaySecs
        Calendar calendar = Calendar.getInstance()
        if (this.startDelaySecs > 0) {
            calendar.add(Calendar.SECOND, this.startDelaySecs)
        }
        this.startTime = calendar.getTime()
        if (this.seconds > 0) {
            calendar.add(Calendar.SECOND, this.seconds)
        }
        this.stopTime = calendar.getTime()
    }

    /**
     * startTime takes precedence, and with it stopTime beats seconds. Overload choice depends on
     * the runtime types of the map values, so startTime must be a Date, and seconds an int, for
     * the matching set to run.
     */
    public void update(Map durationMap) {
        if (durationMap) {
            if (durationMap.containsKey('startTime')) {
                if (durationMap.containsKey('stopTime')) {
                    set(durationMap.startTime,
                            durationMap.stopTime)
                } else if (durationMap.containsKey('seconds')) {
                    set(durationMap.startTime,
                            durationMap.seconds)
                } else {
                    String errorMessage =
                            "ScenarioDuration missing one of: " +
                                    "\"stopTime\" \"seconds\""
                    logger.error(errorMessage)
                    throw new IllegalArgumentException(errorMessage)
                }
            } else if (durationMap.containsKey('seconds')) {
                set(durationMap.seconds, durationMap.startDelaySecs ?: 0)
            } else {
                String errorMessage =
                        "ScenarioDuration missing one of: " +
                                "\"startTime\" \"seconds\""
                logger.error(errorMessage)
                throw new IllegalArgumentException(errorMessage)
            }
        } else {
            String errorMessage = "ScenarioDuration is missing"
            logger.error(errorMessage)
            throw new IllegalArgumentException(errorMessage)
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder()
        sb.append("{\n")
        // A null startTime or stopTime here depends on how Constants.dateFormat handles it, so
        // call this only after one of the set methods.
        sb.append(String.format("  \"startTime\" : \"%s\",\n", Constants.dateFormat.format(this.startTime)))
        sb.append(String.format("  \"stopTime\" : \"%s\",\n", Constants.dateFormat.format(this.stopTime)))
        sb.append(String.format("  \"systemTime\" : \"%s\",\n", Boolean.toString(this.systemTime)))
        sb.append(String.format("  \"seconds\" : %d,\n", this.seconds))
        sb.append(String.format("  \"startDelaySecs\" : %d\n", this.startDelaySecs))
        sb.append("}")
        return sb.toString()
    }
}
