/*
 * The Jastro scenario generator's start. It registers the command-line options through
 * ArgumentParser, reads the scenario YAML (-f) section by section through the configuration
 * classes, and writes the scenario's .sim file with one trajectory file per vehicle, the space
 * and ground targets catalogues, the components JSON and the PureWinSim and Flatsat run files.
 */
package com.dravimex.scenario.generator.jastro

import com.dravimex.scenario.catalog.jastro.CatalogServiceFactory
import com.dravimex.scenario.configuration.jastro.Application
import com.dravimex.scenario.configuration.jastro.Component
import com.dravimex.scenario.configuration.jastro.Domain
import com.dravimex.scenario.configuration.jastro.GroundBasedSensorSystem
import com.dravimex.scenario.configuration.jastro.GroundSupport
import com.dravimex.scenario.configuration.jastro.Lla
import com.dravimex.scenario.configuration.jastro.Orbit
import com.dravimex.scenario.configuration.jastro.OrbitSpec
import com.dravimex.scenario.configuration.jastro.ScenarioConfiguration
import com.dravimex.scenario.configuration.jastro.SpaceBasedSensorSystem
import com.dravimex.scenario.configuration.jastro.SpaceVehicle
import com.dravimex.scenario.configuration.jastro.Tle
import com.dravimex.scenario.configuration.jastro.TleSequence
import com.dravimex.scenario.configuration.jastro.Vehicle
import com.dravimex.scenario.configuration.jastro.sensor.Sensor
import com.dravimex.scenario.utilities.jastro.Constants
import com.dravimex.scenario.utilities.jastro.Counters
import com.dravimex.scenario.utilities.jastro.Mappings
import com.dravimex.yamlpath.EvaluateResult

import gnu.getopt.Getopt
import gnu.getopt.LongOpt

import groovy.json.JsonBuilder
import groovy.xml.MarkupBuilder

import java.nio.file.Path

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import org.orekit.data.ClasspathCrawler
import org.orekit.data.DataContext

/**
 * One run moves through these steps in order: register options, parse them, set up the shared
 * build data, load the YAML, and generate. generate then parses every section before any output
 * file is written.
 */
class JastroScenarioGenerator {
    private static final Logger logger = LogManager.getLogger(JastroScenarioGenerator)

    /**
     * This is shared static state. CatalogServiceRequest reads its catalogService and writes
     * vehicleNameToTleMap under a vehicle's name. run replaces it at the start of every call, so
     * data from an earlier run in the same JVM does not carry over.
     */
    static BuildData buildData = new BuildData()

    static {
        // orekit-data is not served: the time-scale file the jobs need ships with the code
        DataContext.getDefault().getDataProvidersManager().addProvider(new ClasspathCrawler('orekit-data/tai-utc.dat'))
    }

    String configurationFilename
    String username
    String password
    String catalogueServiceEndPoint
    /**
     * With UNSET, CatalogServiceFactory returns null, so any catalogue lookup in the YAML logs an
     * error and yields no orbit.
     */
    CatalogServiceFactory.CatalogueServiceType serviceType = CatalogServiceFactory.CatalogueServiceType.UNSET
    /**
     * The map is keyed by the first character of each abbreviation, so a later option registered
     * with the same first letter replaces the earlier one.
     */
    Map<String, CommandArg> commandArgs = [:]

    static void main(String[] args) {
        System.exit(new JastroScenarioGenerator().run(args))
    }

    /**
     * abbreviation[0] is that first character as a String, and it is also the key that
     * parseCommandLine looks options up by.
     */
    void addCommandArg(String name, String abbreviation, CommandArgCallback callback, String help) {
        commandArgs[abbreviation[0]] = new CommandArg(name, abbreviation, callback, help)
    }

