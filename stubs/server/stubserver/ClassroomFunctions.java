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
        SchoolServer.Function notebookPage = server.function("get_parent_student_notebook");
        server.register("get_parent_student_notebook", call -> notebookPage != null && !call.param.has("due_date_timestamp")
                && !call.param.has("dates_only") ? notebookPage.call(call) : calendar(call));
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
        server.register("get_course_library_items", ClassroomFunctions::libraryItems);
        SchoolServer.Function conversations = server.function("get_parent_student_course_conversations");
        server.register("get_parent_student_course_conversations", call -> conversations == null
                || "course_library".equals(call.param("context")) ? libraryCourses(call) : conversations.call(call));
        server.register("classroom_add_course_folder", call -> addLibraryItem(call, "0", ""));
        server.register("classroom_add_course_youtube", call -> addLibraryItem(call, "6", call.param("link")));
        server.register("classroom_edit_course_file", ClassroomFunctions::editLibraryItem);
        server.register("classroom_edit_course_folder", ClassroomFunctions::editLibraryItem);
        server.register("classroom_sort_course_items", ClassroomFunctions::sortLibrary);
        UPLOADS.put("classroom_add_course_file", call -> addLibraryItem(call, "3",
                call.param.getAsJsonObject("uploaded").get("path").getAsString()));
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

    static JsonArray library(SchoolServer.Call call, String list) {
        return call.server.seed("classroom").getAsJsonObject("library").getAsJsonArray(list);
    }

    /** The courses of the sections of the user's students (or of param.student), as the library's course list. */
    static JsonElement libraryCourses(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonArray own = call.user().getAsJsonArray("students");
        if (own == null && InstructorHomeFunctions.instructor(call)) {
            return InstructorFunctions.courses(call); // an instructor's library: the courses taught
        }
        java.util.Set<String> sections = new java.util.HashSet<>();
        for (JsonElement student : call.server.seed("users").getAsJsonArray("students")) {
            String id = student.getAsJsonObject().get("id").getAsString();
            if (own != null && own.contains(student.getAsJsonObject().get("id")) && (call.param("student").equals(id) || !own.contains(call.param.get("student")))) {
                sections.add(student.getAsJsonObject().get("section_id").getAsString());
            }
        }
        JsonArray courses = new JsonArray();
        for (JsonElement course : call.server.seed("instructor").getAsJsonArray("courses")) {
            if (sections.contains(course.getAsJsonObject().getAsJsonObject("section").get("id").getAsString())) {
                JsonObject item = course.getAsJsonObject().deepCopy();
                item.addProperty("item_image", "http://127.0.0.1:" + SchoolServer.PORT + "/chat-files/photo.png");
                item.addProperty("unseen_count", "0");
                courses.add(item);
            }
        }
        return courses;
    }

    /** A course's categories (param.filter.course_id), or the items of one place: course, folder, category. */
    static JsonElement libraryItems(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        if (call.param.has("filter")) {
            JsonArray categories = new JsonArray();
            for (JsonElement category : library(call, "categories")) {
                if (category.getAsJsonObject().get("course").getAsString().equals(call.param.getAsJsonObject("filter").get("course_id").getAsString())) {
                    categories.add(category);
                }
            }
            return categories;
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : library(call, "items")) {
            JsonObject item = element.getAsJsonObject();
            String folder = item.get("folder").isJsonNull() ? "" : item.get("folder").getAsString();
            if (item.get("course").getAsString().equals(call.param("course")) && folder.equals(call.param("folder"))
                    && (call.param("category").isEmpty() || call.param("category").equals(item.get("category").getAsString()))) {
                items.add(item);
            }
        }
        JsonObject message = new JsonObject();
        message.add("items", items);
        message.addProperty("can_edit", "T".equals(user.get("type").getAsString()));
        return message;
    }

    static JsonElement addLibraryItem(SchoolServer.Call call, String type, String path) throws SchoolServer.Failure {
        if (!"T".equals(call.user().get("type").getAsString())) {
            throw new SchoolServer.Failure("403", "Only instructors change the library");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId(call.server));
        item.addProperty("course", call.param("course"));
        item.add("category", null);
        if (call.param("folder").isEmpty()) {
            item.add("folder", com.google.gson.JsonNull.INSTANCE);
        } else {
            item.addProperty("folder", call.param("folder"));
        }
        item.addProperty("type", type);
        item.addProperty("title", call.param("title"));
        item.addProperty("description", call.param("description"));
        item.addProperty("path", path);
        item.addProperty("added_date", java.time.LocalDate.now().toString());
        item.addProperty("is_protected", Boolean.parseBoolean(call.param("is_protected")));
        library(call, "items").add(item);
        return item;
    }

    /** Renames ("chngname") or deletes ("delete") a library item. */
    static JsonElement editLibraryItem(SchoolServer.Call call) throws SchoolServer.Failure {
        if (!"T".equals(call.user().get("type").getAsString())) {
            throw new SchoolServer.Failure("403", "Only instructors change the library");
        }
        JsonArray items = library(call, "items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (item.get("id").getAsString().equals(call.param("id"))) {
                if ("delete".equals(call.param("action"))) {
                    items.remove(i);
                } else {
                    item.addProperty("title", call.param("title"));
                    item.addProperty("description", call.param("description"));
                    if (call.param.has("can_download")) {
                        item.addProperty("can_download", call.param.get("can_download").getAsBoolean());
                    }
                }
                return item;
            }
        }
        throw new SchoolServer.Failure("404", "No such item");
    }

    /** Puts the listed items first, in the order given. */
    static JsonElement sortLibrary(SchoolServer.Call call) throws SchoolServer.Failure {
        call.user();
        JsonArray items = library(call, "items");
        JsonArray sorted = new JsonArray();
        for (JsonElement id : call.param.getAsJsonArray("items")) {
            for (JsonElement item : items) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    sorted.add(item);
                }
            }
        }
        for (JsonElement item : items) {
            if (!sorted.contains(item)) {
                sorted.add(item);
            }
        }
        call.server.seed("classroom").getAsJsonObject("library").add("items", sorted);
        return new JsonObject();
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

    /** The student's assignments due on the day that param.due_date_timestamp ends, or (dates_only) all due dates in "extra". */
    static JsonElement calendar(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject student = null;
        for (JsonElement element : call.server.seed("users").getAsJsonArray("students")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(call.param("student"))) {
                student = element.getAsJsonObject();
            }
        }
        if (student == null || !call.user().getAsJsonArray("students").contains(student.get("id"))) {
            throw new SchoolServer.Failure("403", "Not your student");
        }
        java.util.Set<String> courses = new java.util.HashSet<>();
        for (JsonElement course : call.server.seed("instructor").getAsJsonArray("courses")) {
            if (course.getAsJsonObject().getAsJsonObject("section").get("id").equals(student.get("section_id"))) {
                courses.add(course.getAsJsonObject().get("id").getAsString());
            }
        }
        JsonArray due = new JsonArray();
        JsonArray dates = new JsonArray();
        long end = call.param.has("due_date_timestamp") ? call.param.get("due_date_timestamp").getAsLong() : 0;
        for (JsonElement element : call.server.seed("classroom").getAsJsonArray("notebooks")) {
            JsonObject notebook = element.getAsJsonObject();
            long at = notebook.get("due_date_timestamp").getAsLong();
            if (courses.contains(notebook.getAsJsonObject("course").get("id").getAsString())) {
                dates.add(at);
                if (at > end - 86400 && at <= end) {
                    JsonObject row = notebook.deepCopy();
                    row.remove("submissions");
                    row.addProperty("files", notebook.get("files").toString());
                    row.addProperty("submission_status", status(notebook, submission(notebook, student.get("id").getAsString())));
                    due.add(row);
                }
            }
        }
        if (call.param.has("dates_only")) {
            call.top.add("extra", new JsonObject());
            call.top.getAsJsonObject("extra").add("timestamps", dates);
        }
        return due;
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
            if (function == null || names.isEmpty() && !name.endsWith("_course_notebook_item")) {
                throw new SchoolServer.Failure("400", "Bad upload " + name);
            }
            JsonObject param = data.getAsJsonObject("param");
            for (String field : names.keySet()) {
            JsonObject uploaded = new JsonObject();
            String stored;
            synchronized (server) {
                stored = files.size() + "-" + names.get(field);
                files.put(stored, parts.get(field));
            }
            uploaded.addProperty("title", param.has("title") ? param.get("title").getAsString() : names.get(field));
            uploaded.addProperty("path", "http://127.0.0.1:" + SchoolServer.PORT + "/classroom-files/" + stored);
            param.add("uploaded", uploaded);
            }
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
