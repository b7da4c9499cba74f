/*
 * Sets up a plume sensor as a body-frame field-of-view sensor with a visible field-of-view model,
 * a 60 by 60 full field of view and a maximum range of 5.0. Its detection threshold is exported as
 * a key-value string, and its default limits are one field-of-view limit built from the sensor's
 * angle and range bounds.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.ModelDefinition
import com.dravimex.scenario.configuration.jastro.SensorType
import com.dravimex.scenario.configuration.jastro.sensor.limit.Fov

class ImprovedPlumeSensor implements Sensor {

    ImprovedPlumeSensor () {
        sensorType = SensorType.ImprovedPlumeSensor
        sensorFrame = SensorFrame.BODY

        modelDefinition.modelName = "PlumeSensorFov"
        modelDefinition.filename = ""
        modelDefinition.modelType = ModelDefinition.Type.FIELD_OF_VIEW
        modelDefinition.rotationX = 0.0
        modelDefinition.rotationY = 0.0
        modelDefinition.rotationZ = 0.0
        modelDefinition.modelOffsetX = 0.0
        modelDefinition.modelOffsetY = 0.0
        modelDefinition.modelOffsetZ = 0.0
        modelDefinition.modelScale = 1.0
        modelDefinition.autoScale3DModel = false
        modelDefinition.size3DModel = "SMALL"
        modelDefinition.show3DModel = true
        modelDefinition.modelOpacity = 0.5
        modelDefinition.modelColor = "WHITE"
        modelDefinition.detectionColor = "RED"

        azimuthFullFieldOfView = 60.0
        elevationFullFieldOfView = 60.0
        maximumRange = 5.0
    }

    /**
     * Groovy formats Double values this way, so the default 1e10 is written as
     * "detection_threshold=1.0E10".
     */
    Double detectionThreshold = 1e10

    String getSensorConfigurationParameters() {
        return "detection_threshold=${detectionThreshold}"
    }

    @Override
    void addDefaultLimits () {
        addFovLimit(true)
    }

    /**
     * The Fov takes its bounds when it is built, so a later change to the field of view needs
     * another call. With overrideInstance false, the new Fov is added next to any existing ones.
     */
    void addFovLimit(boolean overrideInstance) {
        // Replace any existing field-of-view limit instead of stacking another one
        if (overrideInstance) {
            sensorLimits.removeIf({
                it instanceof Fov
            })
        }
        sensorLimits << new Fov(
                minAzimuth: minimumAzimuthFov,
                maxAzimuth: maximumAzimuthFov,
                minElevation: minimumElevationFov,
                maxElevation: maximumElevationFov,
                maxRange: maximumRange
        )
    }
}
