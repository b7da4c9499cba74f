/*
 * Holds the ground-support section of a scenario configuration by building a Domain from the given
 * map and its evaluation result.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.yamlpath.EvaluateResult

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class GroundSupport {
  private static final Logger logger = LogManager.getLogger(GroundSupport.class)
  ScenarioConfiguration scenarioConfiguration
  Domain domain

  void updateFromMap(Map groundSupportMap, EvaluateResult groundSupportMapRes){
    // A null or empty map leaves any existing domain unchanged.
    if (groundSupportMap){
      domain = new Domain()
      domain.updateFromMap(groundSupportMap, groundSupportMapRes)
    }
  }
}
