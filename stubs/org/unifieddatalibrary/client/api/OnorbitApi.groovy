/*
 * Stand-in for the UDL OpenAPI client's on-orbit API (no registry serves the library).
 */
package org.unifieddatalibrary.client.api

import okhttp3.Call

import org.unifieddatalibrary.client.UdlClient

class OnorbitApi {
    private final UdlClient client

    OnorbitApi(UdlClient client) {
        this.client = client
    }

    Call findAll47Call(def callback) {
        client.buildCall('onorbit')
    }
}
