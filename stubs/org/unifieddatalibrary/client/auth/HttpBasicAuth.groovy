/*
 * Stand-in for the UDL OpenAPI client's basic-auth credentials (no registry serves the library).
 */
package org.unifieddatalibrary.client.auth

class HttpBasicAuth {
    String username
    String password
}
