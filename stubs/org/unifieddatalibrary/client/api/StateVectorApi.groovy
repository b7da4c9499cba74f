/*
 * Stand-in for the UDL OpenAPI client's state vector API (no registry serves the library).
 */
package org.unifieddatalibrary.client.api

import okhttp3.Call

import org.unifieddatalibrary.client.UdlClient
import org.unifieddatalibrary.client.model.StateVectorAbridged

class StateVectorApi {
    private final UdlClient client

    StateVectorApi(UdlClient client) {
        this.client = client
    }

    List<StateVectorAbridged> findAllWithStream12() {
        client.list('statevector', StateVectorAbridged)
    }

    Call current1Call(def callback) {
        client.buildCall('statevector/current')
    }
}
