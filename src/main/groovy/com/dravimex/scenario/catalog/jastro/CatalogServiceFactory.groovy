/*
 * Makes the catalogue service chosen on the command line (-n).
 */
package com.dravimex.scenario.catalog.jastro

class CatalogServiceFactory {
    enum CatalogueServiceType { UDL, UDL_API, SAT_CAT, UNSET }

    /** The service of this type, or null for UNSET. */
    static CatalogService getService(CatalogueServiceType type, String username, String password, String endpoint) {
        switch (type) {
            case CatalogueServiceType.UDL:
                return new UdlService(username, password, endpoint)
            case CatalogueServiceType.UDL_API:
                return new UdlOpenApiService(username, password, endpoint)
            case CatalogueServiceType.SAT_CAT:
                return new SpaceTrackService(username, password, endpoint)
            default:
                return null
        }
    }
}
