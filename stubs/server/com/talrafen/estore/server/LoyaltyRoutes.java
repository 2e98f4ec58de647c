package com.talrafen.estore.server;

/**
 * Stand-in server routes of the loyalty promos (chips) and the loyalty system.
 */
public final class LoyaltyRoutes {

    private LoyaltyRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
