/* The school server stand-in's home functions for parents and students: the account's own data and the home page of the selected child. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class ParentsFunctions {

    private ParentsFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("function_getown_data", ParentsFunctions::ownData);
        server.register("get_home_page", ParentsFunctions::homePage);
    }

    /** The user's type, children (type "S"), flags and school; an old app version gets the update notice (status 1000). */
    static JsonElement ownData(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject users = call.server.seed("users");
        String code = call.param("version_code").trim();
        if ((code.isEmpty() ? 0 : Integer.parseInt(code)) < users.get("min_version_code").getAsInt()) {
            throw new SchoolServer.Failure("1000", "update", users.getAsJsonObject("update"));
        }
        JsonObject user = call.user();
        JsonObject message = new JsonObject();
        message.addProperty("type", user.get("type").getAsString());
        JsonArray students = new JsonArray();
        if (user.has("students")) {
            for (JsonElement id : user.getAsJsonArray("students")) {
                // a child is a student ("S"): the payments list it (they skip the parent's own "P"), a pick of it opens the student tabs
                JsonObject student = StartFunctions.student(call.server, id.getAsString()).deepCopy();
                student.addProperty("type", "S");
                students.add(student);
            }
        }
        message.add("students", students);
        for (String flag : new String[]{"parent_chat", "course_conversation_allowed", "student_can_change_password",
                "has_course_live_session"}) {
            message.addProperty(flag, user.has(flag) && user.get(flag).getAsBoolean());
        }
        if (user.has("institution_id")) {
            JsonObject school = StartFunctions.institution(call.server, user.get("institution_id").getAsString());
            JsonObject institution = new JsonObject();
            institution.addProperty("id", school.get("id").getAsString());
            institution.addProperty("title", school.get("title").getAsString());
            institution.addProperty("logo", school.get("logo").getAsString());
            message.add("institution", institution);
        }
        if ("B".equals(user.get("type").getAsString())) {
            BusFunctions.driverData(call, message);
        }
        return message;
    }

    /** The home page of one of the user's children: its cards with their unseen marks, news and counts. */
    static JsonElement homePage(SchoolServer.Call call) throws SchoolServer.Failure {
        if (InstructorHomeFunctions.instructor(call)) {
            return InstructorHomeFunctions.homePage(call);
        }
        JsonObject user = call.user();
        String student = call.param("student");
        if (!user.has("students") || !user.getAsJsonArray("students").toString().contains("\"" + student + "\"")) {
            throw new SchoolServer.Failure("403", "Not your child");
        }
        JsonObject seed = call.server.seed("parents");
        JsonArray unseen = seed.getAsJsonObject("unseen").getAsJsonArray(student);
        JsonObject message = new JsonObject();
        message.addProperty("notifications_log_count", seed.getAsJsonObject("notifications_log_count").get(student).getAsString());
        message.addProperty("unread_messages_count", seed.getAsJsonObject("unread_messages").get(student).getAsString());
        message.add("live_session", LiveFunctions.liveFor(call, StartFunctions.student(call.server, student).get("section_id"), null));
        message.addProperty("cover_image", seed.get("cover_image").getAsString());
        message.add("news", seed.get("news"));
        for (String list : new String[]{"home_cards", "shortcut1_cards", "shortcut2_cards"}) {
            JsonArray cards = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray(list)) {
                JsonObject card = element.getAsJsonObject().deepCopy();
                JsonObject redirect = card.has("redirect_data") ? card.getAsJsonObject("redirect_data") : card;
                boolean isUnseen = redirect.has("android_target") && unseen.contains(redirect.get("android_target"));
                card.addProperty("unseen", isUnseen);
                card.addProperty("unseen_count", isUnseen ? 1 : 0);
                if (!card.has("description")) {
                    card.addProperty("description", "");
                }
                cards.add(card);
            }
            message.add(list, cards);
        }
        message.add("navigation_cards", seed.get("navigation_cards"));
        JsonObject userData = new JsonObject();
        userData.addProperty("image", user.get("img").getAsString());
        userData.addProperty("title", user.get("title").getAsString());
        message.add("user_data", userData);
        message.add("section_titles", seed.get("section_titles"));
        message.add("home_banner", JsonNull.INSTANCE);
        message.add("ramadan_banner", seed.get("ramadan_banner"));
        return message;
    }
}
