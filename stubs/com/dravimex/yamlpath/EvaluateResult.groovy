/*
 * Stand-in for the outside YamlPath library's EvaluateResult (no registry serves it): the node
 * that a path reached, the path from the document root to it (map keys and list indexes), and
 * whether the path was found.
 */
package com.dravimex.yamlpath

class EvaluateResult {
    List path = []
    def object
    boolean found

    boolean success() {
        found
    }

    /** A result one level deeper, at a map key or list index, holding the given object. */
    EvaluateResult stackExtension(def keyOrIndex, def child) {
        new EvaluateResult(path: path + [keyOrIndex], object: child, found: true)
    }

    String pathString() {
        '/' + path.join('/')
    }

    String toStringEx(boolean detailed) {
        "{ \"path\" : \"${pathString()}\", \"success\" : ${found}" + (detailed ? ", \"object\" : \"${object}\" }" : ' }')
    }

    @Override
    String toString() {
        toStringEx(false)
    }
}
