/*
 * Builds a library of file designates keyed by file name from a parsed configuration map, with
 * default source and destination directories that fill in any designate lacking its own. Repeated
 * updateFromMap calls add to the same files map, and the lookup methods only read it.
 */
package com.dravimex.scenario.configuration.jastro

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class FileDesignateLibrary {
  private static final Logger logger = LogManager.getLogger(FileDesignateLibrary.class)
  String defaultSrcDir = ''
  String defaultDestDir = ''
  Map <String, FileDesignate> files = [:]

  boolean updateFromMap(Map designateLibraryMap){
    boolean success = true
    if (designateLibraryMap){
      logger.trace(String.format('Processing designateLibraryMap:\n"%s"', designateLibraryMap))
      // Elvis keeps the current default when the 'default' section or its key is missing or empty.
      defaultSrcDir = designateLibraryMap?.'default'?.srcDir ?: defaultSrcDir
      defaultDestDir = designateLibraryMap?.'default'?.destDir ?: defaultDestDir
      // the closure returns true for a designate that fails to load, so any() reports a failure
      boolean designateFailure = designateLibraryMap.files?.any {designateMap ->
        FileDesignate fileDesignate = new FileDesignate()
        if (fileDesignate.updateFromMap(designateMap)){
          if (!fileDesignate.srcDir){
            fileDesignate.srcDir = defaultSrcDir
          }
          // the designate already fell back to its own srcDir, so test the map for a destDir
          if (!designateMap.destDir && defaultDestDir){
            fileDesignate.destDir = defaultDestDir
          }
          // A designate with a file name already present replaces the earlier entry.
          files[fileDesignate.file] = fileDesignate
          false
        } else {
          true
        }
      }
      // any() stops at the first failing designate, so later ones are skipped while earlier ones
      // stay loaded.
      if (designateFailure){
        success = false
      }
    }
    // A null or empty map counts as success.
    return success

  }

  boolean fileExists(String name){
    files.containsKey(name)
  }
  FileDesignate fileDesignateGet(String name){
    files.get(name)
  }
  boolean isEmpty(){
    files.isEmpty()
  }
}
