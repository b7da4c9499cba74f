/*
 * Holds the shared state for building a scenario: the configuration, the optional catalog service,
 * the vehicle-to-TLE map, the names of processes to kill, variables, and the component and
 * template libraries. `initialize` builds the catalog service through the factory. Until that call
 * succeeds, `catalogService` stays null.
 */
package com.dravimex.scenario.generator.jastro

import com.dravimex.scenario.catalog.jastro.CatalogService
import com.dravimex.scenario.catalog.jastro.CatalogServiceFactory
import com.dravimex.scenario.configuration.jastro.ComponentLibrary
import com.dravimex.scenario.configuration.jastro.FileDesignateLibrary
import com.dravimex.scenario.configuration.jastro.ScenarioConfiguration
import com.dravimex.scenario.configuration.jastro.Tle
import com.dravimex.scenario.configuration.jastro.Variables
import com.dravimex.yamlpath.YamlPath

class BuildData
{
	public YamlPath yamlPath = new YamlPath()
	public ScenarioConfiguration scenarioConfiguration
	public CatalogService catalogService
	public Map<String, Tle> vehicleNameToTleMap = [:]
	// Process names seeded by default; callers may add to this mutable set.
	public Set<String> applicationsToKill = ['ProcessorManager', 'Directory', 'jastro']
	public Variables variables = new Variables()
	public ComponentLibrary componentLibrary = new ComponentLibrary()
	public FileDesignateLibrary templateLibrary = new FileDesignateLibrary()


	public void initialize(CatalogServiceFactory.CatalogueServiceType serviceType, String username, String password, String serviceEndPoint)
	{
		// Blank or whitespace-only credentials, or an UNSET type, skip creation without an error.
		// An exception is thrown only when the factory returns nothing.
		if (serviceType != CatalogServiceFactory.CatalogueServiceType.UNSET && username?.trim() && password?.trim())
		{
			//it's possible this may not be set properly so validate
			this.catalogService = CatalogServiceFactory.getService(serviceType, username, password, serviceEndPoint)

			if (!this.catalogService)
			{
				throw new Exception("Failed to create CatalogService instance: $serviceType")
			}
		}
	}

}
