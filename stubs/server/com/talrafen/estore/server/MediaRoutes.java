package com.talrafen.estore.server;

/**
 * Stand-in server routes of videos and the gallery.
 */
public final class MediaRoutes {

    private MediaRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
