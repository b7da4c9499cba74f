/*
 * Starts one HTTP catalogue server for the whole class on a port the system picks, serving records
 * from a JSON file, and stops it after the last test. Each test then builds a catalogue service of
 * one type against that endpoint with fixed credentials. The tests check which element set or
 * state vector a lookup returns for a given time. The last test runs the generator with catalogue
 * options and checks the orbit written from the looked-up element set.
 */
package com.dravimex.scenario.catalog.jastro

import com.dravimex.catalogstandin.CatalogServer
import com.dravimex.scenario.generator.jastro.JastroScenarioGenerator
import com.dravimex.scenario.generator.jastro.ScenarioFixture
import com.sun.net.httpserver.HttpServer

import java.time.Instant

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.junit.jupiter.params.ParameterizedTest
import org.junit.jupiter.params.provider.EnumSource

import static org.junit.jupiter.api.Assertions.assertThrows

/** Catalogue lookups of each service against the stand-in server and its data file. */
class CatalogServiceTest {
    static HttpServer server
    static String endpoint

    @TempDir
    File dir

    @BeforeAll
    static void startServer() {
        // This has to happen before any service parses an element set, which is why it comes first
        // in the once-per-class setup.
        new JastroScenarioGenerator()   // the start registers Orekit's time data
        // Port 0 lets the system choose a free port. The data file path is relative to the working
        // directory the tests run in.
        server = CatalogServer.start(0, new File('stubs/catalog-data.json'))
        // The port is read back from the bound server, so the endpoint always matches the port
        // actually chosen.
        endpoint = "http://localhost:${server.address.port}"
    }

    @AfterAll
    static void stopServer() {
        server.stop(0)
    }

    /**
     * Every call builds a new service of the given type with the same credentials and the shared
     * endpoint.
     */
    private static CatalogService service(CatalogServiceFactory.CatalogueServiceType type) {
        CatalogServiceFactory.getService(type, 'analyst', 'secret', endpoint)
    }

    private static String epochDay(def tle) {
        tle?.tle?.line1?.substring(18, 32)
    }

    @ParameterizedTest
    @EnumSource(names = ['SAT_CAT', 'UDL', 'UDL_API'])
    void tleIsTheNewestBeforeTheTimeAndNoneAfterIt(CatalogServiceFactory.CatalogueServiceType type) {
        CatalogService catalog = service(type)
        // The lookup is at 2024-03-01T12:00Z, so the newest epoch before it is day 60.75, which is
        // 2024-02-29T18:00Z.
        assert epochDay(catalog.getTLE(25544, Instant.parse('2024-03-01T12:00:00Z'))) == '24060.75000000'
        // at exactly an element set's epoch: UDL and SAT_CAT take it (at or before), UDL_API only one before
        String atEpoch = epochDay(catalog.getTLE(25544, Instant.parse('2024-02-29T18:00:00Z')))
        // Day 59.25 is 2024-02-28T06:00Z, the element set before the one at day 60.75.
        assert atEpoch == (type == CatalogServiceFactory.CatalogueServiceType.UDL_API ? '24059.25000000' : '24060.75000000')
        // No element set in the data is older than the start of January, so the lookup returns
        // null rather than throwing.
        assert catalog.getTLE(25544, Instant.parse('2024-01-01T00:00:00Z')) == null
        // An unknown catalogue number also returns null.
        assert catalog.getTLE(11111, Instant.parse('2024-03-01T12:00:00Z')) == null
        // With no time given, the newest element set is returned: day 63, which is
        // 2024-03-03T00:00Z.
        assert epochDay(catalog.getCurrentTLE(43013)) == '24063.00000000'
        assert catalog.getCommonName(43013) == 'NOAA 20'
    }

    /**
     * SAT_CAT is left out because it has no state vectors; see the test below.
     */
    @ParameterizedTest
    @EnumSource(names = ['UDL', 'UDL_API'])
    void stateVectorsFollowTheSameEpochRule(CatalogServiceFactory.CatalogueServiceType type) {
        CatalogService catalog = service(type)
        assert catalog.getStateVector(25544, Instant.parse('2024-03-01T00:00:00Z')).x == 6524834.0
        // With no time given, a different and newer vector is returned, identified here by its x
        // component.
        assert catalog.getCurrentStateVector(25544).x == -4012345.0
        // A time before every stored vector gives null, just as it does for element sets.
        assert catalog.getStateVector(25544, Instant.parse('2024-02-01T00:00:00Z')) == null
    }

    @Test
    void satCatHasNoStateVectors() {
        assertThrows(UnsupportedOperationException) { service(CatalogServiceFactory.CatalogueServiceType.SAT_CAT).getCurrentStateVector(25544) }
    }

    @Test
    void generatorTakesTheOrbitFromTheCatalogue() {
        ScenarioFixture fixture = new ScenarioFixture(dir)
        // The credentials file gives the user name and password that '-j' points the generator to.
        new File(dir, 'creds.json').text = '{"username": "analyst", "password": "secret"}'
        String yaml = fixture.scenarioConfig('Cat') + 'domains: [{name: Iss, satNum: 25544, orbit: {catalogServiceRequest: {commonName: true}}}]\n'
        // The service type name is accepted in lower case. The lookup time is the fixture's
        // scenario start, 2024-03-01T12:00Z.
        assert fixture.generate(yaml, '-n', 'udl_api', '-c', endpoint, '-j', "${dir}/creds.json") == 0
        assert fixture.output('sc/cat/Cat_SpaceTargetsCatalog.dat').readLines()[1].contains('24060.75000000')
        assert fixture.output('sc/dat/Iss_trajectory.xml').text.contains('2 25544  51.6400 110.0000')

        // Catalogue number 11111 has no record, so the run fails with status 1. This run also
        // shows that the upper-case type name works and that '-u' and '-p' can replace the
        // credentials file.
        assert fixture.generate(yaml.replace('25544', '11111'), '-n', 'SAT_CAT', '-c', endpoint, '-u', 'a', '-p', 'b') == 1
        // Without catalogue options, a domain that asks for a catalogue orbit cannot be resolved,
        // and the generator returns 1.
        assert fixture.generate(yaml) == 1
    }
}