    /** Runs the generator on these command-line arguments; the exit status, 0 when all files were written. */
    int run(String[] args) {
        // These three resets keep runs independent: the build data, the domain-to-fixed-name map,
        // and the vehicle counter. Because the counter goes back to 1, the first vehicle of each
        // run gets the fixed-name suffix 1.
        buildData = new BuildData()
        Mappings.domainToFixedName.clear()
        Counters.uniqueVehicleCounter = 1
        // Options must be registered first, because parseCommandLine and printUsage are both built
        // from commandArgs.
        new ArgumentParser().parse(this)
        // A bad option or a missing configuration file name prints usage and returns exit status 1
        // without touching build data.
        if (!parseCommandLine(args) || !configurationFilename) {
            printUsage()
            return 1
        }
        try {
            // The service and credentials are set up before the YAML is loaded. An exception from
            // any step up to the end of generate is caught here: its message is logged as an
            // error, the stack trace only at debug level, and the exit status is 1.
            buildData.initialize(serviceType, username, password, catalogueServiceEndPoint)
            buildData.yamlPath.load(new File(configurationFilename))
            return generate() ? 0 : 1
        } catch (Exception e) {
            logger.error("Scenario not generated: ${e.message}")
            logger.debug('Scenario not generated', e)
            return 1
        }
    }

    private boolean parseCommandLine(String[] args) {
        // Every long option is declared as taking an argument and reports the same character code
        // as its short letter, so the lookup below treats --name and -x alike.
        LongOpt[] longOpts = commandArgs.collect { letter, arg -> new LongOpt(arg.name, LongOpt.REQUIRED_ARGUMENT, (StringBuffer) null, letter.charAt(0) as int) }
        // The short-option string is all abbreviations joined in map order, so every character of
        // an abbreviation reaches Getopt as given.
        Getopt getopt = new Getopt('JastroScenarioGenerator', args, commandArgs.values()*.abbreviation.join(''), longOpts)
        int option
        while ((option = getopt.getopt()) != -1) {
            // Getopt returns the option character as an int. A character with no registered
            // CommandArg, such as the '?' that GNU getopt returns for an unknown option, ends
            // parsing with false.
            CommandArg arg = commandArgs[(option as char) as String]
            if (!arg) {
                return false
            }
            // Each callback receives this generator and the option's argument string. This is how
            // options such as -f reach fields like configurationFilename.
            arg.commandArgCallback.invoke(this, getopt.getOptarg())
        }
        true
    }

    private void printUsage() {
        System.err.println('Usage: JastroScenarioGenerator -f <scenario.yaml> [options]')
        // Prints one line per option: the short letter, then the long name and "<value>" padded to
        // 28 characters, then the help text.
        commandArgs.each { letter, arg ->
            System.err.println(String.format('  -%s, --%-28s %s', letter, "${arg.name} <value>", arg.help))
        }
    }

    private boolean generate() {
        ScenarioConfiguration config = new ScenarioConfiguration()
        // If scenarioConfig is rejected, generation stops here before any directory or file is
        // created.
        if (!config.updateFromMap(buildData.yamlPath.evaluate('/scenarioConfig').object as Map)) {
            logger.error('Scenario not generated: check the scenarioConfig section')
            return false
        }
        buildData.scenarioConfiguration = config
        // The artifact directories are created before any writer below resolves paths inside them.
        config.artifactLayoutDirs.createLayout()
        // variables, componentLibrary and templateLibrary are all loaded before the domains are
        // parsed.
        buildData.variables.updateFromList(buildData.yamlPath.evaluate('/variables').object as List)
        buildData.componentLibrary.updateFromMap(buildData.yamlPath.evaluate('/componentLibrary').object as Map)
        buildData.templateLibrary.updateFromMap(buildData.yamlPath.evaluate('/templateLibrary').object as Map)

        List<Domain> domains = []
        EvaluateResult groundSupportRes = buildData.yamlPath.evaluate('/groundSupport')
        GroundSupport groundSupport = new GroundSupport(scenarioConfiguration: config)
        groundSupport.updateFromMap(groundSupportRes.object as Map, groundSupportRes)
        // The ground support domain, when present, goes first, so its applications lead the
        // components list and both run files.
        if (groundSupport.domain) {
            domains << groundSupport.domain
        }
        List<Vehicle> vehicles = []
        EvaluateResult domainsRes = buildData.yamlPath.evaluate('/domains')
        (domainsRes.object as List)?.eachWithIndex { Map domainMap, int index ->
            EvaluateResult domainRes = domainsRes.stackExtension(index, domainMap)
            // Each domain gets an EvaluateResult extended with its list index, which is passed on
            // with the domain map.
            Domain domain = new Domain()
            domain.updateFromMap(domainMap, domainRes)
            domains << domain
            // A domain with neither lla nor orbit still stays in domains, so its applications are
            // written, but it has no vehicle and no trajectory.
            Vehicle vehicle = buildVehicle(config, domain, domainMap, domainRes)
            if (vehicle) {
                vehicles << vehicle
            }
        }

        // The writers run after every domain is built, because the catalogues read the TLEs
        // recorded in vehicleNameToTleMap while the vehicles were built.
        writeSimulation(config, vehicles)
        writeCatalogues(config, vehicles)
        writeComponents(config, domains)
        writeRunFile(config.pureWinSimRunFilePath(), domains, true)
        writeRunFile(config.flatsatRunFilePath(), domains, false)
        logger.info("Scenario ${config.name} written: ${config.simulationFilePath()}")
        true
    }

