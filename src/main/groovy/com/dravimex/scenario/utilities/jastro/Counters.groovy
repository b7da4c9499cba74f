/*
 * Mutable static counters for generated names, shared by the whole process.
 */
package com.dravimex.scenario.utilities.jastro

class Counters {
    static Integer uniqueVehicleCounter        = 1
    static Integer uniqueSensorCounter         = 101
    static Integer uniqueManeuverCounter       = 1
    static Integer aspireDomainHashCounter     = 1

    /**
     * A String field fixes the GString once at class load, so this stays _BAIFxedVeh_1 when the
     * counter later advances.
     */
    static String firstSpaceTargetFixedName   = "${Constants.VEHICLE_FIXED_NAME_PREFIX}${uniqueVehicleCounter}"
}
