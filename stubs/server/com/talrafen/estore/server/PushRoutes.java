package com.talrafen.estore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server routes of push device registration: a device registers its token, then asks for (or
 * stops) the pushes addressed to it alone; the devices of an application can be listed.
 */
public final class PushRoutes {

    private PushRoutes() {
    }

    public static void register(StandInServer server) {
        // Device id to its entry: ApplicationId, DeviceId, FcmToken, individual.
        Map<String, JsonObject> devices = new ConcurrentHashMap<>();
        server.route("POST", "/Push/AddAndroidDevice", request -> {
            device(devices, required(request, "ApplicationId"), required(request, "DeviceId"), required(request, "FcmToken"));
            return "";
        });
        // The device's token for the pushes addressed to it alone; it may come before the registration.
        server.route("POST", "/Push/FcmToken", request -> {
            JsonObject device = device(devices, required(request, "appId"), required(request, "deviceId"), required(request, "fcmToken"));
            device.addProperty("individual", !request.body().get("logout").getAsBoolean());
            return "";
        });
        server.route("GET", "/Push/Devices/", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject device : devices.values()) {
                if (device.get("ApplicationId").getAsString().equals(request.tail)) {
                    list.add(device);
                }
            }
            return StandInServer.ok(list);
        });
    }

    /** The device's entry, made when first seen, with the application and token it was last sent with. */
    private static synchronized JsonObject device(Map<String, JsonObject> devices, String appId, String deviceId, String token) {
        JsonObject device = devices.computeIfAbsent(deviceId, id -> new JsonObject());
        device.addProperty("ApplicationId", appId);
        device.addProperty("DeviceId", deviceId);
        device.addProperty("FcmToken", token);
        if (!device.has("individual")) {
            device.addProperty("individual", false);
        }
        return device;
    }

    private static String required(StandInServer.Request request, String key) {
        String value = request.field(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(key + " is required");
        }
        return value;
    }
}