    /** The domain's vehicle: a ground one at its lla, a space one on its orbit, or none. */
    private Vehicle buildVehicle(ScenarioConfiguration config, Domain domain, Map domainMap, EvaluateResult domainRes) {
        Vehicle vehicle
        // lla is checked first, so a domain with a truthy lla becomes a ground vehicle even if it
        // also has an orbit.
        if (domainMap.lla) {
            vehicle = new GroundBasedSensorSystem(orbit: new Lla(domainMap.lla))
        } else if (domainMap.containsKey('orbit')) {
            // A missing or zero satNum becomes UNKNOWN_SAT_NUM.
            int satNum = domainMap.satNum ?: Constants.UNKNOWN_SAT_NUM
            vehicle = new SpaceBasedSensorSystem()
            // The number is zero-padded to six digits, so 25544 becomes "025544".
            vehicle.setSatelliteNumber(String.format('%06d', satNum))
            vehicle.orbit = OrbitSpec.orbitFromMap(domain.name, satNum, config.scenarioDuration, domainMap.orbit,
                    domainRes.stackExtension('orbit', domainMap.orbit))
            // A catalogue lookup has already recorded the TLE it used under the domain name, and
            // that entry is kept. Any other orbit has a TLE derived at the scenario start, or at
            // the current time when there is no duration.
            if (!buildData.vehicleNameToTleMap.containsKey(domain.name)) {
                buildData.vehicleNameToTleMap[domain.name] = tleOf(vehicle.orbit, satNum, config.scenarioDuration?.startTime ?: new Date())
            }
        } else {
            return null
        }
        vehicle.name = domain.name
        vehicle.domain = domain
        vehicle.scenarioConfiguration = config
        // The counter is post-incremented, so vehicles get suffixes 1, 2, 3 and so on in the order
        // their domains appear.
        vehicle.fixedName = "${Constants.VEHICLE_FIXED_NAME_PREFIX}${Counters.uniqueVehicleCounter++}"
        Mappings.domainToFixedName[domain.name] = vehicle.fixedName
        domainMap.sensors?.each { Map sensorMap ->
            Sensor sensor = sensorClass(sensorMap.type as String).getDeclaredConstructor().newInstance()
            sensor.asset = vehicle
            sensor.updateFromMap(sensorMap)
            vehicle.sensors << sensor
        }
        vehicle
    }

    /**
     * For example, type "PointableThruster" resolves to the PointableThruster class in the Sensor
     * package. Both an unknown name and a class that is not a Sensor end in the same
     * IllegalArgumentException.
     */
    private static Class<? extends Sensor> sensorClass(String type) {
        try {
            Class sensorClass = Class.forName("${Sensor.package.name}.${type}")
            if (Sensor.isAssignableFrom(sensorClass)) {
                return sensorClass
            }
        } catch (ClassNotFoundException ignored) {
        }
        throw new IllegalArgumentException("Unknown sensor type: \"${type}\"")
    }

    /**
     * A Tle is used as it is and a TleSequence gives its first TLE. Any other orbit is converted
     * at the given epoch, though a Coe with a pinned epoch uses its own epoch instead.
     */
    private static Tle tleOf(Orbit orbit, int satNum, Date epoch) {
        if (orbit instanceof Tle) {
            return orbit
        }
        if (orbit instanceof TleSequence) {
            return orbit.tleList[0]
        }
        new Tle(orbit.toTle(epoch, satNum))
    }

