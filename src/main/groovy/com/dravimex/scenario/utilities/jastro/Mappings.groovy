/*
 * One process-wide mutable map from domain keys to fixed names, held in a plain HashMap.
 */
package com.dravimex.scenario.utilities.jastro

class Mappings {
    public static Map<String, String> domainToFixedName = new HashMap<String, String>()
}
