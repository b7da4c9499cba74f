/*
 * Mixed into sensors to build their default sensor limits, and to name the Earth-occultation and
 * terrestrial-exclusion limits after the asset's domain and the sensor type. addDefaultLimits adds
 * a field-of-view limit and a solar-exclusion limit to every sensor, plus two more for space-based
 * assets. Each add method, when told to override, first drops any limit of the same class, so
 * repeated calls replace that limit instead of stacking copies.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.SensorType
import com.dravimex.scenario.configuration.jastro.SpaceBasedSensorSystem
import com.dravimex.scenario.configuration.jastro.sensor.limit.EarthOccultation
import com.dravimex.scenario.configuration.jastro.sensor.limit.Fov
import com.dravimex.scenario.configuration.jastro.sensor.limit.SolarExclusion
import com.dravimex.scenario.configuration.jastro.sensor.limit.TerrestrialEntityExclusion

trait Imager extends Sensor {

    String defaultSolarExclusion = "Default SolarEx"
    SensorType defaultSolarExclusionSensorType = SensorType.SolarExclusionLimit
    // Copied into the SolarExclusion when addSolarExLimit runs, so a later change needs another
    // call to take effect.
    Float exclusionAngle = 0.0

    String limitConfigurationParameters
    SensorType earthOccultationLimitSensorType = SensorType.EarthOccultationLimit
    SensorType terrestrialEntityExclusionLimitSensorType = SensorType.TerrestrialEntityExclusionLimit

    // Only spaces are stripped: a domain named "Red Team" with a sensor type value "Optical" gives
    // "RedTeamOpticalEarthOccultLimit".
    String getEarthOccultationLimitName(){return asset.domain.name.replaceAll(" ","") + sensorType.value + "EarthOccultLimit"}
    String getTerrestrialEntityExclusionLimitName(){return asset.domain.name.replaceAll(" ","") + sensorType.value + "TerrestrialExclusionLimit"}

    void addDefaultLimits(){
        addFovLimit(true)
        addSolarExLimit(true)

        // Ground-based assets get only the field-of-view and solar-exclusion limits.
        if(asset instanceof SpaceBasedSensorSystem){
            addEarthOccultationLimit(true)
            addTerrestrialEntityExclusionLimit(true)
        }
    }

    void addFovLimit(boolean overrideInstance){
        // removeIf matches by instanceof, so subclass instances of Fov are removed as well.
        if(overrideInstance) sensorLimits.removeIf { it instanceof Fov }

        // The bounds are read from the sensor's properties at call time and are not updated later.
        sensorLimits << new Fov(
                minAzimuth : minimumAzimuthFov,
                maxAzimuth : maximumAzimuthFov,
                minElevation : minimumElevationFov,
                maxElevation : maximumElevationFov,
                maxRange : maximumRange
        )
    }

    void addSolarExLimit(boolean overrideInstance){
        if(overrideInstance) sensorLimits.removeIf { it instanceof SolarExclusion }
        sensorLimits << new SolarExclusion(exclusionAngle: exclusionAngle)
    }

    void addEarthOccultationLimit(boolean overrideInstance){
        if(overrideInstance) sensorLimits.removeIf { it instanceof EarthOccultation }

        sensorLimits << new EarthOccultation(name: earthOccultationLimitName)
    }

    void addTerrestrialEntityExclusionLimit(boolean overrideInstance){
        if(overrideInstance) sensorLimits.removeIf { it instanceof TerrestrialEntityExclusion }

        sensorLimits << new TerrestrialEntityExclusion(name: terrestrialEntityExclusionLimitName)
    }
}
