/*
 * Pairs a source string with its parsed expressions and renders itself as JSON.
 */
package com.dravimex.scenario.parser.jastro

import groovy.json.JsonBuilder

class ExpressionList {
	String source
	boolean substitution = false
	List<Expression> exprs = []

	boolean isEmpty() {
		source == null || exprs.size() == 0
	}

	String toString() {
		new JsonBuilder(this).toString()
	}
}
