/*
 * Pairs a name with an untyped value taken from a map and renders the pair as text for logging.
 */
package com.dravimex.scenario.configuration.jastro

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class Variable {

	private static final Logger logger = LogManager.getLogger(Variable)
	String name
	def value

	boolean updateFromMap(Map variableMap) {
		boolean success = false
		if (variableMap) {
			logger.trace(String.format('Processing variableMap:\n"%s"', variableMap))
			// Truthiness applies here, so a value of 0, false or '' fails like a missing one,
			// leaving both fields unchanged.
			if (variableMap.name && variableMap.value) {
				name = variableMap.name
				value = variableMap.value
				success = true
			} else {
				logger.error('Variable definition missing one of: "name" "value"')
			}
		}
		return success
	}

	String valueAsString() {
		String stringVal = 'null'
		if (value != null)
			stringVal = value.toString()
		return stringVal
	}

	String toString()	{
		StringBuilder sb = new StringBuilder()
		sb.append('{')
		sb.append(String.format('"%s"', this.name))
		sb.append(' : ')
		if (value  != null)
			// For name x and value 5, the result is {"x" : "5"}.
			sb.append(String.format('"%s"', value.toString()))
		else
			sb.append('null')
		sb.append('}')
		return sb.toString()
	}
}
