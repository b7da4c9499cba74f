/*
 * Holds the camera settings for one simulation user view, fills them from a parsed map, and writes
 * them out as a single userView element. Callers normally run updateFromMap first, then
 * addToSimulationMarkupBuilder. The write step relies on the shared Mappings.domainToFixedName
 * lookup, keyed by domain name, both to choose a focus vehicle when none is set and to translate
 * it to its fixed name.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.utilities.jastro.Constants
import com.dravimex.scenario.utilities.jastro.Mappings

import groovy.xml.MarkupBuilder

class UserViewConfig {

	Boolean        	defaultAttrib 	= true
	Double        	eyeLat 			= 0.0
	Double        	eyeLong 		= 0.0
	Double        	eyeAlt 			= 0.0
	String	        focusVehicle 	= ''	// Domain name
	Double        	heading 		= 0.0
	Double        	pitch 			= 0.0
	Double        	roll 			= 0.0
	String	        viewMode 		= ''
	String	        viewNumber 		= ''
	Double        	zoom 			= 0.0

	/*******************************************************************
	 * MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder)
	 *******************************************************************
	 * <userView
	 *		default="false"
	 *		eyeAlt="50"
	 *		eyeLat="28.65699958"
	 *		eyeLong="-80.591548"
	 *		focusVehicle="CategoryTwoHostile_BuccaneerLow"
	 *		heading="94"
	 *		name="HostileView_1"
	 *		pitch="-25"
	 *		roll="0"
	 *		viewMode="Plan"
	 *		viewNumber="2"
	 *		zoom="0.17203103331871776"
	 * />
	 * <userView
	 *		default="true"
	 *		eyeAlt="511"
	 *		eyeLat="28.66627102779413"
	 *		eyeLong="-80.58902112921453"
	 *		focusVehicle="Weather_Activator"
	 *		heading="357"
	 *		name="FriendlyView"
	 *		pitch="-90"
	 *		roll="0"
	 *		viewMode="Plan"
	 *		viewNumber="1"
	 *		zoom="0.1"
	 * />
	 */
	MarkupBuilder addToSimulationMarkupBuilder(MarkupBuilder builder) {
		// When no focus vehicle is set and the lookup has entries, the first key is taken and
		// stored in the field, so later calls reuse it.
		if ((!focusVehicle)  && (Mappings.domainToFixedName.size() > 0))
			focusVehicle = Mappings.domainToFixedName.keySet().first()

		builder.userView(
				default     : this.defaultAttrib,
				eyeAlt      : this.eyeAlt,
				eyeLat      : this.eyeLat,
				eyeLong     : this.eyeLong,
				focusVehicle: Mappings.domainToFixedName[focusVehicle],
				heading     : this.heading,
				name        : "${focusVehicle}${Constants.SIM_USER_VIEW_POSTFIX}", 
				pitch       : this.pitch,
				roll        : this.roll,
				viewMode    : this.viewMode,
				viewNumber  : this.viewNumber,
				zoom        : this.zoom,
		)

		return builder
	}

	void updateFromMap(Map valueMap) {
		if (valueMap) {
			// Elvis treats false, 0, 0.0, empty strings and null as absent and keeps the current
			// value. For example, [default: false, eyeAlt: 0] leaves defaultAttrib true and eyeAlt
			// unchanged.
			defaultAttrib = valueMap.default ?: defaultAttrib
			eyeLat = valueMap.eyeLat ?: eyeLat
			eyeLong = valueMap.eyeLong ?: eyeLong
			eyeAlt = valueMap.eyeAlt ?: eyeAlt
			focusVehicle = valueMap.focusVehicle ?: focusVehicle
			heading = valueMap.heading ?: heading
			pitch = valueMap.pitch ?: pitch
			roll = valueMap.roll ?: roll
			viewMode = valueMap.viewMode ?: viewMode
			viewNumber = valueMap.viewNumber ?: viewNumber
			zoom = valueMap.zoom ?: zoom
		}
	}
}
