package com.talrafen.estore.server;

/**
 * Stand-in server routes of the cart, orders and the payment gateways.
 */
public final class CartRoutes {

    private CartRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
