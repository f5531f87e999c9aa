/*
 * Stand-in for the school's server, which can't be had here: a small HTTP server on this machine.
 * Every request is a POST to the main_api address with {"name": <function>, "param": {...}} and the
 * session token in "Authorization: Bearer <token>"; the reply is {"error", "status", "message"}.
 * Its data is the seed in stubs/server/seed/*.json, kept in memory, so what one request writes is
 * what the next one reads. Each area's functions live in a class of its own (stubserver.*Functions)
 * that registers them here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SchoolServer {

    /** The port that the main_api string resource names. */
    public static final int PORT = 8765;

    /** One server function: its reply's "message", or a {@link Failure}. */
    public interface Function {
        JsonElement call(Call call) throws Failure;
    }

    /** A request as a function sees it. */
    public static final class Call {
        public final SchoolServer server;
        public final JsonObject param;
        public final String token;
        public final Map<String, String> query;
        /** Fields the reply carries beside "message", for screens that read them at its top. */
        public final JsonObject top = new JsonObject();

        Call(SchoolServer server, JsonObject param, String token, Map<String, String> query) {
            this.server = server;
            this.param = param;
            this.token = token;
            this.query = query;
        }

        /** The seeded user whose token came with the request. */
        public JsonObject user() throws Failure {
            JsonObject user = server.userByToken(token);
            if (user == null) {
                throw new Failure("401", "Unauthorized");
            }
            return user;
        }

        public String param(String key) {
            JsonElement value = param.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    /** An error reply: {"error": true, "status": status, "message": {"error_message": message}}, or body as message. */
    public static class Failure extends Exception {
        public final String status;
        public final JsonElement body;

        public Failure(String status, String message) {
            this(status, message, null);
        }

        public Failure(String status, String message, JsonElement body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }

    private static final String[] AREAS = {"Start", "Student", "Instructor", "Parents", "Owner",
            "Bus", "Chat", "Classroom", "Notifications", "Live", "Scanner", "Settings"};

    private final Map<String, Function> functions = new HashMap<>();
    private final java.util.List<Runnable> onStop = new java.util.ArrayList<>();
    private final java.util.Set<JsonElement> wholeReplies = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final Map<String, JsonObject> seeds = new HashMap<>();
    private final HttpServer http;

    private SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/index.php", this::handleApi);
        http.setExecutor(Executors.newCachedThreadPool());
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area + "Functions")
                        .getMethod("register", SchoolServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                // let go of the port: a server that never ran keeps it when stopped
                http.start();
                stop();
                throw new IllegalStateException(area, e);
            }
        }
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        onStop.forEach(Runnable::run);
    }

    public HttpServer http() {
        return http;
    }

    /** Marks a function's result as its whole reply body, for replies with fields beside "message". */
    public JsonObject wholeReply(JsonObject fields) {
        wholeReplies.add(fields);
        return fields;
    }

    /** Runs when the server stops (e.g. to close another port an area opened). */
    public void onStop(Runnable action) {
        onStop.add(action);
    }

    public void register(String name, Function function) {
        functions.put(name, function);
    }

    /** The function registered under name so far (null if none), for an area that answers part of its calls. */
    public Function function(String name) {
        return functions.get(name);
    }

    /** stubs/server/seed/NAME.json, read once and then kept (and changed) in memory. */
    public synchronized JsonObject seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            Path path = Paths.get(System.getProperty("stub.seed.dir", "stubs/server/seed"), n + ".json");
            try {
                return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("no seed " + path, e);
            }
        });
    }

    public JsonArray users() {
        return seed("users").getAsJsonArray("users");
    }

    public JsonObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        for (JsonElement user : users()) {
            if (token.equals(user.getAsJsonObject().get("access_token").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userById(String id) {
        for (JsonElement user : users()) {
            if (id.equals(user.getAsJsonObject().get("id").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            String name = body.get("name").getAsString();
            JsonObject param = body.has("param") && body.get("param").isJsonObject()
                    ? body.getAsJsonObject("param") : new JsonObject();
            Function function = functions.get(name);
            if (function == null) {
                throw new Failure("404", "Unknown function " + name);
            }
            JsonElement message;
            Call call = new Call(this, param, bearer(exchange), query(exchange));
            synchronized (this) {
                message = function.call(call);
            }
            call.top.entrySet().forEach(field -> reply.add(field.getKey(), field.getValue()));
            reply.addProperty("error", false);
            reply.addProperty("status", "200");
            if (wholeReplies.remove(message)) {
                message.getAsJsonObject().entrySet().forEach(entry -> reply.add(entry.getKey(), entry.getValue()));
            } else {
                reply.add("message", message);
            }
        } catch (Failure failure) {
            reply.addProperty("error", true);
            reply.addProperty("status", failure.status);
            JsonObject message = new JsonObject();
            message.addProperty("error_message", failure.getMessage());
            reply.add("message", failure.body != null ? failure.body : message);
        } catch (RuntimeException badRequest) {
            reply.addProperty("error", true);
            reply.addProperty("status", "400");
            JsonObject message = new JsonObject();
            message.addProperty("error_message", "Bad request: " + badRequest.getMessage());
            reply.add("message", message);
        }
        send(exchange, 200, reply.toString());
    }

    static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            return null;
        }
        header = header.trim();
        return header.startsWith("Bearer ") ? header.substring(7).trim() : header;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("school server stand-in on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }
}
