package com.talrafen.estore.server;

/**
 * Stand-in server routes of the catalogue: products, search and favourites.
 */
public final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
