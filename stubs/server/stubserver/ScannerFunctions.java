/*
 * The school server stand-in's QR scan (see SchoolServer): an employee's or an instructor's scanned
 * code is matched with a student's code; each match is recorded in the scanner seed's "scans".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ScannerFunctions {

    private ScannerFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("scan_qr_code", ScannerFunctions::scan);
    }

    static JsonElement scan(SchoolServer.Call call) throws SchoolServer.Failure {
        String type = call.user().get("type").getAsString();
        if (!type.equals("E") && !type.equals("T")) {
            throw failure("403", "This account can't scan codes");
        }
        String code = call.param("qr_code");
        for (JsonElement element : call.server.seed("users").getAsJsonArray("students")) {
            JsonObject student = element.getAsJsonObject();
            if (code.equals(student.get("qr_token").getAsString())) {
                JsonObject scanner = call.server.seed("scanner");
                JsonObject scan = new JsonObject();
                scan.addProperty("student", student.get("id").getAsString());
                scan.addProperty("by", call.user().get("id").getAsString());
                scan.addProperty("course", call.param("course"));
                scan.addProperty("date", call.param("date"));
                scanner.getAsJsonArray("scans").add(scan);
                JsonObject message = new JsonObject();
                message.addProperty("message", "Recorded: " + student.get("title").getAsString());
                message.addProperty("title", student.get("title").getAsString());
                JsonElement section = scanner.getAsJsonObject("sections").get(student.get("section_id").getAsString());
                message.addProperty("section", section == null ? "" : section.getAsString());
                message.addProperty("img", student.get("img").getAsString());
                return message;
            }
        }
        throw failure("404", "No student has this code");
    }

    /** The scan screen reads an error's text at message.message. */
    private static SchoolServer.Failure failure(String status, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return new SchoolServer.Failure(status, text, body);
    }
}
