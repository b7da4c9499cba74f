/*
 * Generates scenario S with enableDefaultSensorLimits on or off. It has an orbiting domain with a
 * gimballed imager and a maneuver sensor, and a ground site with a fixed imager. The sensor nodes
 * of all vehicles are then read from the .sim file. The tests compare limit names and parameters
 * to show which explicit limits remain and which defaults are added for each sensor kind.
 */
package com.dravimex.scenario.generator.jastro

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Sensors of the scenario YAML, with and without the default sensor limits. */
class SensorLimitsTest {
    @TempDir
    File dir

    /**
     * The four-space indent places the sensors under the first domain when this text is inserted
     * into the domains list.
     */
    static final String SENSORS = """
    sensors:
      - type: GimballedImager
        name: Cam
        azimuthFullFov: 30.0
        maxRange: 9000.0
        modelDefinition: {modelName: CamModel, modelColor: GREEN}
        limits:
          - {limitType: SENSOR_FOV_LIMIT, name: CamFov, minAzimuth: -5.0, maxAzimuth: 5.0, maxRange: 100.0}
          - {limitType: SOLAR_EXCLUSION_LIMIT, name: Sun, exclusionAngle: 25.0}
      - {type: ManeuverSensor, plumeModelFile: plume.dat, massFlowRateMax: 0.2}
"""

    private def sensors(boolean defaultLimits) {
        ScenarioFixture fixture = new ScenarioFixture(dir)
        assert fixture.generate(fixture.scenarioConfig('S', "  enableDefaultSensorLimits: ${defaultLimits}") + """
domains:
  - name: Blue Sat
    orbit: {coe: {semiMajorAxis: 7000000.0, eccentricity: 0.0, inclination: 45.0}}
${SENSORS}
  - name: Site
    lla: {latitude: 1.0}
    sensors: [{type: FixedImager, name: Eye}]
""") == 0
        // The GPath collects the sensors of every vehicle in one result.
        fixture.simulation('S').vehicle.sensor
    }

    private static List limitNames(def sensor) {
        // Returns the limit names in document order, or an empty list for a sensor with no limits.
        sensor.AllSensorLimits.SensorLimit*.@name*.text()
    }

    @Test
    void explicitLimitsOnlyWithoutDefaults() {
        def sensors = sensors(false)
        def cam = sensors.find { it.@name == 'Cam' }
        assert cam.sensor_type == 'GimballedImager' && cam.model.@name == 'CamModel' && cam.model.color == 'GREEN'
        // angularRateMax 5.0 is not in the YAML, so it comes from the generator.
        assert cam.sensor_configuration_params.text().contains('angularRateMax_DegPerSec=5.0')
        assert limitNames(cam) == ['CamFov', 'Sun']
        // The second limit's parameter carries the exclusion angle of 25.0.
        assert cam.AllSensorLimits.SensorLimit[1].sensorParam.@doublevalue == '25.0'
        // A sensor without a name is found under its type name.
        assert sensors.find { it.@name == 'ManeuverSensor' }.AllSensorLimits.SensorLimit.size() == 0
        assert limitNames(sensors.find { it.@name == 'Eye' }) == []
    }

    @Test
    void defaultsReplaceLimitsOfTheirKindPerSensorKind() {
        def sensors = sensors(true)
        def cam = sensors.find { it.@name == 'Cam' }
        // The explicit field-of-view and solar limits are replaced by the defaults. Two more
        // limits are added, named from the domain name without its space plus the sensor type.
        assert limitNames(cam) == ['Default_FOV', 'Default_SolarEx', 'BlueSatGimballedImagerEarthOccultLimit',
                                   'BlueSatGimballedImagerTerrestrialExclusionLimit']
        // 15.0 is half of the azimuthFullFov of 30.0, not the 5.0 from the explicit limit.
        assert cam.AllSensorLimits.SensorLimit[0].sensorParam.find { it.@name == 'MAX_AZIMUTH_FOV' }.@doublevalue == '15.0'
        def maneuver = sensors.find { it.@name == 'ManeuverSensor' }
        // The maneuver sensor gets only the default field-of-view limit.
        assert limitNames(maneuver) == ['Default_FOV']
        assert maneuver.sensor_configuration_params == 'plume_model_file=plume.dat, massFlowRateMax_KgPerSec=0.2'
        // The ground site's fixed imager gets the field-of-view and solar defaults, but not the
        // two limits the orbiting imager gets.
        assert limitNames(sensors.find { it.@name == 'Eye' }) == ['Default_FOV', 'Default_SolarEx']
    }
}
