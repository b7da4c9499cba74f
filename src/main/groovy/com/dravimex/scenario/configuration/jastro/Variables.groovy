/*
 * Keeps the named Variable entries read from a YAML configuration list, offers lookup by name, and
 * renders them as text. updateFromList turns each list entry into a Variable and stores it under
 * its own name. variableExists and variableGet only see entries that this call or an earlier one
 * stored. toString gives only a count, and toStringEx(true) lists each variable's own string form.
 */
package com.dravimex.scenario.configuration.jastro

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class Variables {

    /**
     * Standard logger object for the class.
     */
    private static final Logger logger = LogManager.getLogger(Variables)

    /**
     * Variables in the configuration file.
     */
    Map<String, Variable> variables = [:]

    /**
     * Update based on a list from a parsed YAML file.
     *
     * @param variablesList YAML file list.
     */
    boolean updateFromList(List variablesList) {
        boolean success = true
        // A null or empty list skips all processing and the method still reports success.
        if (variablesList) {
            logger.trace(String.format('Processing variablesList:\n"%s"', variablesList))
            // any stops at the first closure that returns true, so entries after the first failed
            // map are never read. Variables stored before that failure stay in the map.
            boolean variableFailure = variablesList.any { variableMap ->
                Variable variable = new Variable()
                if (variable.updateFromMap(variableMap)) {
                    // A later entry with the same name replaces the earlier one.
                    variables[variable.name] = variable
                } else {
                    return true
                }
                return false
            }
            if (variableFailure) {
                success = false
            }
        }
        return success
    }

    /**
     * Check whether a variable exists.
     * @param name Name to check for existence.
     * @return Indicate whether a variable exists.
     */
    boolean variableExists(String name) {
        return variables.containsKey(name)
    }

    /**
     * Get a variable by name.
     * @param name Name of a variable.
     * @return Variable corresponding to the name.
     */
    Variable variableGet(String name) {
        return variables.get(name)
    }

    /**
     * Convert to a string.
     *
     * @return String form of the object.
     */
    @Override
    String toString() {
        return this.toStringEx(false)
    }

    /**
     * Extended toString() method to show some or all data.
     *
     * @param detailed Indicate whether to get details.
     * @return Extended string.
     */
    String toStringEx(boolean detailed) {
        StringBuilder sb = new StringBuilder()
        sb.append('{\n')
        sb.append('  "variables" : ')
        if (!detailed) {
            sb.append(String.format('%d', this.variables.size()))
        } else {
            sb.append('[\n')
            if (!this.variables.isEmpty()) {
                for (int index = 0; index < this.variables.size(); ++index) {
                    sb.append('    ')
                    // The values follow the map's iteration order, which for Groovy's default
                    // LinkedHashMap is insertion order.
                    sb.append(this.variables.values()[index])
                    // A comma goes after every entry but the last: with three variables, only
                    // indexes 0 and 1 get one.
                    if (index < (this.variables.size() - 1)) {
                        sb.append(',')
                    }
                    sb.append('\n')
                }
            }
            sb.append('  ]')
        }
        sb.append('\n}')
        return sb.toString()
    }
 }
