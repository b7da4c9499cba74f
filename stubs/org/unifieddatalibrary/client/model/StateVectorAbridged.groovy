/*
 * Stand-in for the UDL OpenAPI client's state vector model (no registry serves the library).
 */
package org.unifieddatalibrary.client.model

class StateVectorAbridged {
    Double xpos
    Double ypos
    Double zpos
    Double xvel
    Double yvel
    Double zvel
    Integer satNo
    String epoch
}
