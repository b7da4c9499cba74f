/*
 * Checks how ScenarioDuration.update derives start, stop and seconds from a map, and which maps it
 * rejects.
 */
package com.dravimex.scenario.configuration.jastro

import java.time.Instant

import org.junit.jupiter.api.Test

import static org.junit.jupiter.api.Assertions.assertThrows

class ScenarioDurationTest {
    static final Date START = Date.from(Instant.parse('2024-03-01T12:00:00Z'))

    @Test
    void stopTimeBeatsSecondsAndSecondsGiveTheStop() {
        ScenarioDuration both = new ScenarioDuration()
        // The stop time is 90.5 s after the start. It overrides the given seconds of 5, and the
        // derived seconds are truncated to 90.
        both.update([startTime: START, stopTime: new Date(START.time + 90_500), seconds: 5])
        assert both.seconds == 90
        ScenarioDuration seconds = new ScenarioDuration()
        seconds.update([startTime: START, seconds: 3600])
        // 3600 s gives a stop 3,600,000 ms after the start. An explicit start time leaves
        // systemTime false.
        assert seconds.stopTime.time - START.time == 3_600_000L && !seconds.systemTime
    }

    @Test
    void secondsAloneRunFromTheClockWithItsDelay() {
        ScenarioDuration duration = new ScenarioDuration()
        long before = System.currentTimeMillis()
        // With no startTime, the start is the current clock plus the 60 s delay, and systemTime
        // becomes true.
        duration.update([seconds: 300, startDelaySecs: 60])
        assert duration.systemTime
        // The 10 s margin above the 60 s delay allows for time passing during the test.
        assert duration.startTime.time >= before + 60_000 && duration.startTime.time < before + 70_000
        assert duration.stopTime.time - duration.startTime.time == 300_000L
    }

    @Test
    void incompleteDurationsAreRejected() {
        // Each of these maps lacks what is needed to fix both the start and the stop, so each
        // throws.
        assertThrows(IllegalArgumentException) { new ScenarioDuration().update([startTime: START]) }
        assertThrows(IllegalArgumentException) { new ScenarioDuration().update([startDelaySecs: 5]) }
        assertThrows(IllegalArgumentException) { new ScenarioDuration().update([:]) }
    }
}
