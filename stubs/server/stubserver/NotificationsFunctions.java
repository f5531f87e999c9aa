/* The school server stand-in's notification functions (see SchoolServer); data in seed/notifications.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class NotificationsFunctions {

    static final int PAGE = 10;

    private NotificationsFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("get_section_notifications", NotificationsFunctions::sectionNotifications);
        server.register("edit_notifications", NotificationsFunctions::editNotifications);
        server.register("get_userparent_notifications", NotificationsFunctions::userNotifications);
        server.register("get_notifications_log", NotificationsFunctions::log);
        server.register("set_seen_notification_log_item", InstructorHomeFunctions::setSeen);
        server.register("get_quick_actions_page_data", InstructorHomeFunctions::quickActions);
    }

    /** A student's news and notifications for the parent or the student (the account's own), an instructor's own (no student sent), newest first, by page. */
    static JsonElement userNotifications(SchoolServer.Call call) throws SchoolServer.Failure {
        boolean instructor = InstructorHomeFunctions.instructor(call);
        String owner = instructor ? call.user().get("id").getAsString() : StudentFunctions.student(call);
        JsonArray all = new JsonArray();
        JsonArray items = call.server.seed("notifications").getAsJsonArray("user_notifications");
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonElement of = items.get(i).getAsJsonObject().get(instructor ? "user" : "student");
            if (of != null && of.getAsString().equals(owner)) {
                all.add(items.get(i));
            }
        }
        return page(all, page(call));
    }

    /** The student's notification log of one type (0: all), newest first, by page, with the types; reading marks all seen. */
    static JsonElement log(SchoolServer.Call call) throws SchoolServer.Failure {
        if (InstructorHomeFunctions.instructor(call)) {
            return InstructorHomeFunctions.notificationLog(call);
        }
        int type = call.param.has("type") ? call.param.get("type").getAsInt() : 0;
        JsonArray all = new JsonArray();
        JsonArray entries = call.server.seed("notifications").getAsJsonArray("log");
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            if (entry.get("student").getAsString().equals(call.param("student"))
                    && (type == 0 || entry.get("type_id").getAsInt() == type)) {
                all.add(entry);
            }
        }
        int page = call.param.has("page") ? call.param.get("page").getAsInt() : 1;
        JsonObject message = new JsonObject();
        message.add("types", call.server.seed("notifications").get("log_types"));
        // Copies: the entries are marked seen below, and the reply shows them as they were.
        message.add("items", page(all, page).deepCopy());
        for (JsonElement entry : entries) {
            if (entry.getAsJsonObject().get("student").getAsString().equals(call.param("student"))) {
                entry.getAsJsonObject().addProperty("unseen", false);
            }
        }
        return message;
    }

    /** A section's notifications, newest first, PAGE at a time (filter.page, from 1). */
    static JsonElement sectionNotifications(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        String section = call.param("section");
        JsonArray all = new JsonArray();
        for (JsonElement element : call.server.seed("notifications").getAsJsonArray("section_notifications")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("section").getAsString().equals(section) && !"3".equals(item.get("status").getAsString())) {
                all.add(item);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            newestFirst.add(all.get(i));
        }
        return page(newestFirst, page(call));
    }

    /** Sets each listed notification's status ("3" deletes it). */
    static JsonElement editNotifications(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        for (JsonElement element : call.param.getAsJsonArray("notifications")) {
            JsonObject change = element.getAsJsonObject();
            JsonObject item = find(call.server, change.get("id").getAsString());
            if (item == null) {
                throw new SchoolServer.Failure("404", "No such notification");
            }
            item.addProperty("status", change.get("status").getAsString());
        }
        return new JsonObject();
    }

    static JsonObject find(SchoolServer server, String id) {
        for (JsonElement element : server.seed("notifications").getAsJsonArray("section_notifications")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static int page(SchoolServer.Call call) {
        JsonObject filter = call.param.has("filter") ? call.param.getAsJsonObject("filter") : new JsonObject();
        return filter.has("page") ? Math.max(1, filter.get("page").getAsInt()) : 1;
    }

    static JsonArray page(JsonArray items, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(items.size(), page * PAGE); i++) {
            out.add(items.get(i));
        }
        return out;
    }
}
