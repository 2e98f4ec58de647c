package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server routes of videos and the gallery: pages of the data's {@code videos}, the {@code gallery}
 * folders (title, description, cover) and a folder's images.
 */
public final class MediaRoutes {

    private MediaRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("POST", "/estore/videos/", request -> {
            JsonObject body = request.body();
            return StandInServer.ok(StandInServer.page(server.dataArray("videos"), number(body, "count"), number(body, "offset")));
        });
        server.route("POST", "/Gallery/GetGalleryList/", request -> {
            JsonArray folders = new JsonArray();
            for (JsonElement element : server.dataArray("gallery")) {
                JsonObject folder = element.getAsJsonObject().deepCopy();
                folder.remove("images");
                folders.add(folder);
            }
            JsonObject body = request.body();
            return StandInServer.ok(StandInServer.page(folders, number(body, "take"), number(body, "skip")));
        });
        server.route("POST", "/Gallery/GetImageList/", request -> {
            JsonObject body = request.body();
            for (JsonElement element : server.dataArray("gallery")) {
                JsonObject folder = element.getAsJsonObject();
                if (folder.get("id").getAsString().equals(request.field("galleryId"))) {
                    JsonArray images = new JsonArray();
                    for (JsonElement url : folder.getAsJsonArray("images")) {
                        JsonObject image = new JsonObject();
                        image.add("imageUrl", url);
                        images.add(image);
                    }
                    return StandInServer.ok(StandInServer.page(images, number(body, "take"), number(body, "skip")));
                }
            }
            return StandInServer.error("Галерея не найдена");
        });
    }

    /** A paging number of the body; absent means 0. */
    private static int number(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : 0;
    }
}
