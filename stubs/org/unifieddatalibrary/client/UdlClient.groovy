/*
 * Stand-in for the outside UDL OpenAPI client library (no registry serves it): holds the base
 * path and basic-auth credentials, and the query that the next API call sends. Calls go over
 * okhttp; typed results are read from the JSON reply.
 */
package org.unifieddatalibrary.client

import groovy.json.JsonSlurper

import okhttp3.Call
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.unifieddatalibrary.client.auth.HttpBasicAuth

class UdlClient {
    String basePath = 'http://localhost:8080'
    private final OkHttpClient http = new OkHttpClient()
    private final Map<String, HttpBasicAuth> authentications = [BasicAuth: new HttpBasicAuth()]
    private Query query = new Query()

    def getAuthentication(String name) {
        authentications[name]
    }

    void addQuery(Query query) {
        this.query = query
    }

    /** A GET call of this path carrying the pending query, which it uses up. */
    Call buildCall(String path) {
        HttpUrl.Builder url = HttpUrl.get(basePath).newBuilder().addPathSegments(path)
        query.parameters.each { key, value -> url.addQueryParameter(key, value) }
        query = new Query()
        HttpBasicAuth auth = authentications.BasicAuth
        Request.Builder request = new Request.Builder().url(url.build())
        if (auth.username) {
            request.header('Authorization', Credentials.basic(auth.username, auth.password ?: ''))
        }
        http.newCall(request.build())
    }

    /** Runs the call of this path and reads each JSON object of the reply into the given type. */
    <T> List<T> list(String path, Class<T> type) {
        Response response = buildCall(path).execute()
        response.withCloseable {
            if (!it.successful) {
                throw new IOException("Catalogue answered HTTP ${it.code()} to ${path}")
            }
            (new JsonSlurper().parseText(it.body().string()) as List).collect { Map row ->
                T item = type.getDeclaredConstructor().newInstance()
                row.each { key, value -> if (item.hasProperty(key as String)) item[key as String] = value }
                item
            }
        }
    }

    static class Query {
        Map<String, String> parameters = [:]
        private String field

        Query where(String field) {
            this.field = field
            this
        }

        Query isEqualTo(def value) {
            parameters[field] = "${value}".toString()
            this
        }

        Query isLessThan(def value) {
            parameters[field] = "lt:${value}".toString()
            this
        }

        Query orderByDescending(String field) {
            parameters.sort = "${field},desc".toString()
            this
        }

        Query take(int count) {
            parameters.limit = "${count}".toString()
            this
        }
    }
}
