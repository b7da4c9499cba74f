/*
 * One alternative of a ${...} placeholder: literal text, a YAML path, or the error marker that
 * ends every list.
 */
package com.dravimex.scenario.parser.jastro

class Expression {
    enum Type { TEXT, PATH, ERROR }

    String expr
    Type type
}
