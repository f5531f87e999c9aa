/*
 * The school server stand-in's bus trips (see SchoolServer), and the realtime database that the bus
 * locations go through: its REST form, GET and PUT of /rtdb/<path>.json, over the "rtdb" tree of
 * the bus seed.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class BusFunctions {

    private BusFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("get_parent_student_trip", BusFunctions::parentStudentTrip);
        server.register("start_bus_driver_trip", BusFunctions::startTrip);
        server.register("end_bus_driver_trip", BusFunctions::endTrip);
        server.http().createContext("/rtdb", exchange -> database(server, exchange));
    }

    private static JsonObject seed(SchoolServer.Call call) {
        return call.server.seed("bus");
    }

    /** The open trip that carries the student, for a parent of that student. */
    static JsonElement parentStudentTrip(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        String student = call.param("student");
        if (!user.has("students") || !user.getAsJsonArray("students").toString().contains("\"" + student + "\"")) {
            throw new SchoolServer.Failure("403", "This student is not yours");
        }
        for (JsonElement element : seed(call).getAsJsonArray("trips")) {
            JsonObject trip = element.getAsJsonObject();
            if (trip.get("open").getAsBoolean() && trip.getAsJsonArray("students").toString().contains("\"" + student + "\"")) {
                return trip;
            }
        }
        throw new SchoolServer.Failure("404", "No trip is running for this student now");
    }

    private static JsonObject driverBus(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        for (JsonElement bus : seed(call).getAsJsonArray("buses")) {
            if (bus.getAsJsonObject().get("driver").getAsString().equals(user.get("id").getAsString())) {
                return bus.getAsJsonObject();
            }
        }
        throw new SchoolServer.Failure("403", "No bus for this account");
    }

    /** The driver's part of function_getown_data: picture, title, the bus's students and its open trip (id "0" when none). */
    static void driverData(SchoolServer.Call call, JsonObject message) throws SchoolServer.Failure {
        JsonObject user = call.user();
        JsonObject bus = driverBus(call);
        message.addProperty("img", user.get("img").getAsString());
        message.addProperty("title", user.get("title").getAsString());
        com.google.gson.JsonArray students = new com.google.gson.JsonArray();
        for (JsonElement id : bus.getAsJsonArray("students")) {
            JsonObject student = new JsonObject();
            student.addProperty("id", id.getAsString());
            student.addProperty("title", StartFunctions.student(call.server, id.getAsString()).get("title").getAsString());
            students.add(student);
        }
        message.add("bus_students", students);
        JsonObject latest = new JsonObject();
        latest.addProperty("id", "0");
        latest.addProperty("token", "");
        for (JsonElement trip : seed(call).getAsJsonArray("trips")) {
            if (trip.getAsJsonObject().get("open").getAsBoolean() && trip.getAsJsonObject().get("driver").equals(bus.get("driver"))) {
                latest = trip.getAsJsonObject();
            }
        }
        message.add("latest_trip", latest);
    }

    static JsonElement startTrip(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject bus = driverBus(call);
        for (JsonElement trip : seed(call).getAsJsonArray("trips")) {
            if (trip.getAsJsonObject().get("open").getAsBoolean()
                    && trip.getAsJsonObject().get("driver").equals(bus.get("driver"))) {
                throw new SchoolServer.Failure("409", "A trip is already open");
            }
        }
        int id = seed(call).getAsJsonArray("trips").size() + 1;
        JsonObject trip = new JsonObject();
        trip.addProperty("id", String.valueOf(id));
        trip.addProperty("token", "trip-" + id);
        trip.addProperty("driver", bus.get("driver").getAsString());
        trip.addProperty("type", call.param("type"));
        trip.addProperty("title", bus.get("title").getAsString() + ("2".equals(call.param("type")) ? ": to school" : ": home"));
        trip.addProperty("start_date", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        trip.addProperty("path", "");
        trip.addProperty("open", true);
        // the students the driver picked (the list's last entry carries the driver's token, no id)
        com.google.gson.JsonArray students = new com.google.gson.JsonArray();
        for (JsonElement picked : call.param.getAsJsonArray("students")) {
            if (picked.getAsJsonObject().has("id")) {
                students.add(picked.getAsJsonObject().get("id").getAsString());
            }
        }
        trip.add("students", students);
        seed(call).getAsJsonArray("trips").add(trip);
        return trip;
    }

    static JsonElement endTrip(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject bus = driverBus(call);
        for (JsonElement element : seed(call).getAsJsonArray("trips")) {
            JsonObject trip = element.getAsJsonObject();
            if (trip.get("id").getAsString().equals(call.param("trip")) && trip.get("driver").equals(bus.get("driver"))) {
                trip.addProperty("open", false);
                return trip;
            }
        }
        throw new SchoolServer.Failure("404", "No such trip");
    }

    private static void database(SchoolServer server, HttpExchange exchange) throws IOException {
        // Query parameters such as shallow or orderBy are ignored, though Firebase's REST API
        // applies them.
        String path = exchange.getRequestURI().getPath().substring("/rtdb".length()).replaceAll("\\.json$", "");
        String[] keys = path.replaceAll("^/+|/+$", "").split("/+");
        String reply;
        synchronized (server) {
            JsonObject node = server.seed("bus").getAsJsonObject("rtdb");
            for (int i = 0; i < keys.length - 1 && node != null; i++) {
                if ("PUT".equals(exchange.getRequestMethod()) && !node.has(keys[i])) {
                    // Parents made here stay as {} even when their last child is later deleted,
                    // whereas Firebase keeps no empty nodes, so its GET of such a parent gives
                    // null.
                    node.add(keys[i], new JsonObject());
                }
                JsonElement next = node.get(keys[i]);
                node = next != null && next.isJsonObject() ? next.getAsJsonObject() : null;
            }
            String last = keys[keys.length - 1];
            if ("PUT".equals(exchange.getRequestMethod())) {
                JsonElement value = JsonParser.parseString(SchoolServer.read(exchange.getRequestBody()));
                // A null body deletes the key, as in Firebase, but a PUT of {} stores an empty
                // object, which Firebase treats as null.
                if (value.isJsonNull()) {
                    node.remove(last);
                } else {
                    node.add(last, value);
                }
                reply = value.toString();
            } else {
                JsonElement value = node == null ? null : last.isEmpty() ? node : node.get(last);
                reply = (value == null ? JsonNull.INSTANCE : value).toString();
            }
        }
        SchoolServer.send(exchange, 200, reply);
    }
}
