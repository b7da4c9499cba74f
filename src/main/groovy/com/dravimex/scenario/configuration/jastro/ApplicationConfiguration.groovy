/*
 * Describes one command-line option as a switch plus its argument. Equality looks only at the
 * switch, while clone copies all three fields.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.json.JsonBuilder

class ApplicationConfiguration {

    String commandLineSwitch
    String commandLineArgument
    Boolean applicationSpecificConfiguration = false

    @Override
    boolean equals(Object applicationConfiguration) {
        // Same switch with different arguments counts as equal.
        return (this.commandLineSwitch == (applicationConfiguration as ApplicationConfiguration).commandLineSwitch)
    }

    @Override
    int hashCode() {
        return Objects.hashCode(commandLineSwitch)
    }

    @Override
    Object clone() {
        return new ApplicationConfiguration(commandLineSwitch: commandLineSwitch,
                commandLineArgument: commandLineArgument,
                applicationSpecificConfiguration: applicationSpecificConfiguration)
    }

    JsonBuilder createJsonBuilder() {
        def json = new JsonBuilder()
        // The flag applicationSpecificConfiguration is left out of the JSON.
        json.call {
            delegate.commandLineSwitch(commandLineSwitch)
            delegate.commandLineArgument(commandLineArgument)
        }
        return json
    }

    String buildOption() {
        // No separator is added: "-c" and "file" give "-cfile".
        return "${commandLineSwitch}${commandLineArgument}"
    }
}
