/*
 * A spacecraft's initial attitude as Euler angles (degrees) and their rotation sequence, written
 * into the initial attitude block of the spacecraft file.
 */
package com.dravimex.scenario.configuration.fortytwo

import com.dravimex.scenario.configuration.fortytwo.template.SpacecraftTemplate

class InitialAttitude {
    double ex = 0.0
    double ey = 0.0
    double ez = 0.0
    String eseq = '123'

    void update(Map eulerMap) {
        if (eulerMap) {
            ex = eulerMap.ex ?: ex
            ey = eulerMap.ey ?: ey
            ez = eulerMap.ez ?: ez
            eseq = eulerMap.eseq ?: eseq
        }
    }

    String toSc() {
        ConfigFiles.fill(SpacecraftTemplate.initialAttitude, [ex: ex, ey: ey, ez: ez, eseq: eseq])
    }
}
