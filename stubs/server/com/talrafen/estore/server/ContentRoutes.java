package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in server routes of services, promos, info, contacts and callback. The info, contacts and callback
 * modules come from {@code moduleSettings} through MainRoutes' module route; here: the services and promo
 * lists a page at a time, and the callback requests, kept as the shop's mailbox.
 */
public final class ContentRoutes {

    private ContentRoutes() {
    }

    public static void register(StandInServer server) {
        JsonArray mailbox = new JsonArray();
        server.route("POST", "/estore/services/", request -> StandInServer.ok(page(server.dataArray("services"), request)));
        server.route("POST", "/estore/promo/", request -> StandInServer.ok(page(server.dataArray("promos"), request)));
        server.route("POST", "/mail/estoreCallback/", request -> callback(mailbox, request));
        server.route("GET", "/mail/estoreCallback/", request -> StandInServer.ok(mailbox));
    }

    /** The body's {@code count} items from its {@code offset}; without them, the whole list. */
    private static JsonArray page(JsonArray all, StandInServer.Request request) {
        JsonObject body = request.body();
        int count = body.has("count") ? body.get("count").getAsInt() : all.size();
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        return StandInServer.page(all, count, offset);
    }

    /** Keeps a callback request that names a person and a phone; the shop's e-mail and app come with it. */
    private static JsonObject callback(JsonArray mailbox, StandInServer.Request request) {
        JsonObject body = request.body();
        JsonObject message = body.has("message") ? body.getAsJsonObject("message") : new JsonObject();
        for (String key : new String[]{"name", "phone"}) {
            if (!message.has(key) || message.get(key).getAsString().trim().isEmpty()) {
                return StandInServer.error("EMPTY_" + key.toUpperCase());
            }
        }
        JsonObject mail = message.deepCopy();
        mail.addProperty("to", request.field("email"));
        mail.addProperty("appName", request.field("appName"));
        mail.addProperty("appId", request.tail);
        synchronized (mailbox) {
            mailbox.add(mail);
            return StandInServer.ok(mailbox.size());
        }
    }
}
