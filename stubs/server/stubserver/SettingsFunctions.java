/* The school server stand-in's settings functions: password change, log-out, push toggle, support page. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SettingsFunctions {

    private static int issued;

    private SettingsFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("function_edit_user_password", SettingsFunctions::editPassword);
        // Signing out forgets the device, so the user gets no more pushes on it.
        server.register("function_lougout", call -> {
            call.user().remove("mobile_token");
            return new JsonObject();
        });
        server.register("function_toggle_mobile_token", call -> {
            boolean on = call.param.get("on").getAsBoolean();
            call.user().addProperty("notifications_on", on);
            JsonObject message = new JsonObject();
            message.addProperty("on", on);
            return message;
        });
        server.register("function_get_support_page_info", call -> {
            JsonObject message = call.server.seed("settings").getAsJsonObject("support").deepCopy();
            message.addProperty("username", call.user().get("username").getAsString());
            return message;
        });
    }

    /** Checks the old password, stores the new one and hands out a new token in place of the old. */
    static JsonElement editPassword(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        if (!call.param("old_password").equals(user.get("password").getAsString())) {
            throw new SchoolServer.Failure("403", "The current password is wrong");
        }
        if (call.param("password").length() < 5) {
            throw new SchoolServer.Failure("422", "The new password is too short");
        }
        user.addProperty("password", call.param("password"));
        user.addProperty("access_token", "tok-" + user.get("id").getAsString() + "-" + (++issued));
        JsonObject message = new JsonObject();
        message.addProperty("access_token", user.get("access_token").getAsString());
        return message;
    }
}
