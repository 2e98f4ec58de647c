package com.talrafen.estore.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the shop's backend, which cannot be had: a small HTTP server on this machine (the port of the
 * app's {@code mobile_url}) that answers the app's REST calls from its own data ({@code stubs/server/data/*.json})
 * and keeps what the app sends in memory. Each area registers its routes in a class of its own
 * ({@link #AREAS}); every answer is computed from the request and that data.
 */
public final class StandInServer {

    public static final int PORT = 8089;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;

    /** Handles one request; the returned object is sent as JSON (a byte[] is sent as a PNG). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: method, path, the path after the route's prefix, query and JSON body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String tail;
        public final String query;
        public final String rawBody;

        Request(String method, String path, String tail, String query, String rawBody) {
            this.method = method;
            this.path = path;
            this.tail = tail;
            this.query = query;
            this.rawBody = rawBody;
        }

        /** The body as a JSON object (empty when there is none). */
        public JsonObject body() {
            if (rawBody == null || rawBody.trim().isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(rawBody);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** A string field of the body, looked up by any of the given keys. */
        public String field(String... keys) {
            JsonObject body = body();
            for (String key : keys) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    return body.get(key).getAsString();
                }
            }
            return null;
        }

        /** The query parameter's value, or null. */
        public String queryParam(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) {
                    try {
                        return kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "";
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return null;
        }
    }

    private static final class Route {
        final String method;
        final String prefix;
        final Handler handler;

        Route(String method, String prefix, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The areas whose routes the server serves; each has a static {@code register(StandInServer)}. */
    private static final String[] AREAS = {
            "com.talrafen.estore.server.MainRoutes",
            "com.talrafen.estore.server.CatalogueRoutes",
            "com.talrafen.estore.server.CartRoutes",
            "com.talrafen.estore.server.AuthRoutes",
            "com.talrafen.estore.server.ContentRoutes",
            "com.talrafen.estore.server.LoyaltyRoutes",
            "com.talrafen.estore.server.BookingRoutes",
            "com.talrafen.estore.server.MediaRoutes",
            "com.talrafen.estore.server.PushRoutes"
    };

    private static StandInServer instance;

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private JsonObject data;

    /** Tokens of signed-in users: token to user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Analytics events as they arrived: path and body. */
    public final List<String[]> events = new CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::serve);
        reset();
    }

    /** Starts the server once per JVM, or returns the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer(PORT);
                instance.http.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    /** Reloads the data files, forgets all state and registers every area's routes again. */
    public synchronized void reset() {
        data = loadData(new File("stubs/server/data"));
        tokens.clear();
        events.clear();
        routes.clear();
        for (String area : AREAS) {
            try {
                Class.forName(area).getMethod("register", StandInServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + area, e);
            }
        }
    }

    /** Signs the user in: a new token for the user id. */
    public String signIn(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The id of the user the token was given to, or null (for the anonymous token too). */
    public String userId(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Adds a route: requests with this method whose path starts with the prefix. */
    public void route(String method, String prefix, Handler handler) {
        routes.add(new Route(method, prefix, handler));
    }

    /** The merged data files: top-level objects merge by key, arrays concatenate. */
    public JsonObject data() {
        return data;
    }

    /** A part of the data, or an empty object. */
    public JsonObject dataObject(String key) {
        return data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
    }

    /** A part of the data, or an empty array. */
    public JsonArray dataArray(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    /** The answer shape the app reads: {@code {"err": false, "message": "OK", "data": data}}. */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("err", false);
        answer.addProperty("message", "OK");
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    /** An error answer with the given message and no data. */
    public static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("err", true);
        answer.addProperty("message", message);
        answer.add("data", null);
        return answer;
    }

    /** A page of a list: {@code count} items from {@code offset}. */
    public static JsonArray page(JsonArray all, int count, int offset) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && page.size() < count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        Object answer = null;
        int status = 404;
        for (Route route : routes) {
            if (route.method.equals(exchange.getRequestMethod()) && path.startsWith(route.prefix)) {
                Request request = new Request(route.method, path, path.substring(route.prefix.length()),
                        exchange.getRequestURI().getRawQuery(), body);
                try {
                    answer = route.handler.handle(request);
                    status = 200;
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = error(String.valueOf(e.getMessage()));
                    status = 500;
                }
                break;
            }
        }
        byte[] bytes;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            bytes = (answer == null ? "" : answer instanceof String ? (String) answer : GSON.toJson(answer))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject loadData(File dir) {
        JsonObject merged = new JsonObject();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return merged;
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonObject part = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    JsonElement old = merged.get(entry.getKey());
                    if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> inner : entry.getValue().getAsJsonObject().entrySet()) {
                            old.getAsJsonObject().add(inner.getKey(), inner.getValue());
                        }
                    } else if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                        old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                    } else {
                        merged.add(entry.getKey(), entry.getValue().deepCopy());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return merged;
    }

    /** A solid 64x64 PNG whose colour comes from the name: the placeholder pictures the data links to. */
    public static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header, header.length);
        chunk(png, "IDAT", buffer, length);
        chunk(png, "IEND", new byte[0], 0);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int length) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data, 0, length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on " + BASE_URL);
        Thread.currentThread().join();
    }
}
