package com.talrafen.estore.server;

/**
 * Stand-in server routes of services, promos, info, contacts and callback.
 */
public final class ContentRoutes {

    private ContentRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
