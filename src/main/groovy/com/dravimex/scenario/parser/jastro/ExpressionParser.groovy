/*
 * Parses strings of the form ${a;b} into an ExpressionList. Only the first ${...} body is used; it
 * is split on semicolons, and each piece is typed PATH when it starts with /, . or .., otherwise
 * TEXT. Helpers take the last path segment, read a bracketed index, replace the first ${...} with
 * a value, and deep-copy serializable objects.
 */
package com.dravimex.scenario.parser.jastro

import java.util.regex.Matcher

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class ExpressionParser {
	private static final Logger logger = LogManager.getLogger (ExpressionParser)

	public static final String EXPRESSION_MATCH_REGEX = /\$\{.*?\}/
	public static final String CAPTURE_INNER_REGEX = /\$\{(.*?)\}/
	public static final String CHECK_TYPE_REGEX = /^(\/{1})|^(\.{1,2})/
	public static final String CAPTURE_LEAF_REGEX = /([^\/]+)$/
	public static final String INDEX_REGEX = /\[(\d+)\]/

	static ExpressionList parse(String expr) {
		ExpressionList exprList = new ExpressionList(source:expr)
		def matcher = (exprList.source =~ CAPTURE_INNER_REGEX)
		String innerExpr
		if (matcher.find() && matcher.groupCount() > 0) {
			innerExpr = matcher.group(1)

			logger.trace ('innerExpr: ' + innerExpr)

			// Java's split drops trailing empty pieces, so '${a;}' yields one expression.
			innerExpr.split(';').each { String e ->
				exprList.exprs << new Expression(expr:e, type:getType(e))
			}
			// This is true when text surrounds the match: 'x${a}' sets it, but '${a}' does not.
			exprList.substitution = matcher.group(0) != exprList.source
			exprList.exprs << (new Expression(expr:'[EXPRESSION-ERROR]', type:Expression.Type.ERROR))
		}
		else {
			logger.error 'Invalid expression format: expected ${expr[;expr1]...[;exprN]}'
		}

		exprList
	}

	static Expression.Type getType(String expr) {
		if (expr =~ CHECK_TYPE_REGEX) {
			return Expression.Type.PATH
		}
		Expression.Type.TEXT
	}

	static String getLeafFromPath(String expr) {
		// For 'a/b/c' the capture is 'c'; a path ending in '/' yields ''.
		def matcher = (expr =~ CAPTURE_LEAF_REGEX)
		String result = ''

		if (matcher.find() && matcher.groupCount() > 0) {
			result = matcher.group(1)
			logger.trace ('result: ' + result)
		}
		result
	}
	
	static int getIndex(String expr) {
		def matcher = (expr =~ INDEX_REGEX)
		int index = -1

		// Only the first [n] counts, so 'x[2][5]' gives 2, and no bracket gives -1.
		if (matcher.find() && matcher.groupCount() > 0) {
			index = matcher.group(1).toInteger()
		}
		index
	}

	static String substString(String source, String subst) {
		// quoteReplacement keeps $ and \ in subst literal, and only the first ${...} is replaced.
		source.replaceFirst(EXPRESSION_MATCH_REGEX, Matcher.quoteReplacement(subst))
	}

	// copies the object graph by serializing and deserializing it
	static def deepcopy(def orig) {
		def bos = new ByteArrayOutputStream()
		def oos = new ObjectOutputStream(bos)
		oos.writeObject(orig)
		oos.flush()
		def bin = new ByteArrayInputStream(bos.toByteArray())
		def ois = new ObjectInputStream(bin)
		// orig and every object it references must be Serializable.
		return ois.readObject()
	}
}
