/*
 * Holds one component definition, meaning a name, a command, a working directory and arguments,
 * and fills it from a configuration map while keeping defaults for keys the map leaves out.
 */
package com.dravimex.scenario.configuration.jastro

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class Component {
    // Configuration file fields
    String name
    String command
    String workingDir = ''
    boolean excludeDefaultArgs = false
    List<String> args = []

    /**
     * Returns false without logging for a null or empty map, and logs an error for a map lacking
     * name or command; in both cases no field changes.
     */
    boolean updateFromMap(Map componentMap) {
        boolean success = false
        if(componentMap) {
            logger.trace(String.format("Processing componentMap:\n\"%s\"", componentMap))

            if(componentMap.name && componentMap.command) {
                name = componentMap.name
                command = componentMap.command
                workingDir = componentMap.workingDir ?: workingDir
                // Through the Elvis fallback, a false value in the map keeps the current setting,
                // so the map can turn this on but cannot turn it off.
                excludeDefaultArgs = componentMap.excludeDefaultArgs ?: excludeDefaultArgs
                args = componentMap.args?.clone() ?: args
                success = true
            } else {
                logger.error('Component definition missing one of: "name", "command"')
            }
        }

        return success
    }

    private static final Logger logger = LogManager.getLogger(Component)
}
