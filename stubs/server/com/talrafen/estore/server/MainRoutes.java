package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/**
 * Stand-in server routes of the start: the module list, each module's settings and product blocks, the
 * category tree, placeholder pictures and the analytics events.
 */
public final class MainRoutes {

    /** Modules whose answer depends on the user: program name to a function of (module data, token). */
    static final Map<String, BiFunction<JsonObject, String, JsonObject>> USER_MODULES = new ConcurrentHashMap<>();

    private MainRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("GET", "/estore/allmodules/", request -> StandInServer.ok(moduleList(server)));
        server.route("POST", "/estore/module/", request -> module(server, request.field("moduleName", "ModuleName"), request.field("token", "Token")));
        server.route("POST", "/estore/catalogue/", request -> catalogue(server, request));
        server.route("GET", "/img/", request -> StandInServer.placeholderPng(request.tail));
        // Sessions opened and not yet ended; a start is recorded with the session id it was given.
        Set<String> sessions = ConcurrentHashMap.newKeySet();
        server.route("POST", "/Event/Start", request -> {
            String id = UUID.randomUUID().toString();
            sessions.add(id);
            server.events.add(new String[]{request.path, request.rawBody, id});
            return "{\"err\": false, \"data\": \"" + id + "\"}";
        });
        server.route("POST", "/Event/End", request -> {
            server.events.add(new String[]{request.path, request.rawBody});
            return sessions.remove(request.field("id")) ? StandInServer.ok(null) : StandInServer.error("UNKNOWN_SESSION");
        });
        server.route("POST", "/Event/", request -> {
            server.events.add(new String[]{request.path, request.rawBody});
            return StandInServer.ok(null);
        });
    }

    /** The modules as the start lists them: name, program name, order and visibility. */
    private static JsonArray moduleList(StandInServer server) {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.dataArray("modules")) {
            JsonObject module = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"moduleName", "programName", "SortOrder", "isVisible"}) {
                entry.add(key, module.get(key));
            }
            list.add(entry);
        }
        return list;
    }

    /** The module's own entry, for a name the app asks by. */
    static JsonObject findModule(StandInServer server, String programName) {
        for (JsonElement element : server.dataArray("modules")) {
            JsonObject module = element.getAsJsonObject();
            if (module.get("programName").getAsString().equals(programName)) {
                return module;
            }
        }
        return null;
    }

    /**
     * A module's settings: its list entry with its part of {@code moduleSettings}; a product block lists the
     * products marked with its program name, a banner counts what its category path holds; a module in
     * {@link #USER_MODULES} is answered for the token's user. An unknown module answers no data.
     */
    private static JsonObject module(StandInServer server, String programName, String token) {
        JsonObject module = findModule(server, programName);
        if (module == null) {
            return StandInServer.ok(null);
        }
        JsonObject data = new JsonObject();
        data.add("id", module.get("SortOrder"));
        data.add("moduleName", module.get("moduleName"));
        data.add("programName", module.get("programName"));
        data.add("isVisible", module.get("isVisible"));
        data.addProperty("canDisable", true);
        JsonObject settings = server.dataObject("moduleSettings").getAsJsonObject(programName);
        if (settings != null) {
            for (String key : settings.keySet()) {
                data.add(key, settings.get(key).deepCopy());
            }
        }
        if (data.has("banners")) {
            for (JsonElement banner : data.getAsJsonArray("banners")) {
                String path = banner.getAsJsonObject().get("path").getAsString();
                banner.getAsJsonObject().addProperty("countSubCategories", countWithPath(server, "categories", path));
                banner.getAsJsonObject().addProperty("countProducts", countWithPath(server, "products", path));
            }
        }
        if (module.has("productBlock") && module.get("productBlock").getAsBoolean()) {
            JsonArray products = new JsonArray();
            for (JsonElement element : server.dataArray("products")) {
                JsonArray blocks = element.getAsJsonObject().getAsJsonArray("blocks");
                if (blocks != null && blocks.contains(module.get("programName"))) {
                    products.add(element);
                }
            }
            data.add("Products", products);
        }
        BiFunction<JsonObject, String, JsonObject> userModule = USER_MODULES.get(programName);
        return userModule != null ? userModule.apply(data, token) : StandInServer.ok(data);
    }

    /** Categories directly under the asked path, or the products of a category, a page at a time. */
    private static JsonObject catalogue(StandInServer server, StandInServer.Request request) {
        JsonObject body = request.body();
        String path = body.has("path") && !body.get("path").isJsonNull() ? body.get("path").getAsString() : "";
        int count = body.has("count") ? body.get("count").getAsInt() : 100;
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        JsonArray found = new JsonArray();
        if ("products".equals(request.field("type"))) {
            for (JsonElement element : server.dataArray("products")) {
                if (path.equals(element.getAsJsonObject().get("path").getAsString())) {
                    found.add(element);
                }
            }
        } else {
            for (JsonElement element : server.dataArray("categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                if (path.equals(category.get("path").getAsString())) {
                    String own = path.isEmpty() ? category.get("name").getAsString() : path + "|" + category.get("name").getAsString();
                    category.addProperty("nSubCategories", countWithPath(server, "categories", own));
                    found.add(category);
                }
            }
        }
        return StandInServer.ok(StandInServer.page(found, count, offset));
    }

    /** How many categories or products lie directly under a category path; an empty path holds none. */
    private static int countWithPath(StandInServer server, String kind, String path) {
        int count = 0;
        for (JsonElement element : server.dataArray(kind)) {
            if (!path.isEmpty() && path.equals(element.getAsJsonObject().get("path").getAsString())) {
                count++;
            }
        }
        return count;
    }
}
