/* The school server stand-in's instructor home: the home page, the quick actions, the messages tab and the notification log of the signed-in instructor (data in seed/instructor_home.json and the chat seed); get_home_page, get_user_conversations_page_data (with a tab_id) and get_notifications_log hand instructors over to it; get_quick_actions_page_data is its own. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class InstructorHomeFunctions {

    private InstructorHomeFunctions() {
    }

    static boolean instructor(SchoolServer.Call call) throws SchoolServer.Failure {
        return "T".equals(call.user().get("type").getAsString());
    }

    /** The instructor's log entries, newest first. */
    static JsonArray log(SchoolServer.Call call) throws SchoolServer.Failure {
        String user = call.user().get("id").getAsString();
        JsonArray entries = call.server.seed("instructor_home").getAsJsonArray("log");
        JsonArray mine = new JsonArray();
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getAsJsonObject().get("user").getAsString().equals(user)) {
                mine.add(entries.get(i));
            }
        }
        return mine;
    }

    /** Cards, news and titles from the seed; the unread badge counts the log entries still unseen. */
    static JsonElement homePage(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        JsonObject message = call.server.seed("instructor_home").getAsJsonObject("home").deepCopy();
        message.add("live_session", LiveFunctions.liveFor(call, null, user.get("id")));
        int unseen = 0;
        for (JsonElement entry : log(call)) {
            unseen += entry.getAsJsonObject().get("unseen").getAsBoolean() ? 1 : 0;
        }
        message.addProperty("notifications_log_count", String.valueOf(unseen));
        message.addProperty("unread_notifications_count", String.valueOf(unseen));
        message.addProperty("unread_messages_count", "0");
        for (String list : new String[]{"home_cards", "shortcut1_cards"}) {
            for (JsonElement card : message.getAsJsonArray(list)) {
                card.getAsJsonObject().addProperty("unseen", false);
                card.getAsJsonObject().addProperty("unseen_count", 0);
            }
        }
        JsonObject userData = new JsonObject();
        userData.addProperty("title", user.get("title").getAsString());
        userData.addProperty("subtitle", message.remove("subtitle").getAsString());
        userData.addProperty("image", user.get("img").getAsString());
        message.add("user_data", userData);
        message.add("home_banner", JsonNull.INSTANCE);
        message.add("ramadan_banner", call.server.seed("parents").get("ramadan_banner"));
        return message;
    }

    /** One page of the instructor's log of one type (0: all), with the types. */
    static JsonElement notificationLog(SchoolServer.Call call) throws SchoolServer.Failure {
        int type = call.param.has("type") ? call.param.get("type").getAsInt() : 0;
        JsonArray all = new JsonArray();
        for (JsonElement entry : log(call)) {
            if (type == 0 || entry.getAsJsonObject().get("type_id").getAsInt() == type) {
                all.add(entry);
            }
        }
        JsonObject message = new JsonObject();
        message.add("types", call.server.seed("instructor_home").get("log_types"));
        message.add("items", NotificationsFunctions.page(all, call.param.has("page") ? call.param.get("page").getAsInt() : 1).deepCopy());
        return message;
    }

    /** Marks the entry opened from the log (its data id, and its type when sent) as seen. */
    static JsonElement setSeen(SchoolServer.Call call) throws SchoolServer.Failure {
        for (JsonElement element : log(call)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.getAsJsonObject("data").get("id").getAsString().equals(call.param("id"))
                    && (!call.param.has("type") || entry.get("type").getAsString().equals(call.param("type")))) {
                entry.addProperty("unseen", false);
                return new JsonObject();
            }
        }
        throw new SchoolServer.Failure("404", "No such notification");
    }

    /**
     * The messages tab: with tab_id 0 the tabs, otherwise the course conversations the instructor
     * is in, each with the fields the conversation list reads, as the whole reply's "data".
     */
    static JsonElement conversations(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject reply = new JsonObject();
        if ("0".equals(call.param("tab_id"))) {
            reply.add("data", call.server.seed("instructor_home").get("message_tabs"));
            return call.server.wholeReply(reply);
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : call.server.seed("chat").getAsJsonArray("conversations")) {
            JsonObject conversation = element.getAsJsonObject();
            if (!conversation.has("course_id") || !conversation.getAsJsonArray("members").contains(call.user().get("id"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", conversation.get("course_id").getAsString());
            item.addProperty("fileName", conversation.get("title").getAsString());
            item.addProperty("filePath", conversation.getAsJsonObject("section").get("title").getAsString());
            item.addProperty("mimeType", conversation.getAsJsonObject("section").get("id").getAsString());
            item.addProperty("uploaded", conversation.get("student_send_allowed").getAsBoolean());
            item.addProperty("failed", conversation.get("student_send_voice").getAsBoolean());
            item.addProperty("cancelled", conversation.get("instructor_can_change_voice_settings").getAsBoolean());
            item.addProperty("message", "0");
            item.addProperty("errorCode", "");
            item.addProperty("errorMessage", conversation.get("badge_icon").getAsString());
            item.addProperty("responseBody", conversation.get("item_type").getAsString());
            java.util.List<JsonObject> messages = ChatFunctions.in(call.server, conversation);
            JsonObject message = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            JsonObject last = new JsonObject();
            last.addProperty("type", message == null ? "1" : ChatFunctions.deleted(message) ? "0" : message.get("type").getAsString());
            last.addProperty("sender_text", message == null ? "" : ChatFunctions.sender(call.server, message).get("title").getAsString() + ":");
            last.addProperty("text", message == null ? "" : message.get("body").getAsString());
            // the list reads extras with Gson into an org.json JSONObject, which keeps its members in nameValuePairs
            JsonObject extras = new JsonObject();
            extras.add("nameValuePairs", last);
            item.add("extras", extras);
            data.add(item);
        }
        reply.add("data", data);
        return call.server.wholeReply(reply);
    }

    /** The quick actions page: the instructor's courses (with their sections) to pick from, and the actions. */
    static JsonElement quickActions(SchoolServer.Call call) throws SchoolServer.Failure {
        String instructor = call.user().get("id").getAsString();
        JsonArray courses = new JsonArray();
        for (JsonElement course : call.server.seed("instructor").getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("instructor").getAsString().equals(instructor)) {
                courses.add(course);
            }
        }
        JsonObject data = new JsonObject();
        data.add("courses", courses);
        JsonObject message = new JsonObject();
        message.add("data", data);
        message.add("items", call.server.seed("instructor_home").get("quick_actions"));
        return message;
    }
}
