package com.dravimex.scenario.generator.jastro

/**
 * Applies one option's argument string to the scenario generator.
 */
interface CommandArgCallback
{

	void invoke(JastroScenarioGenerator scenarioGenerator, String argument)

}
