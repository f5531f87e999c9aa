/* The school server stand-in's login and push-token functions (see SchoolServer). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class StartFunctions {

    private StartFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("function_login", StartFunctions::login);
        // Signed-in screens register the device for their user; the login screen registers it
        // before anyone signs in, as a guest device.
        server.register("function_add_mobile_token", call -> {
            JsonObject user = call.server.userByToken(call.token);
            if (user != null) {
                user.addProperty("mobile_token", call.param("mobile_token"));
            } else {
                JsonObject seed = call.server.seed("users");
                if (!seed.has("guest_mobile_tokens")) {
                    seed.add("guest_mobile_tokens", new JsonArray());
                }
                seed.getAsJsonArray("guest_mobile_tokens").add(call.param("mobile_token"));
            }
            return new JsonObject();
        });
    }

    static JsonElement login(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject seed = call.server.seed("users");
        int version = call.param("version_code").isEmpty() ? 0 : Integer.parseInt(call.param("version_code"));
        if (version < seed.get("min_version_code").getAsInt()) {
            throw new SchoolServer.Failure("1000", "update", seed.getAsJsonObject("update"));
        }
        JsonObject user = find(call);
        if (user == null) {
            throw new SchoolServer.Failure("403", "Wrong username or password");
        }
        JsonObject message = new JsonObject();
        message.addProperty("access_token", user.get("access_token").getAsString());
        JsonObject type = new JsonObject();
        type.addProperty("type", user.get("type").getAsString());
        type.addProperty("id", user.get("id").getAsString());
        type.addProperty("title", user.get("title").getAsString());
        message.add("user", type);
        message.addProperty("title", user.get("title").getAsString());
        message.addProperty("img", user.get("img").getAsString());
        for (String flag : new String[]{"parent_chat", "course_conversation_allowed", "student_can_change_password",
                "conf_permission", "instructor_add_notifications", "instructor_add_notebook_items", "dates_list"}) {
            if (user.has(flag)) {
                message.add(flag, user.get(flag));
            }
        }
        if (user.has("students")) {
            JsonArray students = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("students")) {
                students.add(student(call.server, id.getAsString()));
            }
            message.add("students", students);
        }
        if (user.has("institutions")) {
            JsonArray institutions = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("institutions")) {
                institutions.add(institution(call.server, id.getAsString()));
            }
            message.add("institution", institutions);
        } else if (user.has("institution_id")) {
            message.add("institution", institution(call.server, user.get("institution_id").getAsString()));
        }
        return message;
    }

    private static JsonObject find(SchoolServer.Call call) {
        String qr = call.param("qr_token");
        for (JsonElement element : call.server.users()) {
            JsonObject user = element.getAsJsonObject();
            boolean match = !qr.isEmpty()
                    ? qr.equals(user.get("qr_token").getAsString())
                    : call.param("username").equals(user.get("username").getAsString())
                    && call.param("password").equals(user.get("password").getAsString());
            if (match) {
                return user;
            }
        }
        return null;
    }

    public static JsonObject student(SchoolServer server, String id) {
        for (JsonElement student : server.seed("users").getAsJsonArray("students")) {
            if (id.equals(student.getAsJsonObject().get("id").getAsString())) {
                return student.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject institution(SchoolServer server, String id) {
        for (JsonElement institution : server.seed("users").getAsJsonArray("institutions")) {
            if (id.equals(institution.getAsJsonObject().get("id").getAsString())) {
                return institution.getAsJsonObject();
            }
        }
        return null;
    }
}
