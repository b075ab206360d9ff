/*
 * Stand-in for the shop's REST server, which can't be had here: a small working replacement for
 * the app's runs and tests. It keeps users and sessions in memory, seeded from
 * stubs/server/seed.json, computes every reply from that state and the request, serves the web
 * pages the app opens, and listens on 127.0.0.1 only.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    private static final String API = "/api/v1/";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new HashMap<>();

    private StubServer(int port, Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("users").forEach(user -> users.put(user.getAsJsonObject().get("email").getAsString(), user.getAsJsonObject()));
        data.getAsJsonObject("pages").entrySet().forEach(page -> pages.put(page.getKey(), page.getValue().getAsString()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::handle);
        server.start();
    }

    /**
     * Starts a server on the given port (0 picks a free one), seeded from stubs/server/seed.json.
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get("stubs", "server", "seed.json"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server at " + stub.baseUrl());
    }

    /** A refusal the app shows as the server's error text. */
    private static final class ApiError extends Exception {
        final String status;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its method, path below /api/v1/, query and body fields, and the caller. */
    private static final class Request {
        String method;
        String path;
        final JsonObject fields = new JsonObject();
        String email;

        String field(String name) throws ApiError {
            JsonElement value = fields.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
                throw new ApiError("error", "Missing " + name.replace('_', ' '));
            }
            return value.getAsString().trim();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(API.length()), "UTF-8");
        readQuery(exchange.getRequestURI().getRawQuery(), request.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.startsWith("application/json")) {
            JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(entry -> request.fields.add(entry.getKey(), entry.getValue()));
        }
        if (pages.containsKey(request.path)) {
            reply(exchange, 200, "text/html", "<html><body><h1>" + request.path + "</h1><p>" + pages.get(request.path) + "</p></body></html>");
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data = route(request, exchange.getRequestHeaders().getFirst("Session-Id"));
            envelope.addProperty("status", "success");
            envelope.addProperty("message", "");
            envelope.add("data", data);
        } catch (ApiError error) {
            envelope.addProperty("status", error.status);
            envelope.addProperty("message", error.getMessage());
        }
        reply(exchange, 200, "application/json", gson.toJson(envelope));
    }

    private JsonElement route(Request request, String sessionId) throws ApiError {
        String route = request.method + " " + request.path;
        switch (route) {
            case "POST login":
                return login(request);
            case "POST signup":
                return signUp(request);
            case "POST forgot-password":
                return forgotPassword(request);
            default:
                break;
        }
        request.email = sessionId != null ? sessions.get(sessionId) : null;
        if (request.email == null) {
            throw new ApiError("session_expired", "Your session has expired. Please log in again.");
        }
        switch (route) {
            case "POST logout":
                sessions.remove(sessionId);
                return message("You have been logged out.");
            default:
                throw new ApiError("error", "Unknown request " + route);
        }
    }

    private JsonElement login(Request request) throws ApiError {
        JsonObject user = users.get(request.field("email").toLowerCase());
        if (user == null || !user.get("password").getAsString().equals(request.field("password"))) {
            throw new ApiError("error", "The email or password is incorrect.");
        }
        return signIn(user, "Welcome back, " + user.get("firstname").getAsString() + "!");
    }

    private JsonElement signUp(Request request) throws ApiError {
        String email = request.field("email").toLowerCase();
        if (users.containsKey(email)) {
            throw new ApiError("error", "An account with " + email + " already exists.");
        }
        JsonObject user = new JsonObject();
        for (String name : new String[]{"firstname", "lastname", "password", "country_code", "phone"}) {
            user.addProperty(name, request.field(name));
        }
        user.addProperty("email", email);
        user.addProperty("image", "");
        user.addProperty("push_on", 1);
        users.put(email, user);
        return signIn(user, "Welcome, " + user.get("firstname").getAsString() + "!");
    }

    private JsonElement forgotPassword(Request request) throws ApiError {
        String email = request.field("email").toLowerCase();
        if (!users.containsKey(email)) {
            throw new ApiError("error", "No account was found for " + email + ".");
        }
        return message("A link to reset your password has been sent to " + email + ".");
    }

    private JsonObject signIn(JsonObject user, String message) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user.get("email").getAsString());
        JsonObject data = message(message);
        data.addProperty("session_id", sessionId);
        data.add("profile", profile(user));
        return data;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        return profile;
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    private static void readQuery(String query, JsonObject fields) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.addProperty(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
