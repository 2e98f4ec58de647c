package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stand-in server routes of the catalogue: product search by name and products by their ids (the
 * favourites). The category tree and its products are served by {@link MainRoutes}.
 */
public final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("POST", "/estore/searchproducts/", request -> search(server, request.field("SearchString")));
        server.route("POST", "/estore/getproductsbyid/", request -> byIds(server, request.body().getAsJsonArray("productsIds")));
    }

    /** The products whose name holds the text, ignoring case; an empty text is refused. */
    private static JsonObject search(StandInServer server, String text) {
        if (text == null || text.trim().isEmpty()) {
            return StandInServer.error("EMPTY_SEARCH_STRING");
        }
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : server.dataArray("products")) {
            if (element.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(element);
            }
        }
        return StandInServer.ok(found);
    }

    /** The products with the asked ids, in the asked order; unknown ids are left out. */
    private static JsonObject byIds(StandInServer server, JsonArray ids) {
        if (ids == null) {
            return StandInServer.error("NO_PRODUCTS_IDS");
        }
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement element : server.dataArray("products")) {
                if (element.getAsJsonObject().get("id").equals(id)) {
                    found.add(element);
                }
            }
        }
        return StandInServer.ok(found);
    }
}
