/*
 * The 3D model drawn for a sensor, written as a model element inside the sensor's element.
 */
package com.dravimex.scenario.configuration.jastro

import groovy.xml.MarkupBuilder

/**
 * Every field is a boxed type with no default, so any property left unset is passed to the builder
 * as null.
 */
class ModelDefinition {
    enum Type { FIELD_OF_VIEW }

    String modelName
    String filename
    Type modelType
    Double rotationX
    Double rotationY
    Double rotationZ
    Double modelOffsetX
    Double modelOffsetY
    Double modelOffsetZ
    Double modelScale
    Boolean autoScale3DModel
    String size3DModel
    Boolean show3DModel
    Double modelOpacity
    String modelColor
    String detectionColor

    MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
        // Inside this closure, calls such as filename(...) and scale(...) are not methods of this
        // class, so they go to the builder as child element names. Their arguments read this
        // object's fields, so each element carries the field of the same name as its text.
        builder.model(name: modelName, type: modelType) {
            filename(filename)
            // rotation and offset carry their three components as x, y and z attributes of an
            // empty element rather than as text.
            rotation(x: rotationX, y: rotationY, z: rotationZ)
            offset(x: modelOffsetX, y: modelOffsetY, z: modelOffsetZ)
            scale(modelScale)
            autoScale3DModel(autoScale3DModel)
            size3DModel(size3DModel)
            show3DModel(show3DModel)
            opacity(modelOpacity)
            color(modelColor)
            detectionColor(detectionColor)
        }
        builder
    }
}
