/*
 * Holds a named simulation command with its arguments and working directory; equality compares
 * names only.
 */
package com.dravimex.scenario.generator.jastro

class SimulationComponent {
	String name
	String command
	String workingDir = '$$platformBinActive'
	String commandArgs

	boolean equals(def simulationComponent) {
		name == (simulationComponent as SimulationComponent).name
	}

}
