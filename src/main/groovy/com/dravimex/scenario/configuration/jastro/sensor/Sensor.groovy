/*
 * Describes a sensor mounted on a vehicle: it holds pointing, mounting offsets, field of view,
 * range and display settings, and writes them as a sensor element into the simulation markup. The
 * intended order is to load the fields with updateFromMap, which also fills the model definition
 * and the sensorLimits list, and then call addToSimulationMarkupBuilder. That method nests the 3D
 * model and every collected limit inside the same sensor element. Implementing classes supply
 * behavior through getSensorConfigurationParameters and addDefaultLimits. They also supply the
 * subtype properties that updateFromMap sets after instanceof checks.
 */
package com.dravimex.scenario.configuration.jastro.sensor

import com.dravimex.scenario.configuration.jastro.ModelDefinition
import com.dravimex.scenario.configuration.jastro.SensorType
import com.dravimex.scenario.configuration.jastro.SpaceBasedSensorSystem
import com.dravimex.scenario.configuration.jastro.Vehicle
import com.dravimex.scenario.configuration.jastro.sensor.limit.EarthOccultation
import com.dravimex.scenario.configuration.jastro.sensor.limit.Fov
import com.dravimex.scenario.configuration.jastro.sensor.limit.SensorLimit
import com.dravimex.scenario.configuration.jastro.sensor.limit.SolarExclusion
import com.dravimex.scenario.configuration.jastro.sensor.limit.TerrestrialEntityExclusion
import com.dravimex.scenario.utilities.jastro.Constants
import com.dravimex.scenario.utilities.jastro.Counters
import com.dravimex.scenario.utilities.jastro.Mappings

import groovy.xml.MarkupBuilder

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/**
 * A Sensor attached to an asset. The Sensor definition provides information such as location, orientation,
 *   field of view and maximum range, and renders itself into the simulation markup.
 */
trait Sensor {
	private static final Logger logger = LogManager.getLogger(Sensor)

	// Sensor Parameters

	String name // Sensor name
	Vehicle asset
	SensorType sensorType = SensorType.GimballedImager // Sensor type, default is GimballedImager
	SensorFrame sensorFrame = SensorFrame.J2000 // Sensor Frame, default is J2000
	String target // Specifies the Target that the sensor should place at the center of the sensor's field of view.
	Double azimuthFullFieldOfView = 0.2 // Azimuth Full Field Of View -- the full width of azimuthal field-of-view, in degrees (not a radius or half-FOV).
	Double elevationFullFieldOfView = 0.2 // Elevation Full Field Of View -- the full width of elevation field-of-view, in degrees (not a radius or half-FOV).
	Double maximumRange = 50000 //Maximum Range.
	Double yaw = 0.0 // Defines yaw or bias displacement relative to the body-fixed coordinate system of the asset to which this sensor is affixed.
	Double pitch = 0.0 // Defines pitch or bias displacement relative to the body-fixed coordinate system of the asset to which this sensor is affixed.
	Double roll = 0.0 // Defines roll or bias displacement relative to the body-fixed coordinate system of the asset to which this sensor is affixed.
	Double position_x = 0.0 // Defines position_x or bias displacement relative to the body-fixed coordinate system of the asset to which this sensor is affixed.
	Double position_y = 0.0 // Defines position_y or bias displacement relative to the body-fixed coordinate system of the asset to which this sensor is affixed.
	Double position_z = 0.0 // Defines position_z or bias displacement relative to the body-fixed coordinate system of the asset to which this sensor is affixed.
	Boolean autoScale = false // Specified whether this sensor's maximum range is automatically scaled to the specified minimum and maximum values.
	Double minValue = 0.0 // If autoscale is false or unspecified, then this field defines the value of the minimum output value of the sensor.
	Double maxValue = 0.0 // If autoscale is false or unspecified, then this field defines the value of the maximum output value of the sensor.
	String foregroundColor = 'BLACK' // Sensor foreground color
	String backgroundColor = 'WHITE' // Sensor background color
	Double updateRateInSeconds = 1.0 // Desired update rate for this sensor, if this sensor allows such configuration.
	String externalDataFile //The name of an external data file to be used for input to this sensor. Default is no external file.

	//Additional properties required for configuration
	String defaultFovSensorLimit = "Default FOV" //Default name of the FOV limit created
	SensorType defaultFovSensorType = SensorType.SensorFovLimit //Sensor type for the default FOV limit object definition created by this class
	String limitConfigurationParameters
	// Each instance starts with an empty list. updateFromMap appends configured limits first and
	// any default limits after them. Rendering keeps this order.
	List<SensorLimit> sensorLimits = []

