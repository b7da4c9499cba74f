/*
 * Holds one application's launch settings, fills them from a parsed configuration map, and turns
 * them into an Agent for a given domain. Call updateFromMap before toAgent. updateFromMap always
 * replaces the name but replaces other settings only when the map gives a truthy value. toAgent
 * copies the settings into a new Agent and picks the target host and path style from the domain or
 * the simulation flag.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.generator.jastro.Agent
import com.dravimex.yamlpath.EvaluateResult
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class Application {

    private static final Logger logger = LogManager.getLogger(Application)

    // Name of JASTRO agent or application to run
    String name

    // Delay before Agent is launched
    Integer delayBefore = 0

    // Delay after Agent is launched, before next Agent launch
    Integer delayAfter = 0

    // Log message to monitor
    String logMessage = ''

    // Log message fails task
    String logWaitFail = ''

    // Log message pattern to match
    String logWaitMatch = ''

    // Timeout for log to match
    Integer logTimeout = 0

    // Exit code of the JASTRO Agent
    Integer exitCode = 0

    Boolean noTerminate = false

    Boolean excludeDefaultArgs = false

    Integer startupGroup = 0

    List<String> args = []

    @Override
    boolean equals(Object application) {
        // Names are compared ignoring case, so "Foo" equals "foo"; the argument is cast to
        // Application.
        return (this.name?.toLowerCase() == (application as Application).name?.toLowerCase())
    }

    @Override
    int hashCode() {
        return Objects.hashCode(name?.toLowerCase())
    }


    /**
     * Update this Application with the contents of the Map
     * @param appMap
     */
    void updateFromMap(Map appMap, EvaluateResult appMapRes) {

        // A null or empty map leaves every field unchanged.
        if (appMap) {
            // Assigned without a fallback, so a map lacking name sets it to null.
            name = appMap.name
            // The Elvis operator falls back on any falsy value, so delayBefore: 0 keeps the
            // current delay instead of zeroing it.
            delayBefore = appMap.delayBefore ?: this.delayBefore
            delayAfter = appMap.delayAfter ?: this.delayAfter
            logMessage = appMap.logMessage ?: this.logMessage
            logWaitFail = appMap.logWaitFail ?: this.logWaitFail
            logWaitMatch = appMap.logWaitMatch ?: this.logWaitMatch
            logTimeout = appMap.logTimeout ?: this.logTimeout
            exitCode = appMap.exitCode ?: this.exitCode

            // Since false is falsy, a map value of false keeps whatever noTerminate already holds.
            noTerminate = appMap.noTerminate ?: this.noTerminate
            excludeDefaultArgs = appMap.excludeDefaultArgs ?: this.excludeDefaultArgs
            startupGroup = appMap.startupGroup ?: this.startupGroup

            // The list is cloned so later edits to the map's list do not reach this Application;
            // an empty list keeps the current args.
            args = appMap.args?.clone() ?: this.args
        }
    }


    /**
     * With pureWinSim true, target is 'localhost' and linuxPaths is 'False' whatever the domain
     * holds; otherwise a missing domain value falls back to those same defaults.
     */
    Agent toAgent(Domain domain, boolean pureWinSim) {
        // Pure Windows simulation always targets localhost without Linux paths
        Agent agent = new Agent(
                key: "${domain.name.toLowerCase()}",
                component: "${name}",
                delayBefore: delayBefore,
                delayAfter: delayAfter,
                waitMessage: logMessage,
                logWaitMatch : logWaitMatch,
                logWaitFail  : logWaitFail,
                logTimeout : logTimeout,
                exitCode: exitCode,
                noTerminate : noTerminate,
                target: (pureWinSim || !domain.target) ? 'localhost' : domain.target,
                linuxPaths: (pureWinSim || !domain.linuxPaths) ? 'False' : domain.linuxPaths )

        logger.trace "Application to Agent: name: ${name}"

        if (args) {
            // collect() copies the list so the Agent and this Application do not share one.
            agent.args = args.collect()
        }

        return agent
    }

}
