/*
 * Stand-in for the UDL OpenAPI client's element set API (no registry serves the library).
 */
package org.unifieddatalibrary.client.api

import okhttp3.Call

import org.unifieddatalibrary.client.UdlClient
import org.unifieddatalibrary.client.model.ElsetAbridged

class ElsetApi {
    private final UdlClient client

    ElsetApi(UdlClient client) {
        this.client = client
    }

    List<ElsetAbridged> findAllWithStream4() {
        client.list('elset', ElsetAbridged)
    }

    Call currentCall(def callback) {
        client.buildCall('elset/current')
    }
}