	// Rendering model of this sensor. Used for dashboard rendering.
	ModelDefinition modelDefinition = new ModelDefinition(
			modelName: 'Imaging_FOV_ES',
			filename: '',
			modelType: ModelDefinition.Type.FIELD_OF_VIEW,
			rotationX: 0.0,
			rotationY: 0.0,
			rotationZ: 0.0,
			modelOffsetX: 0.0,
			modelOffsetY: 0.0,
			modelOffsetZ: 0.0,
			modelScale: 1.0,
			autoScale3DModel: false,
			size3DModel: 'SMALL',
			show3DModel: true,
			modelOpacity: 0.15, // Values range from 0.0(invisible) to 1.0(opaque)
			modelColor: 'LIGHT_GRAY',
			detectionColor: 'YELLOW')

	/**
	 * Hook for adding default limits definitions; does nothing by default.
	 */
	void addDefaultLimits() {
	}

	/**
	 * <pre>
	 * =================================
	 * Rendering
	 * =================================
	 * -------------------------
	 * Sample
	 * -------------------------
	 * {@code
	 * <sensor fixedName="sensor2821" name="AMOS-3-EO-WFOV">
	 *   <sensor_type>GimballedImager</sensor_type>
	 *   <sensor_frame>J2000</sensor_frame>
	 *   <sensor_target isChecked="false" name="jupiter"/>
	 *   <sensor_configuration_params>
	 *     azimuthFullFov:120.0;
	 *     elevationFullFov:120.0;
	 *     azFovMin:-60.0;azFovMax:60.0;
	 *     elFovMin:-60.0;elFovMax:60.0;
	 *     maxRange:50000.0;
	 *     azimuthFovMin:-60.0;azimuthFovMax:60.0;
	 *     elevationFovMin:-60.0;elevationFovMax:60.0;
	 *   </sensor_configuration_params>
	 *   <yaw>0.0</yaw>    <pitch>0.0</pitch>    <roll>0.0</roll>
	 *   <position_x>0.0</position_x>    <position_y>0.0</position_y>    <position_z>0.0</position_z>
	 *   <autoscale>false</autoscale>
	 *   <minvalue>0.0</minvalue>
	 *   <maxvalue>0.0</maxvalue>
	 *   <foregroundcolor>BLACK</foregroundcolor>
	 *   <backgroundcolor>WHITE</backgroundcolor>
	 *   <updaterateinseconds>1.0</updaterateinseconds>
	 *   <externalDataFile/>
	 * }
	 * </pre>
	 */
	MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder simulationMarkupBuilder) {
		// A sensor with no name set is rendered under its class simple name.
		String sensorname = getSensorName()
		// The counter is post-incremented, so each call uses up one number. For example, with the
		// counter at 5 the fixedName ends in 5 and the counter becomes 6. Rendering the same
		// sensor twice therefore gives two different fixedNames.
		simulationMarkupBuilder.sensor(fixedName: "${Constants.SENSOR_FIXED_NAME_PREFIX}${Counters.uniqueSensorCounter++}", name: sensorname) {
			sensor_type(sensorType.value)
			sensor_frame(sensorFrame.name())
			// Pointable sensors have targets
			if (this instanceof Imager ||
					this instanceof GimballedSensor ||
					this instanceof GeocentricSensor ||
					this instanceof ImprovedPlumeSensor) {
				// When no target is set, the sensor points at whatever fixed name the counter
				// currently holds for the first space target.
				String targetfixedname = Counters.firstSpaceTargetFixedName
				if (target) {
					// A set target replaces the default with whatever the domain-to-fixed-name
					// lookup returns for it.
					targetfixedname = Mappings.domainToFixedName[target]
				}
				sensor_target(isChecked: false, name: targetfixedname)
			}
			// The base trait returns null here, so the element carries no text unless a subclass
			// overrides the method.
			sensor_configuration_params(getSensorConfigurationParameters())
			// Inside the builder closure, a call like yaw(...) has no matching method on the
			// sensor, so the builder turns it into an element. The argument, however, reads the
			// sensor's own property.
			yaw(yaw)
			pitch(pitch)
			roll(roll)
			position_x(position_x)
			position_y(position_y)
			position_z(position_z)
			autoscale(autoScale)
			minvalue(minValue)
			maxvalue(maxValue)
			foregroundcolor(foregroundColor)
			backgroundcolor(backgroundColor)
			updaterateinseconds(updateRateInSeconds)
			externalDataFile(externalDataFile)
			if (modelDefinition) {
				// This call runs while the sensor element is still open, so the model's elements
				// become children of this sensor.
				modelDefinition.addToSimulationMarkupBuilder(simulationMarkupBuilder)    //Render the 3D model
			}
			// This is also called inside the sensor closure, so the AllSensorLimits element is
			// nested in the sensor and follows the model.
			addAllSensorLimitsToSimulationMarkupBuilderNew(simulationMarkupBuilder)
		}
		return simulationMarkupBuilder
	}

	// Always emits an AllSensorLimits element. It is empty when the list is null or empty, and
	// otherwise holds one child per limit in list order.
	MarkupBuilder addAllSensorLimitsToSimulationMarkupBuilderNew(MarkupBuilder simulationMarkupBuilder) {
		if (sensorLimits) {
			simulationMarkupBuilder.AllSensorLimits() {
				sensorLimits.each { sensorLimit ->
					sensorLimit.addToSimulationMarkupBuilder(simulationMarkupBuilder)
				}
			}

		} else {
			simulationMarkupBuilder.AllSensorLimits()
		}

		return simulationMarkupBuilder
	}

	// Builds the limit set from the sensor's own fields rather than the list. It always writes one
	// FOV limit whose angles come from the half-width getters. Imagers also get a solar exclusion
	// limit. Imagers on a space-based system get Earth occultation and terrestrial exclusion
	// limits as well. The names, types and exclusion angle for these are read as properties of the
	// implementing object at run time.
	MarkupBuilder addAllSensorLimitsToSimulationMarkupBuilder(MarkupBuilder simulationMarkupBuilder) {
		simulationMarkupBuilder.AllSensorLimits() {
			SensorLimit(name: defaultFovSensorLimit) {
				// Unlike the other limit types, the FOV type is passed as the enum value itself,
				// not its value property.
				sensor_type(defaultFovSensorType)
				// With azimuthFullFieldOfView of 120, this writes 60 here and -60 for the minimum,
				// matching the sample.
				sensorParam(doublevalue: maximumAzimuthFov, name: Constants.MAX_AZIMUTH_FOV_NAME)
				sensorParam(doublevalue: minimumAzimuthFov, name: Constants.MIN_AZIMUTH_FOV_NAME)
				sensorParam(doublevalue: maximumElevationFov, name: Constants.MAX_ELEVATION_FOV_NAME)
				sensorParam(doublevalue: minimumElevationFov, name: Constants.MIN_ELEVATION_FOV_NAME)
				sensorParam(doublevalue: maximumRange, name: Constants.MAX_RANGE_NAME)
				limit_configuration_params(limitConfigurationParameters)
			}
			if (this instanceof Imager) {
				//Add default solar exclusion limit
				SensorLimit(name: defaultSolarExclusion) {
					sensor_type(defaultSolarExclusionSensorType.value)
					sensorParam(doublevalue: exclusionAngle, name: Constants.EXCLUSION_ANGLE_NAME)
					limit_configuration_params(limitConfigurationParameters)
				}
				// Only render when the SensorSystem is SpaceBasedSensorSystem
				if (asset instanceof SpaceBasedSensorSystem) {
					// Calling the builder directly while its AllSensorLimits closure is open still
					// places these limits inside that element.
					simulationMarkupBuilder.SensorLimit(name: earthOccultationLimitName) {
						sensor_type(earthOccultationLimitSensorType.value)
						limit_configuration_params(limitConfigurationParameters)
					}
					simulationMarkupBuilder.SensorLimit(name: terrestrialEntityExclusionLimitName) {
						sensor_type(terrestrialEntityExclusionLimitSensorType.value)
						limit_configuration_params(limitConfigurationParameters)
					}
				}
			}
		}
		return simulationMarkupBuilder
	}

	// Falls back to the class name when no name is set
	String getSensorName() {
		// An empty string counts as false under the Elvis operator, so it also falls back to the
		// class name.
		return (this.name) ?: this.class.simpleName
	}

	// Sensors with configuration parameters return a semicolon delimited key-pair list of properties; none by default
	String getSensorConfigurationParameters() {
		// When overriding, return a string of the form key:value; as in the rendering sample.
		return null
	}

	// The minimum is half the full width, negated. The default 0.2 degrees gives -0.1, and 120
	// gives -60. The Double result is coerced to Float on return.
	Float getMinimumAzimuthFov() { return -(this.azimuthFullFieldOfView / 2) }

	Float getMaximumAzimuthFov() { return (this.azimuthFullFieldOfView / 2) }

	Float getMinimumElevationFov() { return -(this.elevationFullFieldOfView / 2) }

	Float getMaximumElevationFov() { return (this.elevationFullFieldOfView / 2) }

	// A null or empty map changes nothing. Every optional field uses the Elvis operator, so a map
	// value that Groovy treats as false, such as 0, 0.0 or an empty string, keeps the current
	// value instead of replacing it. For example, roll: 0 leaves a previously set roll of 5 in
	// place.
	void updateFromMap(Map sensorConfigMap) {
		// if the map is not loaded with valid values, keep the default values
		if (sensorConfigMap) {
			// The name is always taken from the map
			this.name = sensorConfigMap.name
			// The same keep-unless-truthy rule applies to each of the fields below.
			this.target = sensorConfigMap.target ?: this.target
			this.roll = sensorConfigMap.roll ?: this.roll
			this.pitch = sensorConfigMap.pitch ?: this.pitch
			this.yaw = sensorConfigMap.yaw ?: this.yaw
			this.position_x = sensorConfigMap.position_x ?: this.position_x
			this.position_y = sensorConfigMap.position_y ?: this.position_y
			this.position_z = sensorConfigMap.position_z ?: this.position_z
			if (this.modelDefinition) {
				// fovColor in the sensor map sets the model color. A modelColor inside the nested
				// modelDefinition map is applied later and wins.
				this.modelDefinition.modelColor = sensorConfigMap.fovColor ?: this.modelDefinition.modelColor
			}
			// The map keys are shorter than the field names: azimuthFullFov, elevationFullFov and
			// maxRange.
			this.azimuthFullFieldOfView = sensorConfigMap.azimuthFullFov ?: this.azimuthFullFieldOfView
			this.elevationFullFieldOfView = sensorConfigMap.elevationFullFov ?: this.elevationFullFieldOfView
			this.maximumRange = sensorConfigMap.maxRange ?: this.maximumRange
			// Gimballed sensors
			if (this instanceof GimballedSensor || this instanceof GimballedImager) {
				// These two fields are not declared in the trait. They are set only on objects
				// that pass the instanceof test.
				this.maximumAngularRate = sensorConfigMap.maxAngularRate ?: this.maximumAngularRate
				this.maximumAngularAcceleration = sensorConfigMap.maxAngularAcceleration ?: this.maximumAngularAcceleration
			}
			// ImprovedPlumeSensor
			if (this instanceof ImprovedPlumeSensor) {
				this.detectionThreshold = sensorConfigMap.detectionThreshold ?: this.detectionThreshold
			}
			// PointableThruster
			if (this instanceof PointableThruster) {
				// The map keys angularAccelMax and angularAccelerationMax differ, so configuration
				// must use the map key.
				this.angularRateMax = sensorConfigMap.angularRateMax ?: this.angularRateMax
				this.angularAccelerationMax = sensorConfigMap.angularAccelMax ?: this.angularAccelerationMax
				this.massFlowRateMax = sensorConfigMap.massFlowRateMax ?: this.massFlowRateMax
				this.thrustMax = sensorConfigMap.thrustMax ?: this.thrustMax
				this.thrusterType = sensorConfigMap.thrusterType ?: this.thrusterType
			}

			// ManeuverSensor
			if (this instanceof ManeuverSensor) {
				this.plumeModelFile = sensorConfigMap.plumeModelFile ?: this.plumeModelFile
				// A sensor that is both a thruster and a maneuver sensor reads massFlowRateMax
				// twice from the same key, which gives the same result.
				this.massFlowRateMax = sensorConfigMap.massFlowRateMax ?: this.massFlowRateMax
			}

			//-----------------------------------
			// Sensor model definition is optional
			//-----------------------------------
			addModelDefinition(sensorConfigMap.modelDefinition)

			//-----------------------------------
			// Sensor limit definition is optional
			//-----------------------------------
			addSensorLimitConfigurations(sensorConfigMap.limits)
			// Default limits are added when the asset's scenario configuration enables them
			if (asset.scenarioConfiguration.enableDefaultSensorLimits) {
				// This runs after the configured limits are added, so default limits come later in
				// the list. The asset must be set before this method is called, because its
				// scenarioConfiguration is read here.
				addDefaultLimits()
			}
		}
	}

	void addModelDefinition(Map modelMap) {
		// Nothing happens when either the current model definition or the map is null or empty.
		// Fields missing from the map keep their current values.
		if (this.modelDefinition && modelMap) {
			this.modelDefinition.modelName = modelMap.modelName ?: this.modelDefinition.modelName
			this.modelDefinition.filename = modelMap.filename ?: this.modelDefinition.filename
			// This ternary behaves the same as the Elvis operator used on the surrounding lines.
			this.modelDefinition.modelType = modelMap.modelType ? modelMap.modelType : this.modelDefinition.modelType
			this.modelDefinition.rotationX = modelMap.rotationX ?: this.modelDefinition.rotationX
			this.modelDefinition.rotationY = modelMap.rotationY ?: this.modelDefinition.rotationY
			this.modelDefinition.rotationZ = modelMap.rotationZ ?: this.modelDefinition.rotationZ
			this.modelDefinition.modelOffsetX = modelMap.modelOffsetX ?: this.modelDefinition.modelOffsetX
			this.modelDefinition.modelOffsetY = modelMap.modelOffsetY ?: this.modelDefinition.modelOffsetY
			this.modelDefinition.modelOffsetZ = modelMap.modelOffsetZ ?: this.modelDefinition.modelOffsetZ
			this.modelDefinition.modelScale = modelMap.modelScale ?: this.modelDefinition.modelScale
			// Because false is a falsy value, a map value of false cannot turn off a setting that
			// is currently true. The same applies to show3DModel.
			this.modelDefinition.autoScale3DModel = modelMap.autoScale3DModel ?: this.modelDefinition.autoScale3DModel
			this.modelDefinition.size3DModel = modelMap.size3DModel ?: this.modelDefinition.size3DModel
			this.modelDefinition.show3DModel = modelMap.show3DModel ?: this.modelDefinition.show3DModel
			// An opacity of 0.0 in the map is falsy, so it keeps the current 0.15 rather than
			// making the model invisible.
			this.modelDefinition.modelOpacity = modelMap.modelOpacity ?: this.modelDefinition.modelOpacity
			this.modelDefinition.modelColor = modelMap.modelColor ?: this.modelDefinition.modelColor
			this.modelDefinition.detectionColor = modelMap.detectionColor ?: this.modelDefinition.detectionColor
		}
	}

	// Each list entry is expected to be a Map with a limitType key. A null or empty list adds
	// nothing.
	void addSensorLimitConfigurations(List sensorLimitConfigList) {
		if (sensorLimitConfigList) {
			sensorLimitConfigList.each { Map sensorConfigMap ->
				SensorLimit.Type limitType = sensorConfigMap.limitType as SensorLimit.Type
				SensorLimit limit = null
				switch (limitType) {
					case SensorLimit.Type.SENSOR_FOV_LIMIT: {
						// Each case starts from a new limit's defaults and overrides only the keys
						// present with truthy values.
						limit = new Fov()
						limit.name = sensorConfigMap.name ?: limit.name
						limit.minAzimuth = sensorConfigMap.minAzimuth ?: limit.minAzimuth
						limit.maxAzimuth = sensorConfigMap.maxAzimuth ?: limit.maxAzimuth
						limit.minElevation = sensorConfigMap.minElevation ?: limit.minElevation
						limit.maxElevation = sensorConfigMap.maxElevation ?: limit.maxElevation
						limit.maxRange = sensorConfigMap.maxRange ?: limit.maxRange
					}
					// Without the break, control would fall through into the next case and replace
					// this limit with a different type.
					break

					case SensorLimit.Type.SOLAR_EXCLUSION_LIMIT: {
						limit = new SolarExclusion()
						limit.name = sensorConfigMap.name ?: limit.name
						limit.exclusionAngle = sensorConfigMap.exclusionAngle ?: limit.exclusionAngle
					}
					break

					// Earth occultation and terrestrial exclusion limits take only a name from the
					// map.
					case SensorLimit.Type.EARTH_OCCULTATION_LIMIT: {
						limit = new EarthOccultation()
						limit.name = sensorConfigMap.name ?: limit.name
					}
					break

					case SensorLimit.Type.TERRESTRIAL_ENTITY_EXCLUSION_LIMIT: {
						limit = new TerrestrialEntityExclusion()
						limit.name = sensorConfigMap.name ?: limit.name
					}
					break
				}
				// If the limit type is not known, nothing is added
				if (limit) {
					// Limits are appended in the order of the configuration list, after any limits
					// already present.
					sensorLimits << limit
				}
			}
		}
	}
}
