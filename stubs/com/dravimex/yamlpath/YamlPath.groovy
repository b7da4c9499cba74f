/*
 * Stand-in for the outside YamlPath library (no registry serves it), over SnakeYAML. It loads one
 * YAML document and evaluates path expressions against it: absolute ones from the root
 * ("/assets/list[0]/name") and relative ones from the position of an EvaluateResult ("./x",
 * "../name", "[2]"). Segments are map keys, "." (stay), ".." (up one level) and "[n]" list indexes;
 * a path that does not exist gives an unsuccessful result, not an exception. Timestamps load as
 * java.util.Date.
 */
package com.dravimex.yamlpath

import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

class YamlPath {
    def root

    YamlPath load(File file) {
        file.withInputStream { root = new Yaml(new SafeConstructor(new LoaderOptions())).load(it) }
        this
    }

    EvaluateResult evaluate(String expr) {
        evaluate(expr, new EvaluateResult(object: root, found: true))
    }

    EvaluateResult evaluate(String expr, EvaluateResult relativeTo) {
        List path = expr.startsWith('/') ? [] : new ArrayList(relativeTo.path)
        for (String segment : expr.split('/')) {
            def matcher = segment =~ /^([^\[]*)((?:\[\d+\])*)$/
            if (segment == '..') {
                if (path) path.removeLast()
            } else if (segment && segment != '.' && matcher.matches()) {
                if (matcher.group(1)) path << matcher.group(1)
                (matcher.group(2) =~ /\d+/).each { path << (it as int) }
            } else if (segment && segment != '.') {
                return new EvaluateResult(path: path + [segment], found: false)
            }
        }
        def node = root
        for (def step : path) {
            if (step instanceof Integer && node instanceof List && step < node.size()) {
                node = node[step]
            } else if (node instanceof Map && node.containsKey(step)) {
                node = node[step]
            } else {
                return new EvaluateResult(path: path, found: false)
            }
        }
        new EvaluateResult(path: path, object: node, found: true)
    }
}
