/*
 * Stand-in for the UDL OpenAPI client's element set model (no registry serves the library).
 */
package org.unifieddatalibrary.client.model

class ElsetAbridged {
    String line1
    String line2
}
