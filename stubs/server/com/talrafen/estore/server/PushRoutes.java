package com.talrafen.estore.server;

/**
 * Stand-in server routes of push device registration.
 */
public final class PushRoutes {

    private PushRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
