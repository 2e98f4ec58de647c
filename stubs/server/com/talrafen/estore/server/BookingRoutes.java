package com.talrafen.estore.server;

/**
 * Stand-in server routes of the booking calendar.
 */
public final class BookingRoutes {

    private BookingRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
