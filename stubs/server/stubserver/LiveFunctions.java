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
        server.register("get_help_info", LiveFunctions::help);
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
        session.addProperty("title", call.user().get("title").getAsString() + " is live");
        session.add("joined", new JsonArray());
        session.add("instructor", call.user().get("id"));
        // its sections: the chosen ones, the courses' own, or all the instructor's for an open session ("0")
        JsonArray sections = new JsonArray();
        for (JsonElement element : call.server.seed("live").getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            JsonElement section = course.getAsJsonObject("section").get("id");
            if (course.get("instructor").equals(call.user().get("id")) && (ids.contains("0")
                    || ids.contains(course.get("id").getAsString()) || ids.contains(section.getAsString()))) {
                sections.add(section);
            }
        }
        session.add("sections", sections);
        for (String id : ids) {
            sessions(call).add(id, session);
        }
        // each student of those sections finds it in the notification log, to join from there
        for (JsonElement student : call.server.seed("users").getAsJsonArray("students")) {
            if (sections.contains(student.getAsJsonObject().get("section_id"))) {
                JsonObject entry = call.server.seed("live").getAsJsonObject("log_entry").deepCopy();
                entry.add("student", student.getAsJsonObject().get("id"));
                entry.add("title", session.get("title"));
                entry.getAsJsonObject("data").addProperty("url", url + "?role=guest");
                entry.getAsJsonObject("data").add("tab_title", session.get("title"));
                entry.getAsJsonObject("data").addProperty("course", ids.get(0));
                call.server.seed("notifications").getAsJsonArray("log").add(entry);
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("join_as_moderator_url", url + "?role=moderator");
        message.addProperty("join_as_guest_url", url + "?role=guest");
        return message;
    }

    static JsonElement end(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        // without an id (the classroom's end button): the open session
        JsonElement session = sessions(call).remove(call.param.has("id") ? call.param("id") : "0");
        if (session == null) {
            throw new SchoolServer.Failure("404", "No live session");
        }
        JsonArray log = call.server.seed("notifications").getAsJsonArray("log");
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).getAsJsonObject().getAsJsonObject("data").toString().contains(session.getAsJsonObject().get("url").getAsString())) {
                log.remove(i);
            }
        }
        return new JsonObject();
    }

    /** What a home shows as live: the session of the student's section or of the instructor, or blanks. */
    static JsonObject liveFor(SchoolServer.Call call, JsonElement section, JsonElement instructor) {
        JsonObject live = new JsonObject();
        live.addProperty("title", "");
        live.addProperty("url", "");
        for (String id : sessions(call).keySet()) {
            JsonObject session = sessions(call).getAsJsonObject(id);
            if (session.getAsJsonArray("sections").contains(section) || session.get("instructor").equals(instructor)) {
                live.add("title", session.get("title"));
                live.add("url", session.get("url"));
            }
        }
        return live;
    }

    /** The help page (HTML) for the screen's flag. */
    static JsonElement help(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonElement page = call.server.seed("live").getAsJsonObject("help").get(call.param("flag"));
        if (page == null) {
            throw new SchoolServer.Failure("404", "No help page");
        }
        return page;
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
