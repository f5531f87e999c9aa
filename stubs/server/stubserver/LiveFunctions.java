/*
 * The school server stand-in's live-session functions (see SchoolServer); data in seed/live.json.
 * A session started for a course is what joining and ending act on; the meeting page itself is
 * served here under /meeting/ (the meeting host can't be had).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LiveFunctions {

    private LiveFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("get_instructor_own_live_session_courses_data", LiveFunctions::ownCourses);
        server.register("start_course_live_session", LiveFunctions::start);
        server.register("start_live_session", LiveFunctions::start);
        server.register("end_course_live_session", LiveFunctions::end);
        server.register("end_live_session", LiveFunctions::end);
        server.register("set_student_joined_live_session", LiveFunctions::joined);
        server.http().createContext("/meeting/", exchange -> {
            byte[] page = ("<html><body><h1>Live session " + exchange.getRequestURI().getPath().substring(9)
                    + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
    }

    static JsonObject sessions(SchoolServer.Call call) {
        return call.server.seed("live").getAsJsonObject("sessions");
    }

    static JsonElement ownCourses(SchoolServer.Call call) throws SchoolServer.Failure {
        String instructor = call.user().get("id").getAsString();
        JsonArray items = new JsonArray();
        for (JsonElement course : call.server.seed("live").getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("instructor").getAsString().equals(instructor)) {
                JsonObject item = course.getAsJsonObject().deepCopy();
                item.addProperty("is_live", sessions(call).has(item.get("id").getAsString()));
                items.add(item);
            }
        }
        JsonObject message = new JsonObject();
        message.add("items", items);
        return message;
    }

    static JsonElement start(SchoolServer.Call call) throws SchoolServer.Failure {
        if (!"T".equals(call.user().get("type").getAsString())) {
            throw new SchoolServer.Failure("403", "Only instructors start sessions");
        }
        // One course ("id"), or the sections chosen for a group session ("courses").
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (call.param.has("courses")) {
            call.param.getAsJsonArray("courses").forEach(id -> ids.add(id.getAsString()));
        } else {
            ids.add(call.param("id"));
        }
        if (ids.isEmpty()) {
            throw new SchoolServer.Failure("400", "Choose at least one section");
        }
        String url = "http://127.0.0.1:" + SchoolServer.PORT + "/meeting/" + String.join("-", ids);
        JsonObject session = new JsonObject();
        session.addProperty("url", url);
        session.add("joined", new JsonArray());
        for (String id : ids) {
            sessions(call).add(id, session);
        }
        JsonObject message = new JsonObject();
        message.addProperty("join_as_moderator_url", url + "?role=moderator");
        message.addProperty("join_as_guest_url", url + "?role=guest");
        return message;
    }

    static JsonElement end(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        if (sessions(call).remove(call.param("id")) == null) {
            throw new SchoolServer.Failure("404", "No live session");
        }
        return new JsonObject();
    }

    /** Records the student's join on the session whose page the url names. */
    static JsonElement joined(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        for (String id : sessions(call).keySet()) {
            JsonObject session = sessions(call).getAsJsonObject(id);
            if (call.param("url").startsWith(session.get("url").getAsString())) {
                session.getAsJsonArray("joined").add(call.param("student"));
                return new JsonObject();
            }
        }
        throw new SchoolServer.Failure("404", "No live session");
    }
}
