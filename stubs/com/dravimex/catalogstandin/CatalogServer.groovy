/*
 * Stand-in satellite catalogue server (the real catalogue services are outside servers that can't
 * be had here). It serves the element sets, on-orbit names and state vectors of a JSON data file
 * ({"elsets": [...], "onorbit": [...], "stateVectors": [...]}, rows keyed by satNo, with ISO-8601
 * epochs) to the three client stand-ins, on loopback only:
 *   GET /elset, /onorbit, /statevector  ?satNo=N [&epoch=le:T | lt:T] [&limit=K]
 *   GET /elset/current, /statevector/current  ?satNo=N
 * Rows come newest first; a request without basic-auth credentials is refused with 401, and an
 * unknown satellite gets an empty list.
 * Start: CatalogServer <port> <data.json>
 */
package com.dravimex.catalogstandin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import groovy.json.JsonOutput
import groovy.json.JsonSlurper

import java.time.Instant

class CatalogServer {
    static final Map<String, String> COLLECTIONS = [elset: 'elsets', onorbit: 'onorbit', statevector: 'stateVectors']

    static void main(String[] args) {
        if (args.length != 2) {
            System.err.println('Usage: CatalogServer <port> <data.json>')
            System.exit(1)
        }
        HttpServer server = start(args[0] as int, new File(args[1]))
        println "Catalogue stand-in listening on http://localhost:${server.address.port}"
    }

    static HttpServer start(int port, File dataFile) {
        Map data = new JsonSlurper().parse(dataFile) as Map
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        COLLECTIONS.each { path, collection ->
            server.createContext("/${path}") { HttpExchange exchange ->
                if (!authorized(exchange)) {
                    respond(exchange, 401, [error: 'credentials required'])
                    return
                }
                boolean current = exchange.requestURI.path.endsWith('/current')
                respond(exchange, 200, answer(data[collection] as List ?: [], parameters(exchange.requestURI.rawQuery), current))
            }
        }
        server.start()
        server
    }

    /** The rows of the asked satellite, newest first, at or before (le) or before (lt) the epoch asked. */
    static List answer(List rows, Map<String, String> query, boolean current) {
        List result = rows.findAll { it.satNo as String == query.satNo }
        if (query.epoch) {
            List<String> parts = query.epoch.split(':', 2)
            Instant bound = Instant.parse(parts[1])
            result = result.findAll { Instant epoch = Instant.parse(it.epoch); parts[0] == 'lt' ? epoch < bound : epoch <= bound }
        }
        result = result.sort { it.epoch ? Instant.parse(it.epoch) : Instant.EPOCH }.reverse()
        int limit = current ? 1 : (query.limit ?: result.size()) as int
        result.take(limit)
    }

    private static boolean authorized(HttpExchange exchange) {
        String header = exchange.requestHeaders.getFirst('Authorization')
        if (!header?.startsWith('Basic ')) {
            return false
        }
        String[] credentials = new String(header.substring(6).decodeBase64(), 'UTF-8').split(':', 2)
        credentials.length == 2 && credentials[0] && credentials[1]
    }

    private static Map<String, String> parameters(String rawQuery) {
        rawQuery?.split('&')?.collectEntries { String pair ->
            List<String> keyValue = pair.split('=', 2).collect { URLDecoder.decode(it, 'UTF-8') }
            [(keyValue[0]): keyValue.size() > 1 ? keyValue[1] : '']
        } ?: [:]
    }

    private static void respond(HttpExchange exchange, int status, def body) {
        byte[] bytes = JsonOutput.toJson(body).getBytes('UTF-8')
        exchange.responseHeaders.add('Content-Type', 'application/json')
        exchange.sendResponseHeaders(status, bytes.length)
        exchange.responseBody.withCloseable { it.write(bytes) }
    }
}
