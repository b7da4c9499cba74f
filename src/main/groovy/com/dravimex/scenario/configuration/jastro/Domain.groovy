/*
 * Builds a domain from a parsed configuration map, creating its applications and rendering each
 * application's templates into result files. The update methods set the domain fields, then
 * `addApplications` walks the app list, and `processTemplates` expands each template's
 * placeholders. `EvaluateResult` objects are extended step by step (apps, index, templates,
 * resolve, index) so that path expressions can be evaluated relative to the current position in
 * the map. Shared build state in `JastroScenarioGenerator.buildData` supplies the template library
 * and path evaluator, and collects application names.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.generator.jastro.JastroScenarioGenerator
import com.dravimex.scenario.parser.jastro.Expression
import com.dravimex.scenario.parser.jastro.ExpressionList
import com.dravimex.scenario.parser.jastro.ExpressionParser
import com.dravimex.yamlpath.EvaluateResult

import java.nio.file.Files
import java.nio.file.Paths
import java.util.regex.Matcher

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class Domain {
	private static final Logger logger = LogManager.getLogger(Domain.class)

	String name
	String target = 'localhost'
	/**
	 * Kept as the string 'False', not a boolean, and overwritten only by a non-empty value from
	 * the map.
	 */
	String linuxPaths = 'False'

	Set<Application> applications = []

	@Override
	boolean equals(Object domain) {
		// Compares names without regard to case, so "Core" and "core" are equal; a null name on
		// either side fails.
		name.toLowerCase() == (domain as Domain).name.toLowerCase()
	}

	/**
	 * Does nothing for a null or empty map. An override name wins over the map's name.
	 * Applications are added only when `domainMapRes` is non-null, so the two-argument overload
	 * taking a name never adds applications.
	 */
	void updateFromMap(Map domainMap, EvaluateResult domainMapRes, String overrideName) {
		if(domainMap) {
			name = overrideName? overrideName: domainMap.name
			target = domainMap.target ?: target
			linuxPaths = domainMap.linuxPaths ?: linuxPaths
			if(domainMapRes) {
				EvaluateResult appListRes = domainMapRes.stackExtension('apps', domainMap.apps)
				addApplications(
					domainMap.apps,
						appListRes
				)
			}
		}
	}

	void updateFromMap(Map domainMap, EvaluateResult domainMapRes) {
		updateFromMap(domainMap, domainMapRes, null)
	}

	void updateFromMap(Map domainMap, String overrideName) {
		updateFromMap(domainMap, null, overrideName)
	}

	/**
	 * Each app is extended by its list index, so path expressions inside its templates can be
	 * evaluated from that position. Every app name is also queued in `applicationsToKill`.
	 */
	private void addApplications(List appList, EvaluateResult appListRes) {
		if(appList) {
			appList.eachWithIndex { appMap, appIndex ->
				EvaluateResult appMapRes = appListRes.stackExtension(appIndex, appMap)

				Application application = new Application()
				application.updateFromMap(
					appMap,
					appMapRes
				)

				EvaluateResult templatesMapRes = appMapRes.stackExtension('templates', appMap.templates)
				processTemplates(appMap.templates, templatesMapRes)

				applications << application
				JastroScenarioGenerator.buildData.applicationsToKill << application.name
			}
		}
	}

	/**
	 * Each `resolve` entry needs a `ref` that names a library template. A missing ref or unknown
	 * template throws. A template whose source text is null or empty is skipped without writing a
	 * file.
	 */
	private void processTemplates(Map templatesMap, EvaluateResult templatesMapRes) {
		if(templatesMap) {
			logger.trace(String.format("templatesMapRes-\n%s", templatesMapRes.toStringEx(true)))
			templatesMap.resolve?.eachWithIndex {
				templateMap, templateMapIndex ->
					EvaluateResult templatesMapResolveRes = templatesMapRes.stackExtension('resolve', templatesMap.resolve)
					EvaluateResult templateMapRes = templatesMapResolveRes.stackExtension(templateMapIndex, templateMap)
					if(templateMap.ref) {
						FileDesignate template = JastroScenarioGenerator.buildData.templateLibrary.fileDesignateGet(templateMap.ref)
						if (template) {
							EvaluateResult templateRefRes = templateMapRes.stackExtension('ref', templateMap.ref)

							String templateFileText = template.getSrcPath()?.toFile()?.text
							if(templateFileText) {
								// Creates the destination directory if needed; `result` is
								// resolved as a file name inside it.
								File templateResultFile = Files.createDirectories(Paths.get(template.destDir)).resolve(templateMap.result)?.toFile()
								if(templateResultFile) {
									return templateResultFile.withWriter {
										writer ->
											List templateMatchesGroup0 = []
											List templateMatchesGroup1 = []
											def templateMatcher = templateFileText =~ ExpressionParser.CAPTURE_INNER_REGEX
											while (templateMatcher.find()) {
												templateMatchesGroup0.add(templateMatcher.group(0))
												templateMatchesGroup1.add(templateMatcher.group(1))
											}

											// The placeholders are handled in document order, and
											// each replacement consumes the leftmost remaining
											// match. For placeholders A then B, index 0 parses A
											// and replaces A, and index 1 parses B and replaces
											// what is now the first match, B.
											for (int index = 0; index < templateMatchesGroup0.size(); index++) {
												ExpressionList exprList = ExpressionParser.parse(templateMatchesGroup0.get(index))
												Expression lastExpression = null
												// stops at the first alternative that resolves or is an error
												exprList.exprs.any {
													Expression subExpr ->
														boolean success = false
														lastExpression = subExpr
														logger.trace(String.format("subExprType type: %s", subExpr.type))
														switch (subExpr.type) {
															case Expression.Type.TEXT:
																// `quoteReplacement` keeps `$` or `\` in the
																// inserted text literal rather than treated as group
																// references.
																templateFileText = templateFileText.replaceFirst(ExpressionParser.CAPTURE_INNER_REGEX, Matcher.quoteReplacement(subExpr.expr))
																success = true
																break
															case Expression.Type.PATH:
																// Paths are evaluated against the templates level,
																// not the individual resolve entry. A failed
																// evaluation leaves success false, so the next
																// alternative is tried.
																EvaluateResult evalResult = JastroScenarioGenerator.buildData.yamlPath.evaluate(subExpr.expr, templatesMapRes)
																logger.trace(evalResult.toStringEx(true))
																if(evalResult.success()) {
																	templateFileText = templateFileText.replaceFirst(ExpressionParser.CAPTURE_INNER_REGEX, Matcher.quoteReplacement(evalResult.object.toString()))
																	success = true
																}
																break
															case Expression.Type.ERROR:
															default:
																success = true
														}
														return success
												}
												// An ERROR alternative ends the `any` loop with
												// itself as the last expression, which triggers this
												// exception.
												if (lastExpression?.type == Expression.Type.ERROR) {
													String errorMessage = "Expression failed, check syntax/path: \"${exprList.source}\""
													logger.error(errorMessage)
													throw new IllegalArgumentException(errorMessage)
												}
											}
											writer << templateFileText
									}
								} else {
									String errorMessage = "result file: \"${templateMap.result}\" could not be created"
									logger.error(errorMessage)
									throw new IllegalArgumentException(errorMessage)
								}
							} else {
								return null
							}
						} else {
							String errorMessage = "ref: \"${templateMap.ref}\" does not refer to an existing template"
							logger.error(errorMessage)
							throw new IllegalArgumentException(errorMessage)
						}
					} else {
						String errorMessage = "template is missing one or more tags: \"ref\""
						logger.error(errorMessage)
						throw new IllegalArgumentException(errorMessage)
					}
			}
		}
	}
}
