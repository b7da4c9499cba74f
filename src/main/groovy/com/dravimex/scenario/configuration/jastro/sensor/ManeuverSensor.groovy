/*
 * Configures a maneuver sensor in the J2000 frame and gives it a faint magenta field-of-view
 * display model. It reports its plume model file and maximum mass flow rate as a parameter string,
 * and its default limits are one Fov built from the inherited azimuth, elevation and range bounds.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.ModelDefinition
import com.dravimex.scenario.configuration.jastro.SensorType
import com.dravimex.scenario.configuration.jastro.sensor.limit.Fov

class ManeuverSensor implements Sensor {
    String plumeModelFile = ''
    Double massFlowRateMax = 0.0

    /**
     * Writes into the inherited modelDefinition field by field instead of replacing it.
     */
    ManeuverSensor() {
        this.sensorType = SensorType.ManeuverSensor
        this.sensorFrame = SensorFrame.J2000

        this.modelDefinition.modelName = 'thrusterVisualization'
        this.modelDefinition.filename = ''
        this.modelDefinition.modelType = ModelDefinition.Type.FIELD_OF_VIEW
        this.modelDefinition.rotationX = 0.0
        this.modelDefinition.rotationY = 0.0
        this.modelDefinition.rotationZ = 0.0
        this.modelDefinition.modelOffsetX = 0.0
        this.modelDefinition.modelOffsetY = 0.0
        this.modelDefinition.modelOffsetZ = 0.0
        this.modelDefinition.modelScale = 1.0
        this.modelDefinition.autoScale3DModel = false
        this.modelDefinition.size3DModel = 'MEDIUM'
        this.modelDefinition.show3DModel = false
        this.modelDefinition.modelOpacity = 0.15
        this.modelDefinition.modelColor = 'MAGENTA'
        this.modelDefinition.detectionColor = 'MAGENTA'
    }

    @Override
    String getSensorConfigurationParameters() {
        "plume_model_file=$plumeModelFile, " +
        "massFlowRateMax_KgPerSec=$massFlowRateMax"
    }

    @Override
    void addDefaultLimits() {
        // Passing true keeps repeated calls from piling up several Fov limits.
        addFovLimit(true)
    }

    void addFovLimit(boolean overrideInstance) {
        // replace any existing field-of-view limit rather than adding a second one
        if (overrideInstance) {
            this.sensorLimits.removeIf {it instanceof Fov}
        }

        // The bounds are read now, so later edits need another call to take effect.
        this.sensorLimits << new Fov(minAzimuth: this.minimumAzimuthFov,
                maxAzimuth: this.maximumAzimuthFov,
                minElevation: this.minimumElevationFov,
                maxElevation: this.maximumElevationFov,
                maxRange: this.maximumRange)
    }
}
