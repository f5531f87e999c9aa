/*
 * The school server stand-in's classroom functions (see SchoolServer); data in seed/classroom.json.
 * Uploads are multipart POSTs to /api/upload.php (main_api_post): a "data" part with the usual
 * {"name", "param"} and one file part. The file is kept under /classroom-files/ and the function
 * named in "data" gets it as param "uploaded" ({"title", "path"}).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ClassroomFunctions {

    /** Functions that the upload endpoint runs, by name. */
    public static final Map<String, SchoolServer.Function> UPLOADS = new HashMap<>();

    private ClassroomFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("get_general_data", call -> call.server.seed("classroom").get("general"));
        server.register("get_parent_student_notebook_data", ClassroomFunctions::notebookData);
        server.register("submit_parent_student_notebook", ClassroomFunctions::submit);
        server.register("edit_parent_student_notebook_file", ClassroomFunctions::editFile);
        server.register("set_student_seen_notification_log_item", call -> {
            call.user();
            JsonObject seen = new JsonObject();
            seen.addProperty("student", call.param("student"));
            seen.addProperty("id", call.param("id"));
            seen.addProperty("type", call.param("type"));
            call.server.seed("classroom").getAsJsonArray("seen_log_items").add(seen);
            return new JsonObject();
        });
        server.register("function_user_shared_files", ClassroomFunctions::sharedFiles);
        UPLOADS.put("upload_parent_student_notebook_file", ClassroomFunctions::uploadNotebookFile);
        Map<String, byte[]> files = new HashMap<>();
        server.http().createContext("/api/upload.php", exchange -> upload(server, files, exchange));
        server.http().createContext("/classroom-files/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath().substring("/classroom-files/".length()));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
    }

    static JsonObject notebook(SchoolServer.Call call, String id) throws SchoolServer.Failure {
        for (JsonElement element : call.server.seed("classroom").getAsJsonArray("notebooks")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new SchoolServer.Failure("404", "No such assignment");
    }

    /** A student's submission of a notebook item, made on first use. */
    static JsonObject submission(JsonObject notebook, String student) {
        JsonObject submissions = notebook.getAsJsonObject("submissions");
        if (!submissions.has(student)) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("is_submitted", false);
            fresh.add("files", new JsonArray());
            submissions.add(student, fresh);
        }
        return submissions.getAsJsonObject(student);
    }

    /** "1" submitted on time, "2" submitted late, "3" not submitted. */
    static String status(JsonObject notebook, JsonObject submission) {
        if (!submission.get("is_submitted").getAsBoolean()) {
            return "3";
        }
        return submission.get("submitted_at").getAsLong() <= notebook.get("due_date_timestamp").getAsLong() ? "1" : "2";
    }

    /** The student's shared files, 10 a page (filter.page, from 1). */
    static JsonElement sharedFiles(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        String student = call.server.userByToken(call.token).getAsJsonArray("students").get(0).getAsString();
        int page = call.param.getAsJsonObject("filter").get("page").getAsInt();
        JsonArray mine = new JsonArray();
        for (JsonElement file : call.server.seed("classroom").getAsJsonArray("shared_files")) {
            if (file.getAsJsonObject().get("student").getAsString().equals(student)) {
                mine.add(file);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(page * 10, mine.size()); i++) {
            result.add(mine.get(i));
        }
        return result;
    }

    static JsonElement notebookData(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        JsonObject notebook = notebook(call, call.param("notebook"));
        JsonObject submission = submission(notebook, call.param("student"));
        JsonObject message = notebook.deepCopy();
        message.remove("submissions");
        JsonArray own = new JsonArray();
        for (JsonElement file : submission.getAsJsonArray("files")) {
            if (!"3".equals(file.getAsJsonObject().get("status").getAsString())) {
                own.add(file);
            }
        }
        message.add("own_uploaded_files", own);
        message.addProperty("is_submitted", submission.get("is_submitted").getAsBoolean());
        message.addProperty("submission_status", status(notebook, submission));
        return message;
    }

    static JsonElement submit(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        JsonObject notebook = notebook(call, call.param("notebook"));
        JsonObject submission = submission(notebook, call.param("student"));
        boolean submitted = Boolean.parseBoolean(call.param("is_submitted"));
        if (submitted && submission.getAsJsonArray("files").size() == 0) {
            throw new SchoolServer.Failure("400", "Add a file before submitting");
        }
        submission.addProperty("is_submitted", submitted);
        submission.addProperty("submitted_at", System.currentTimeMillis() / 1000);
        JsonObject message = new JsonObject();
        message.addProperty("submission_status", status(notebook, submission));
        return message;
    }

    /** Sets a student file's status; "3" deletes it. */
    static JsonElement editFile(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        for (JsonElement element : call.server.seed("classroom").getAsJsonArray("notebooks")) {
            JsonObject notebook = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : notebook.getAsJsonObject("submissions").entrySet()) {
                for (JsonElement file : entry.getValue().getAsJsonObject().getAsJsonArray("files")) {
                    if (file.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                        file.getAsJsonObject().addProperty("status", call.param("status"));
                        JsonObject message = new JsonObject();
                        message.addProperty("submission_status", status(notebook, entry.getValue().getAsJsonObject()));
                        return message;
                    }
                }
            }
        }
        throw new SchoolServer.Failure("404", "No such file");
    }

    static JsonElement uploadNotebookFile(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        JsonObject notebook = notebook(call, call.param("notebook"));
        JsonObject file = call.param.getAsJsonObject("uploaded").deepCopy();
        file.addProperty("id", nextId(call.server));
        file.addProperty("status", "1");
        file.addProperty("added_date_timestamp", System.currentTimeMillis() / 1000);
        submission(notebook, call.param("student")).getAsJsonArray("files").add(file);
        return file;
    }

    static String nextId(SchoolServer server) {
        JsonObject seed = server.seed("classroom");
        int id = seed.get("next_file_id").getAsInt();
        seed.addProperty("next_file_id", id + 1);
        return String.valueOf(id);
    }

    private static void upload(SchoolServer server, Map<String, byte[]> files, com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> names = new HashMap<>();
            multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), parts, names);
            JsonObject data = JsonParser.parseString(new String(parts.remove("data"), StandardCharsets.UTF_8)).getAsJsonObject();
            String name = data.get("name").getAsString();
            SchoolServer.Function function = UPLOADS.get(name);
            if (function == null || parts.isEmpty()) {
                throw new SchoolServer.Failure("400", "Bad upload " + name);
            }
            String field = parts.keySet().iterator().next();
            JsonObject param = data.getAsJsonObject("param");
            JsonObject uploaded = new JsonObject();
            String stored;
            synchronized (server) {
                stored = files.size() + "-" + names.get(field);
                files.put(stored, parts.get(field));
            }
            uploaded.addProperty("title", param.has("title") ? param.get("title").getAsString() : names.get(field));
            uploaded.addProperty("path", "http://127.0.0.1:" + SchoolServer.PORT + "/classroom-files/" + stored);
            param.add("uploaded", uploaded);
            JsonElement message;
            synchronized (server) {
                message = function.call(new SchoolServer.Call(server, param, SchoolServer.bearer(exchange), SchoolServer.query(exchange)));
            }
            reply.addProperty("error", false);
            reply.addProperty("status", "200");
            reply.add("message", message);
        } catch (SchoolServer.Failure failure) {
            reply.addProperty("error", true);
            reply.addProperty("status", failure.status);
            JsonObject message = new JsonObject();
            message.addProperty("error_message", failure.getMessage());
            reply.add("message", message);
        }
        SchoolServer.send(exchange, 200, reply.toString());
    }

    /** Splits a multipart/form-data body into its parts' bytes, by field name, and the parts' file names. */
    static void multipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> names) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            java.util.regex.Matcher field = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!field.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String content = part.substring(split + 4, part.length() - 2);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytes.writeBytes(content.getBytes(StandardCharsets.ISO_8859_1));
            parts.put(field.group(1), bytes.toByteArray());
            if (file.find()) {
                names.put(field.group(1), file.group(1));
            }
        }
    }
}
