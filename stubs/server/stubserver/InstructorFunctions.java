/* The school server stand-in's instructor functions: attendance, notebook, notifications, schedule (see SchoolServer). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public final class InstructorFunctions {

    private InstructorFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("get_students_course_attendance", InstructorFunctions::attendance);
        server.register("set_students_courses_attendances", InstructorFunctions::setAttendance);
        server.register("get_course_notebook_items", InstructorFunctions::notebookItems);
        server.register("get_course_notebook_student_submissions", InstructorFunctions::notebookSubmissions);
        server.register("update_course_notebook_item", InstructorFunctions::updateNotebookItem);
        server.register("get_instructor_own_schedule", InstructorFunctions::schedule);
        server.register("get_instructor_own_courses", InstructorFunctions::courses);
        server.register("get_user_own_payments", InstructorFunctions::payouts);
        server.register("add_section_notifications", InstructorFunctions::addSectionNotifications);
        ClassroomFunctions.UPLOADS.put("add_course_notebook_item", InstructorFunctions::addNotebookItem);
        // SendNotfAssign's edits go as multipart posts, the list's deletes as plain calls
        ClassroomFunctions.UPLOADS.put("update_course_notebook_item", InstructorFunctions::updateNotebookItem);
    }

    /** Keeps each notification for the section of one of the instructor's courses, dated today, newest last. */
    static JsonElement addSectionNotifications(SchoolServer.Call call) throws SchoolServer.Failure {
        String instructor = call.user().get("id").getAsString();
        boolean mine = false;
        for (JsonElement course : seed(call).getAsJsonArray("courses")) {
            mine |= course.getAsJsonObject().get("instructor").getAsString().equals(instructor)
                    && course.getAsJsonObject().getAsJsonObject("section").get("id").getAsString().equals(call.param("section"));
        }
        if (!mine) {
            throw new SchoolServer.Failure("403", "Not a section of this instructor");
        }
        JsonArray kept = call.server.seed("notifications").getAsJsonArray("section_notifications");
        for (JsonElement element : call.param.getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject().deepCopy();
            notification.addProperty("id", ClassroomFunctions.nextId(call.server));
            notification.addProperty("section", call.param("section"));
            notification.addProperty("date", LocalDate.now().toString());
            notification.addProperty("status", "1");
            kept.add(notification);
        }
        return new JsonObject();
    }

    /** A new assignment of the instructor's course (param.course) with the item's fields and the uploaded file; replies {"files"}. */
    static JsonElement addNotebookItem(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject course = course(call, call.param("course"));
        JsonObject item = call.param.getAsJsonObject("item");
        JsonObject notebook = new JsonObject();
        notebook.addProperty("id", ClassroomFunctions.nextId(call.server));
        JsonObject of = new JsonObject();
        of.add("id", course.get("id"));
        of.add("title", course.get("title"));
        notebook.add("course", of);
        for (String key : new String[]{"title", "note", "due_date_timestamp", "student_can_upload_file"}) {
            notebook.add(key, item.get(key));
        }
        notebook.addProperty("requires_solution", true);
        notebook.addProperty("max_uploads_count", "5");
        JsonArray files = new JsonArray();
        if (call.param.has("uploaded")) {
            JsonObject file = new JsonObject();
            file.add("title", call.param.getAsJsonObject("uploaded").get("title"));
            file.add("file", call.param.getAsJsonObject("uploaded").get("path"));
            files.add(file);
        }
        notebook.add("files", files);
        notebook.add("submissions", new JsonObject());
        call.server.seed("classroom").getAsJsonArray("notebooks").add(notebook);
        JsonObject reply = new JsonObject();
        reply.add("files", files);
        return reply;
    }

    /** The signed-in instructor's courses, each with its section. */
    static JsonElement courses(SchoolServer.Call call) throws SchoolServer.Failure {
        String instructor = call.user().get("id").getAsString();
        JsonArray mine = new JsonArray();
        for (JsonElement course : seed(call).getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("instructor").getAsString().equals(instructor)) {
                mine.add(course);
            }
        }
        return mine;
    }

    /** The signed-in user's payouts (instructor seed), with what is paid and what is still due. */
    static JsonElement payouts(SchoolServer.Call call) throws SchoolServer.Failure {
        String user = call.user().get("id").getAsString();
        JsonArray payments = new JsonArray();
        long paid = 0;
        long unpaid = 0;
        for (JsonElement element : seed(call).getAsJsonArray("payouts")) {
            JsonObject payout = element.getAsJsonObject();
            if (payout.get("user").getAsString().equals(user)) {
                payments.add(payout);
                long amount = payout.get("amount").getAsLong();
                paid += payout.get("paid").getAsBoolean() ? amount : 0;
                unpaid += payout.get("paid").getAsBoolean() ? 0 : amount;
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("title", "Payouts");
        message.addProperty("title2", "This year");
        message.addProperty("total", String.valueOf(paid + unpaid));
        message.addProperty("amount_paid", String.valueOf(paid));
        message.addProperty("amount_unpaid", String.valueOf(unpaid));
        message.add("payments", payments);
        return message;
    }

    /** The week's lessons that the instructor ("instructor" id, else the signed-in one) teaches, a tab per day, today's selected; sections named as the instructor's courses name them. */
    static JsonElement schedule(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject instructor = call.param("instructor").isEmpty() ? call.user() : call.server.userById(call.param("instructor"));
        String name = instructor == null ? "" : instructor.get("title").getAsString();
        JsonObject sections = new JsonObject();
        for (JsonElement course : seed(call).getAsJsonArray("courses")) {
            if (instructor != null && course.getAsJsonObject().get("instructor").equals(instructor.get("id"))) {
                sections.add(course.getAsJsonObject().getAsJsonObject("section").get("id").getAsString(), course.getAsJsonObject().getAsJsonObject("section").get("title"));
            }
        }
        java.util.List<JsonObject> lessons = new java.util.ArrayList<>();
        call.server.seed("student").getAsJsonArray("schedule").forEach(l -> {
            if (l.getAsJsonObject().get("instructor").getAsString().equals(name)) {
                lessons.add(l.getAsJsonObject());
            }
        });
        String today = LocalDate.now().getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        JsonObject message = new JsonObject();
        message.add("schedules", StudentFunctions.tabs(lessons, "day", "schedules", today, lesson -> {
            JsonObject row = new JsonObject();
            row.add("start_time", lesson.get("start_time"));
            row.add("end_time", lesson.get("end_time"));
            row.add("course", StudentFunctions.title(lesson.get("course").getAsString()));
            String section = lesson.get("section").getAsString();
            row.add("section", StudentFunctions.title(sections.has(section) ? sections.get(section).getAsString() : section));
            return row;
        }));
        return message;
    }

    static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * The course's assignments (classroom seed), ten a page, those due on filter.due_date_timestamp's
     * day when it is given; with dates_only just {"timestamps"} of all of them.
     */
    static JsonElement notebookItems(SchoolServer.Call call) throws SchoolServer.Failure {
        course(call, call.param("course"));
        JsonObject filter = call.param.has("filter") ? call.param.getAsJsonObject("filter") : new JsonObject();
        int page = filter.has("page") ? filter.get("page").getAsInt() : 1;
        JsonArray items = new JsonArray();
        JsonArray timestamps = new JsonArray();
        for (JsonElement element : call.server.seed("classroom").getAsJsonArray("notebooks")) {
            JsonObject notebook = element.getAsJsonObject();
            long due = notebook.get("due_date_timestamp").getAsLong();
            if (!notebook.getAsJsonObject("course").get("id").getAsString().equals(call.param("course"))
                    || filter.has("due_date_timestamp") && !day(due).equals(day(filter.get("due_date_timestamp").getAsLong()))) {
                continue;
            }
            timestamps.add(due);
            JsonObject item = notebook.deepCopy();
            item.remove("submissions");
            item.addProperty("due_date", day(due).toString());
            items.add(item);
        }
        if (call.param.has("dates_only")) {
            JsonObject dates = new JsonObject();
            dates.add("timestamps", timestamps);
            return dates;
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(items.size(), page * 10); i++) {
            pageItems.add(items.get(i));
        }
        return pageItems;
    }

    /** Each student of the assignment's section: name, picture, submission status and files. */
    static JsonElement notebookSubmissions(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject notebook = ClassroomFunctions.notebook(call, call.param("id"));
        JsonArray works = new JsonArray();
        for (JsonElement element : students(call, course(call, notebook.getAsJsonObject("course").get("id").getAsString()))) {
            JsonObject student = element.getAsJsonObject();
            JsonObject submission = ClassroomFunctions.submission(notebook, student.get("id").getAsString());
            JsonObject work = new JsonObject();
            work.addProperty("title", student.get("title").getAsString());
            work.addProperty("img", student.get("img").getAsString());
            work.addProperty("submission_status", ClassroomFunctions.status(notebook, submission));
            work.add("files", submission.get("files"));
            works.add(work);
        }
        return works;
    }

    /** Status "3" removes the assignment; otherwise its title, note and due date take the item's values. */
    static JsonElement updateNotebookItem(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject item = call.param.getAsJsonObject("item");
        JsonObject notebook = ClassroomFunctions.notebook(call, item.get("id").getAsString());
        course(call, notebook.getAsJsonObject("course").get("id").getAsString());
        if ("3".equals(item.get("status").getAsString())) {
            call.server.seed("classroom").getAsJsonArray("notebooks").remove(notebook);
            return new JsonObject();
        }
        for (String key : new String[]{"title", "note", "due_date_timestamp", "student_can_upload_file"}) {
            if (item.has(key)) {
                notebook.add(key, item.get(key));
            }
        }
        return notebook;
    }


    static JsonObject seed(SchoolServer.Call call) {
        return call.server.seed("instructor");
    }

    /** The signed-in instructor's course with that id; another's or an unknown one is refused. */
    static JsonObject course(SchoolServer.Call call, String id) throws SchoolServer.Failure {
        String instructor = call.user().get("id").getAsString();
        for (JsonElement element : seed(call).getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("id").getAsString().equals(id) && course.get("instructor").getAsString().equals(instructor)) {
                return course;
            }
        }
        throw new SchoolServer.Failure("403", "Not a course of this instructor");
    }

    /** The seeded students of the course's section. */
    static JsonArray students(SchoolServer.Call call, JsonObject course) {
        String section = course.getAsJsonObject("section").get("id").getAsString();
        JsonArray students = new JsonArray();
        for (JsonElement student : call.server.seed("users").getAsJsonArray("students")) {
            if (section.equals(student.getAsJsonObject().get("section_id").getAsString())) {
                students.add(student);
            }
        }
        return students;
    }

    static JsonObject record(SchoolServer.Call call, String course, String date, String student) {
        for (JsonElement element : seed(call).getAsJsonArray("attendances")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("course").getAsString().equals(course) && record.get("date").getAsString().equals(date)
                    && record.get("student").getAsString().equals(student)) {
                return record;
            }
        }
        return null;
    }

    /** Whether the student's code was scanned for the course on the call's date (the scanner seed's scans). */
    static boolean scanned(SchoolServer.Call call, JsonObject course, JsonObject student) {
        for (JsonElement element : call.server.seed("scanner").getAsJsonArray("scans")) {
            JsonObject scan = element.getAsJsonObject();
            if (scan.get("student").getAsString().equals(student.get("id").getAsString()) && scan.has("date")
                    && scan.get("course").getAsString().equals(course.get("id").getAsString())
                    && scan.get("date").getAsString().equals(call.param("date"))) {
                return true;
            }
        }
        return false;
    }

    /** Each student of the section with the type recorded on that date: "1" for a scanned code, "0" when none is. */
    static JsonElement attendance(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject course = course(call, call.param("course"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : students(call, course)) {
            JsonObject student = new JsonObject();
            student.addProperty("id", element.getAsJsonObject().get("id").getAsString());
            student.addProperty("title", element.getAsJsonObject().get("title").getAsString());
            JsonObject record = record(call, course.get("id").getAsString(), call.param("date"), student.get("id").getAsString());
            JsonObject row = new JsonObject();
            row.add("student", student);
            row.addProperty("type", record != null ? record.get("type").getAsString() : scanned(call, course, student) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** Keeps each row's type for its student, course and date. */
    static JsonElement setAttendance(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonArray rows = call.param.getAsJsonArray("attendances");
        for (JsonElement element : rows) {
            course(call, element.getAsJsonObject().get("course").getAsString());
        }
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            JsonObject record = record(call, row.get("course").getAsString(), row.get("date").getAsString(), row.get("student").getAsString());
            if (record == null) {
                record = new JsonObject();
                for (String key : new String[]{"course", "date", "student"}) {
                    record.addProperty(key, row.get(key).getAsString());
                }
                seed(call).getAsJsonArray("attendances").add(record);
            }
            record.addProperty("type", row.get("type").getAsString());
        }
        return new JsonObject();
    }
}
