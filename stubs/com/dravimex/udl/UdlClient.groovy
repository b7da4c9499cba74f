/*
 * Stand-in for the outside com.dravimex.udl client library (no registry serves it): sends the
 * catalogue queries over HTTP with basic authentication to the endpoint it is given, and returns
 * each reply's JSON text. The stand-in catalogue server answers them.
 */
package com.dravimex.udl

import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class UdlClient {
    enum ConditionalType {
        LESS_THAN_OR_EQUAL('le')

        final String operator

        ConditionalType(String operator) {
            this.operator = operator
        }
    }

    private final OkHttpClient http = new OkHttpClient()
    private final String credentials
    private final HttpUrl endpoint

    UdlClient(String username, String password, String endpoint) {
        this.credentials = Credentials.basic(username, password)
        this.endpoint = HttpUrl.get(endpoint)
    }

    String elset(ConditionalType condition, Date epoch, Integer satNum, int limit) {
        get('elset', [satNo: satNum, epoch: "${condition.operator}:${epoch.toInstant()}", limit: limit])
    }

    String elsetCurrent(String field, def value) {
        get('elset/current', [(field): value])
    }

    String onorbit(Integer satNum) {
        get('onorbit', [satNo: satNum])
    }

    String stateVector(ConditionalType condition, Date epoch, Integer satNum, int limit) {
        get('statevector', [satNo: satNum, epoch: "${condition.operator}:${epoch.toInstant()}", limit: limit])
    }

    String stateVectorCurrent(String field, def value) {
        get('statevector/current', [(field): value])
    }

    private String get(String path, Map query) {
        HttpUrl.Builder url = endpoint.newBuilder().addPathSegments(path)
        query.each { key, value -> url.addQueryParameter(key as String, value as String) }
        Request request = new Request.Builder().url(url.build()).header('Authorization', credentials).build()
        Response response = http.newCall(request).execute()
        response.withCloseable {
            if (!it.successful) {
                throw new IOException("Catalogue answered HTTP ${it.code()} to ${path}")
            }
            it.body().string()
        }
    }
}
