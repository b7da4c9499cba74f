/*
 * Registers this generator's command-line options on a JastroScenarioGenerator, each paired with
 * an anonymous CommandArgCallback that later receives the option's value. Most callbacks copy the
 * value into the application through a setter, such as the configuration filename, credentials,
 * catalogue endpoint or service type. The logger option instead changes the Log4j root level, and
 * the JSON option reads username and password from a file. Every callback logs an error and
 * changes nothing when its value is null or empty. Username and password can be set both directly
 * and from the JSON file, so whichever callback runs later decides the final value.
 */
package com.dravimex.scenario.generator.jastro

import com.dravimex.scenario.catalog.jastro.CatalogServiceFactory
import groovy.json.JsonSlurper
import org.apache.logging.log4j.Level
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import org.apache.logging.log4j.core.LoggerContext
import org.apache.logging.log4j.core.config.Configuration

class ArgumentParser {

    private static final Logger logger = LogManager.getLogger(ArgumentParser)

    /**
     * Nothing is parsed here; each callback only runs when its invoke is called with a value. The
     * callbacks write to the captured application rather than to the generator argument they
     * receive.
     */
    void parse(JastroScenarioGenerator application) {

        application.addCommandArg(  "logger",  "g:",
                new CommandArgCallback() {
                    void invoke(JastroScenarioGenerator generator, String value) {
                        if (value) {
                            // Apply the requested level to the root logger configuration
                            Level newLevel = Level.toLevel(value)
                            // The cast to the core LoggerContext gives access to the live
                            // Configuration, which the plain API context does not expose.
                            LoggerContext ctx = (LoggerContext) LogManager.getContext(false)
                            Configuration conf = ctx.getConfiguration()
                            // Only the root LoggerConfig is changed, so loggers that have their
                            // own LoggerConfig keep their configured levels.
                            conf.getLoggerConfig(LogManager.ROOT_LOGGER_NAME).setLevel(newLevel)
                            // Existing Logger instances pick up the new level only after
                            // updateLoggers pushes the modified configuration to them.
                            ctx.updateLoggers(conf)
                            logger.info("Setting logger level to command line parameter value: ${newLevel}")
                        } else {
                            logger.error("Logger level not defined after logger (-g) command line argument")
                        }
                    }
                },
                "Specify the logger level")
        application.addCommandArg(  "file",  "f:",
                new CommandArgCallback() {
                    void invoke(JastroScenarioGenerator generator, String value) {
                        if (value) {
                            application.setConfigurationFilename(value)
                            if (logger.isInfoEnabled()) {
                                logger.info("Setting Configuration Filename to command line parameter value: ${value}")
                            }
                        } else {
                            logger.error("Configuration filename not defined after file (-f) command line argument")
                        }
                    }
                },
                "Specify the configuration filename")
        application.addCommandArg(  "username",  "u:",
                new CommandArgCallback() {
                    void invoke(JastroScenarioGenerator generator, String value) {
                        if (value) {
                            application.setUsername(value)
                            if (logger.isInfoEnabled()) {
                                logger.info("Setting username to command line parameter value: ${value}")
                            }
                        } else {
                            logger.error("Username not defined after username (-u) command line argument")
                        }
                    }
                },
                "Specify the username for the SatCat service")
        application.addCommandArg(  "password",  "p:",
                new CommandArgCallback() {
                    void invoke(JastroScenarioGenerator generator, String value) {
                        if (value) {
                            application.setPassword(value)
                            if (logger.isInfoEnabled()) {
                                // Unlike the other options, the value is kept out of the log
                                // message.
                                logger.info("Setting password to command line parameter value")
                            }
                        } else {
                            logger.error("Password not defined after password (-p) command line argument")
                        }
                    }
                },
                "Specify the password for the SatCat service")
        application.addCommandArg(  "catalogueServiceEndPoint",  "c:",
                new CommandArgCallback() {
                    void invoke(JastroScenarioGenerator generator, String value) {
                        if (value) {
                            application.setCatalogueServiceEndPoint(value)
                            if (logger.isInfoEnabled()) {
                                logger.info("Setting catalogueServiceEndPoint to command line parameter value: ${value}")
                            }
                        } else {
                            logger.error("CatalogueServiceEndPoint missing for argument")
                        }
                    }
                },
                "Specify the url the selected Catalog Service")
        application.addCommandArg(  "catalogueServiceName",  "n:",
                new CommandArgCallback() {
                    void invoke(JastroScenarioGenerator generator, String value) {
                        if (value) {
                            // Matching ignores case, so "udl_api" selects UDL_API. A name that
                            // matches none of the three branches leaves the service type as it
                            // was, and the log line below still reports that unchanged type.
                            if ("UDL".equalsIgnoreCase(value)) {
                                application.setServiceType(CatalogServiceFactory.CatalogueServiceType.UDL)
                            }
                            else if ("UDL_API".equalsIgnoreCase(value)) {
                                application.setServiceType(CatalogServiceFactory.CatalogueServiceType.UDL_API)
                            }
                            else if ("SAT_CAT".equalsIgnoreCase(value)) {
                                application.setServiceType(CatalogServiceFactory.CatalogueServiceType.SAT_CAT)
                            }
                            if (logger.isInfoEnabled()) {
                                logger.info("Setting serviceType to value: ${application.getServiceType()}")
                            }
                        } else {
                            logger.error("catalogueServiceName missing for argument")
                        }
                    }
                },
                "Select the Catalog Service to be used")
        application.addCommandArg(  "configFile",  "j:",
                new CommandArgCallback() {
                    void invoke(JastroScenarioGenerator generator, String value) {
                        if (value) {
                            def jsonSlurper = new JsonSlurper()
                            // A missing file or invalid JSON raises an exception from the parse,
                            // and this callback does not catch it.
                            def config = jsonSlurper.parse(new File(value))
                            if (logger.isInfoEnabled()) {
                                logger.info("Reading config options from: ${value}")
                            }
                            // Groovy truth skips a key that is absent, null or empty, so
                            // {"username":"a"} sets only the username and leaves any earlier
                            // password in place. Other keys in the file are read but not used.
                            if (config.username) {
                                application.setUsername(config.username)
                            }
                            if (config.password) {
                                application.setPassword(config.password)
                            }
                        } else {
                            logger.error("configFile missing json config filename")
                        }
                    }
                },
                "Specify the url the selected Catalog Service")
    }
}