    /**
     * withWriter closes the file after the closure returns, and the XML is indented by
     * Constants.XML_INDENT.
     */
    private static void writeXml(Path path, Closure content) {
        path.toFile().withWriter { writer ->
            MarkupBuilder builder = new MarkupBuilder(new IndentPrinter(writer, Constants.XML_INDENT))
            content(builder)
        }
    }

    /**
     * Each vehicle's trajectory file is written with its own builder while the simulation element
     * is open. The vehicle element records only the file name, not its directory.
     */
    private void writeSimulation(ScenarioConfiguration config, List<Vehicle> vehicles) {
        writeXml(config.simulationFilePath()) { MarkupBuilder builder ->
            builder.simulation(name: config.name) {
                config.addToSimulationBuilder(builder)
                // Start and stop times are written only when a scenario duration is set.
                if (config.scenarioDuration) {
                    builder.scenario_start(Constants.dateFormat.format(config.scenarioDuration.startTime))
                    builder.scenario_stop(Constants.dateFormat.format(config.scenarioDuration.stopTime))
                }
                builder.step_time_seconds(config.stepTimeSeconds)
                builder.comments(config.comments)
                config.userViewConfig.addToSimulationMarkupBuilder(builder)
                vehicles.each { vehicle ->
                    Path trajectoryFile = config.artifactLayoutDirs.scenario.dat.resolve("${vehicle.name}_trajectory.xml")
                    writeXml(trajectoryFile) { MarkupBuilder trajectoryBuilder ->
                        trajectoryBuilder.trajectory(fixedName: vehicle.fixedName, name: vehicle.name) {
                            vehicle.orbit.addToTrajectoryMarkupBuilder(trajectoryBuilder)
                        }
                    }
                    vehicle.addToSimulationMarkupBuilder(builder, trajectoryFile.fileName.toString())
                }
            }
        }
    }

    private void writeCatalogues(ScenarioConfiguration config, List<Vehicle> vehicles) {
        // The space targets catalogue is three lines per space vehicle, with the name followed by
        // the two lines of the TLE recorded for that name.
        config.spaceTargetsCatalogFilePath().toFile().text = vehicles.findAll { it instanceof SpaceVehicle }.collect {
            Tle tle = buildData.vehicleNameToTleMap[it.name]
            "${it.name}\n${tle.tle.line1}\n${tle.tle.line2}\n"
        }.join('')
        // The ground targets catalogue is one line per vehicle with an Lla position, holding the
        // name, latitude, longitude and altitude separated by spaces.
        config.groundTargetsCatalogFilePath().toFile().text = vehicles.findAll { it.orbit instanceof Lla }.collect {
            "${it.name} ${it.orbit.latitude} ${it.orbit.longitude} ${it.orbit.altitude}\n"
        }.join('')
    }

    /**
     * Components are matched by application name and kept once per component name, with the first
     * occurrence winning. An application without a component is only logged as a warning. A
     * component without workingDir keeps the SimulationComponent default.
     */
    private void writeComponents(ScenarioConfiguration config, List<Domain> domains) {
        List<SimulationComponent> used = []
        domains*.applications.flatten().each { Application application ->
            Component component = buildData.componentLibrary.componentGet(application.name)
            if (!component) {
                logger.warn("Application \"${application.name}\" has no component in the componentLibrary")
            } else if (!used.any { it.name == component.name }) {
                SimulationComponent simulationComponent = new SimulationComponent(name: component.name,
                        command: component.command, commandArgs: component.args.join(' '))
                simulationComponent.workingDir = component.workingDir ?: simulationComponent.workingDir
                used << simulationComponent
            }
        }
        config.simulationComponentsFilePath().toFile().text = new JsonBuilder(used).toPrettyString()
    }

    /**
     * Agents are listed for every application of every domain in domain order, and the flag
     * selects the PureWinSim or Flatsat form of each agent. applicationsToKill is the same shared
     * list in both files.
     */
    private void writeRunFile(Path path, List<Domain> domains, boolean pureWinSim) {
        List agents = domains.collectMany { Domain domain ->
            domain.applications.collect { it.toAgent(domain, pureWinSim).createJsonBuilder(pureWinSim).content }
        }
        path.toFile().text = new JsonBuilder([applicationsToKill: buildData.applicationsToKill, agents: agents]).toPrettyString()
    }
}
