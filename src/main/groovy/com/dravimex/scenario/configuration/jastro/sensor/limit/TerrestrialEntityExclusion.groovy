/*
 * Writes a terrestrial entity exclusion sensor limit as a SensorLimit XML element, named
 * 'Default_TerrEntEx' when no name is set, with an empty parameters element.
 */
package com.dravimex.scenario.configuration.jastro.sensor.limit

import groovy.xml.MarkupBuilder

class TerrestrialEntityExclusion extends SensorLimit {
    @Override
    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        builder.SensorLimit(name: name ?: 'Default_TerrEntEx') {
            sensor_type(SensorLimit.Type.TERRESTRIAL_ENTITY_EXCLUSION_LIMIT.value)
            limit_configuration_params()
        }
        return builder
    }
}
