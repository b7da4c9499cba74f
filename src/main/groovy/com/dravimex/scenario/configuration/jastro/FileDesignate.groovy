/*
 * Describes one file to copy from a source location to a destination, read from a configuration
 * map. updateFromMap requires "file". An empty destination name falls back to the source name, and
 * an empty destination directory falls back to the source directory. The path getters join
 * directory and name, or use the bare name when the directory is empty; copySrcToDest uses both
 * paths.
 */
package com.dravimex.scenario.configuration.jastro

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class FileDesignate {
  private final static Logger logger = LogManager.getLogger(FileDesignate)

  // Attributes
  String file = ''
  String destFile = ''
  String srcDir = ''
  String destDir = ''

  boolean updateFromMap(Map designateMap) {
    boolean success = false
    if (designateMap) {
      logger.trace(String.format('Processing designateMap:\n"%s"', designateMap))
      if (designateMap.file) {
        file = designateMap.file
        destFile = designateMap.destFile ?: destFile
        srcDir = designateMap.srcDir ?: srcDir
        destDir = designateMap.destDir ?: destDir
        // Set defaults
        if (!destFile) { destFile = file }
        // With only file "a.txt" given, source and destination paths match, so copySrcToDest
        // copies nothing.
        if (!destDir) { destDir = srcDir }
        // Set success
        success = true
      } else { logger.error('FileDesignate definition missing one of: "file"') }
    }
    success
  }

  Path getSrcPath() {
    // For example, srcDir "in" and file "a.txt" give the path in/a.txt.
    if (srcDir) return Paths.get(srcDir, file)
    else return Paths.get(file)
  }

  Path getDestPath() {
    if (destDir) return Paths.get(destDir, destFile)
    else return Paths.get(destFile)
  }

  boolean copySrcToDest() {
    boolean success = false
    Path fileSrcPath = getSrcPath()
    Path fileDestPath = getDestPath()
    if (Files.exists(fileSrcPath) && Files.isRegularFile(fileSrcPath)) {
      // Equal paths return false without logging an error.
      if (!fileSrcPath.equals(fileDestPath)) {
        Path destParent = fileDestPath.getParent()
        // A bare file name has no parent, so no directories are created.
        if (destParent) Files.createDirectories(destParent)
        Files.copy(fileSrcPath, fileDestPath, StandardCopyOption.REPLACE_EXISTING)
        success = true
      }
    } else { logger.error("Source file does not exist: \"${fileSrcPath}\"") }
    return success
  }
}
