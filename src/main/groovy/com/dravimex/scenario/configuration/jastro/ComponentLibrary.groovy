/*
 * Builds a name-keyed set of Component objects from a parsed configuration map, applying a
 * library-wide default working directory and argument list to each entry. updateFromMap reads the
 * defaults first and then loads each component. It returns true only if every component loads and
 * the map holds at least one component; callers then look entries up by name.
 */
package com.dravimex.scenario.configuration.jastro

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class ComponentLibrary {
  private final static Logger logger = LogManager.getLogger(ComponentLibrary)

  // Attributes
  String defaultWorkingDir = ''
  List<String> defaultArgs = []
  Map<String,Component> components = [:]

  boolean updateFromMap(Map componentLibraryMap) {
    boolean success = false
    if (componentLibraryMap) {
      logger.trace(String.format('Processing componentLibraryMap:\n"%s"', componentLibraryMap))
      defaultWorkingDir = componentLibraryMap.default?.workingDir ?: defaultWorkingDir
      // Cloning keeps this field separate from the list inside the input map.
      defaultArgs = componentLibraryMap.default?.args?.clone() ?: defaultArgs
      // Stops at the first component that fails to load
      boolean componentFailure = componentLibraryMap.components?.any { componentMap ->
        boolean failed = true
        Component component = new Component()
        if (component.updateFromMap(componentMap)) {
          if (!component.workingDir) {
            component.workingDir = defaultWorkingDir
          }
          if (!component.excludeDefaultArgs && defaultArgs) {
            // Defaults go before the component's own args, so defaults [-v] and component [run]
            // give [-v, run].
            component.args.addAll(0, defaultArgs)
          }
          // A repeated name replaces the earlier component.
          components[component.name] = component
          failed = false
        }
        failed
      }
      // Components stored before a failure stay in the map even though false is returned.
      if (!componentFailure) {
        if (components.size() > 0) { success = true }
        else { logger.error('ComponentLibrary definition missing at least one: "components" item') }
      }
    }
    success
  }

  boolean componentExists(String name) { components.containsKey(name) }
  Component componentGet(String name) { components.get(name) }
}
