/*
 * Holds one plot configuration, fills it from a map, and writes it as a plotconfig element into a
 * caller's MarkupBuilder, returning that builder.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.xml.MarkupBuilder

class ScenarioPlotConfig {

    String name = ''
    Boolean defaultAttrib = false
    String viewNumber = ''
    Boolean enableDecimaton = false
    Double maxPoints = 0.0

    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        builder.plotconfig('default': defaultAttrib, name: name, viewNumber: viewNumber) {
            EnableDecimaton(enableDecimaton)
            MaxPoints(maxPoints)
        }
        builder
    }

    void updateFromMap(Map valueMap) {
        if (valueMap) {
            // Elvis keeps the field for missing or Groovy-false entries, so default false or
            // MaxPoints 0 never overwrites a current value.
            this.name = valueMap.name ?: this.name
            this.defaultAttrib = valueMap.default ?: this.defaultAttrib
            this.viewNumber = valueMap.viewNumber ?: this.viewNumber
            this.enableDecimaton = valueMap.EnableDecimaton ?: this.enableDecimaton
            this.maxPoints = valueMap.MaxPoints ?: this.maxPoints
        }
    }
}
