package com.talrafen.estore.server;

/**
 * Stand-in server routes of login, registration and the profile.
 */
public final class AuthRoutes {

    private AuthRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
