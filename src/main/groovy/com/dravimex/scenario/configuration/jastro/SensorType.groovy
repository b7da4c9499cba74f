/*
 * The kinds of sensors and sensor limits, each with the type name written into the simulation
 * file.
 */
package com.dravimex.scenario.configuration.jastro

enum SensorType {
    GimballedImager('GimballedImager'),
    FixedImager('FixedImager'),
    Geocentric('Geocentric'),
    Radar('Radar'),
    Imaging('Imaging'),
    ImprovedPlumeSensor('ImprovedPlumeSensor'),
    BasicIMU('BasicIMU'),
    ManeuverSensor('ManeuverSensor'),
    ProximityAssessment('ProximityAssessment'),
    PointableThruster('PointableThruster'),
    SensorFovLimit('SensorFovLimit'),
    SolarExclusionLimit('SolarExclusionLimit'),
    EarthOccultationLimit('EarthOccultationLimit'),
    TerrestrialEntityExclusionLimit('TerrestrialEntityExclusionLimit')

    final String value

    SensorType(String value) {
        this.value = value
    }
}
