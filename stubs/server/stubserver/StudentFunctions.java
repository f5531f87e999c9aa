/* The school server stand-in's student functions: attendance, grades and payments of a student (see SchoolServer). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class StudentFunctions {

    private StudentFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("get_parent_student_attendance", StudentFunctions::attendance);
        server.register("get_parent_student_grades", StudentFunctions::grades);
        server.register("get_parent_student_payments", StudentFunctions::payments);
        server.register("get_user_feed", StudentFunctions::feed);
        server.register("get_parent_student_schedule", StudentFunctions::schedule);
        server.register("function_getexamstudentschedule", StudentFunctions::examSchedule);
        server.register("get_parent_student_notebook", StudentFunctions::notebook);
        server.register("get_parent_student_course_exams", StudentFunctions::exams);
        server.register("set_parent_student_course_exam_device", StudentFunctions::examDevice);
    }

    /**
     * The student named by "student", or without it the account's first; one who is not the
     * caller's (as student or parent) is refused.
     */
    static String student(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonArray own = call.user().getAsJsonArray("students");
        String id = call.param("student").isEmpty() && own != null && own.size() > 0 ? own.get(0).getAsString() : call.param("student");
        if (own == null || !own.contains(new JsonPrimitive(id))) {
            throw new SchoolServer.Failure("403", "This student is not on your account");
        }
        return id;
    }

    /** The seed list's entries for a student. */
    static List<JsonObject> of(SchoolServer server, String list, String student) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : server.seed("student").getAsJsonArray(list)) {
            if (student.equals(item.getAsJsonObject().get("student").getAsString())) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    static JsonObject title(String title) {
        JsonObject object = new JsonObject();
        object.addProperty("title", title);
        return object;
    }

    /** One day's records as the screens read them: {attendance: {type, note, allowed}, course: {title}}. */
    static JsonArray day(List<JsonObject> records, String date) {
        JsonArray day = new JsonArray();
        for (JsonObject record : records) {
            if (record.get("date").getAsString().equals(date)) {
                JsonObject attendance = new JsonObject();
                attendance.add("type", record.get("type"));
                attendance.add("note", record.get("note"));
                attendance.add("allowed", record.get("allowed"));
                JsonObject entry = new JsonObject();
                entry.add("attendance", attendance);
                entry.add("course", title(record.get("course").getAsString()));
                day.add(entry);
            }
        }
        return day;
    }

    /** With "date": that day's records. Without: one tab per recorded day, the latest selected. */
    static JsonElement attendance(SchoolServer.Call call) throws SchoolServer.Failure {
        List<JsonObject> records = of(call.server, "attendance", student(call));
        if (!call.param("date").isEmpty()) {
            return day(records, call.param("date"));
        }
        TreeSet<String> dates = new TreeSet<>();
        records.forEach(record -> dates.add(record.get("date").getAsString()));
        JsonArray tabs = new JsonArray();
        for (String date : dates) {
            JsonObject tab = title(date);
            tab.addProperty("position", String.valueOf(tabs.size()));
            tab.addProperty("date", date);
            tab.addProperty("selected", date.equals(dates.last()));
            JsonObject group = new JsonObject();
            group.add("tab", tab);
            group.add("attendance", day(records, date));
            tabs.add(group);
        }
        return tabs;
    }

    static JsonObject text(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        return object;
    }

    /** One tab per term: each course's parts summed against its pass mark, and the term's total and mark over 20. */
    static JsonElement grades(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonArray terms = new JsonArray();
        for (JsonObject term : of(call.server, "grades", student(call))) {
            int termGrade = 0, termMax = 0;
            boolean allPassed = true;
            JsonArray courses = new JsonArray();
            for (JsonElement c : term.getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                int grade = 0, max = 0;
                JsonArray parts = new JsonArray();
                for (JsonElement p : course.getAsJsonArray("parts")) {
                    JsonObject part = p.getAsJsonObject();
                    int partGrade = part.get("grade").getAsInt(), partMax = part.get("max").getAsInt();
                    grade += partGrade;
                    max += partMax;
                    JsonObject row = title(part.get("title").getAsString());
                    row.add("grade", text(partGrade + " / " + partMax));
                    JsonObject result = text(partGrade * 2 >= partMax ? "Passed" : "Failed");
                    result.addProperty("color", partGrade * 2 >= partMax ? "1" : "0");
                    row.add("result", result);
                    parts.add(row);
                }
                boolean passed = grade * 100 >= course.get("pass").getAsInt() * max;
                allPassed &= passed;
                termGrade += grade;
                termMax += max;
                JsonObject courseGrade = text(grade + " / " + max);
                courseGrade.addProperty("success_grade", "Pass mark: " + course.get("pass").getAsInt() + "%");
                courseGrade.addProperty("footer_text", passed ? "Passed" : "Failed");
                JsonObject row = title(course.get("title").getAsString());
                row.add("grade", courseGrade);
                row.add("grade_parts", parts);
                courses.add(row);
            }
            JsonObject tab = title(term.get("term").getAsString());
            tab.addProperty("position", String.valueOf(terms.size()));
            tab.addProperty("type", "1");
            tab.add("selected", term.get("selected"));
            tab.addProperty("main_card_selected", true);
            tab.addProperty("main_card_text", allPassed ? "Passed" : "Failed");
            JsonObject total = text(termGrade + " / " + termMax);
            total.addProperty("text_over_20", String.format(java.util.Locale.ROOT, "%.1f / 20", termGrade * 20.0 / termMax));
            total.addProperty("footer_text", courses.size() + " courses");
            total.addProperty("color", allPassed ? "1" : "0");
            JsonObject entry = new JsonObject();
            entry.add("tab", tab);
            entry.add("grade", total);
            entry.add("courses", courses);
            terms.add(entry);
        }
        return terms;
    }

    /** The student's payments (or, without "student", all the account's), their total, paid and unpaid sums; read at the reply's top. */
    static JsonElement payments(SchoolServer.Call call) throws SchoolServer.Failure {
        List<String> students = new ArrayList<>();
        if (call.param("student").isEmpty()) {
            call.user().getAsJsonArray("students").forEach(id -> students.add(id.getAsString()));
        } else {
            students.add(student(call));
        }
        int total = 0, paid = 0;
        JsonArray payments = new JsonArray();
        for (String id : students) {
            for (JsonObject payment : of(call.server, "payments", id)) {
                int amount = payment.get("amount").getAsInt();
                total += amount;
                paid += payment.get("paid").getAsBoolean() ? amount : 0;
                JsonObject row = title(payment.get("title").getAsString());
                row.add("student", title(studentName(call.server, id)));
                row.addProperty("amount", String.valueOf(amount));
                row.add("due_date", payment.get("due_date"));
                row.add("paid", payment.get("paid"));
                payments.add(row);
            }
        }
        JsonObject summary = title(students.size() == 1 ? studentName(call.server, students.get(0)) : "All students");
        summary.addProperty("title2", "Payments");
        summary.addProperty("total", String.valueOf(total));
        summary.addProperty("amount_paid", String.valueOf(paid));
        summary.addProperty("amount_unpaid", String.valueOf(total - paid));
        summary.add("payments", payments);
        summary.entrySet().forEach(field -> call.top.add(field.getKey(), field.getValue()));
        return summary;
    }

    static String studentName(SchoolServer server, String id) {
        for (JsonElement student : server.seed("users").getAsJsonArray("students")) {
            if (id.equals(student.getAsJsonObject().get("id").getAsString())) {
                return student.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    /** The caller's school's posts, newest first, five to a page ("filter": {"page"}). */
    static JsonElement feed(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonElement institution = call.user().get("institution_id");
        JsonObject filter = call.param.has("filter") ? call.param.getAsJsonObject("filter") : new JsonObject();
        int page = filter.has("page") ? filter.get("page").getAsInt() : 1;
        JsonArray posts = new JsonArray();
        for (JsonElement post : call.server.seed("student").getAsJsonArray("feed")) {
            if (post.getAsJsonObject().get("institution").equals(institution)) {
                posts.add(post);
            }
        }
        JsonArray pageOfPosts = new JsonArray();
        for (int i = (page - 1) * 5; i < Math.min(page * 5, posts.size()); i++) {
            pageOfPosts.add(posts.get(i));
        }
        return pageOfPosts;
    }

    /** An exam's state now: "1" upcoming, "2" open, "3" past. */
    static String state(JsonObject exam) {
        long now = System.currentTimeMillis() / 1000;
        return now < exam.get("start").getAsLong() ? "1" : now < exam.get("end").getAsLong() ? "2" : "3";
    }

    /**
     * The student's exams in the asked state, ten to a page; an open exam, or a past one whose
     * correction may be seen, carries its page's address. "extra.unseen" (read at the reply's top)
     * tells which states hold exams the student has not opened yet.
     */
    static JsonElement exams(SchoolServer.Call call) throws SchoolServer.Failure {
        String student = student(call);
        JsonObject filter = call.param.has("filter") ? call.param.getAsJsonObject("filter") : new JsonObject();
        int page = filter.has("page") ? filter.get("page").getAsInt() : 1;
        JsonArray list = new JsonArray();
        JsonObject unseen = new JsonObject();
        for (String key : new String[]{"upcoming", "current", "past"}) {
            unseen.addProperty(key, false);
        }
        for (JsonElement e : call.server.seed("student").getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (!exam.getAsJsonArray("students").contains(new JsonPrimitive(student))) {
                continue;
            }
            String state = state(exam);
            if (!exam.has("devices") || !exam.getAsJsonObject("devices").has(student)) {
                unseen.addProperty(new String[]{"upcoming", "current", "past"}[Integer.parseInt(state) - 1], true);
            }
            if (!state.equals(filter.has("state") ? filter.get("state").getAsString() : "2")) {
                continue;
            }
            JsonObject row = title(exam.get("title").getAsString());
            row.add("id", exam.get("id"));
            row.add("is_ltr", exam.get("is_ltr"));
            row.addProperty("start_date_timestamp", exam.get("start").getAsString());
            row.addProperty("end_date_timestamp", exam.get("end").getAsString());
            row.add("class", exam.get("class"));
            row.add("course", exam.get("course"));
            row.add("instructor", exam.get("instructor"));
            JsonObject grades = exam.has("grades") ? exam.getAsJsonObject("grades") : new JsonObject();
            row.addProperty("grade_text", grades.has(student) ? grades.get(student).getAsString() : "");
            row.add("can_see_correction", exam.get("can_see_correction"));
            if (state.equals("2") || (state.equals("3") && exam.get("can_see_correction").getAsBoolean())) {
                row.addProperty("url", "http://127.0.0.1:" + SchoolServer.PORT + "/exam?exam=" + exam.get("id").getAsString());
            }
            list.add(row);
        }
        JsonArray pageOfExams = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(page * 10, list.size()); i++) {
            pageOfExams.add(list.get(i));
        }
        JsonObject extra = new JsonObject();
        extra.add("unseen", unseen);
        call.top.add("extra", extra);
        return pageOfExams;
    }

    /**
     * A device entering ("1") or leaving ("2") an open exam. While one device is in the exam,
     * another device of the same student is refused.
     */
    static JsonElement examDevice(SchoolServer.Call call) throws SchoolServer.Failure {
        String student = student(call);
        for (JsonElement e : call.server.seed("student").getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (exam.get("id").getAsString().equals(call.param("course_exam")) && exam.getAsJsonArray("students").contains(new JsonPrimitive(student))) {
                if (!exam.has("devices")) {
                    exam.add("devices", new JsonObject());
                }
                JsonObject devices = exam.getAsJsonObject("devices");
                JsonObject current = devices.has(student) ? devices.getAsJsonObject(student) : null;
                if (current != null && current.get("activity").getAsString().equals("1")
                        && !current.get("device").getAsString().equals(call.param("device_id"))) {
                    throw new SchoolServer.Failure("409", "The exam is open on another device");
                }
                JsonObject device = new JsonObject();
                device.addProperty("device", call.param("device_id"));
                device.addProperty("activity", call.param("activity_type"));
                devices.add(student, device);
                return device;
            }
        }
        throw new SchoolServer.Failure("404", "No such exam");
    }

    /** The seed list's entries for the student's section. */
    static List<JsonObject> ofSection(SchoolServer server, String list, String student) {
        String section = "";
        for (JsonElement s : server.seed("users").getAsJsonArray("students")) {
            if (student.equals(s.getAsJsonObject().get("id").getAsString())) {
                section = s.getAsJsonObject().get("section_id").getAsString();
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : server.seed("student").getAsJsonArray(list)) {
            if (section.equals(item.getAsJsonObject().get("section").getAsString())) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    /** Tabs of entries grouped by one field, in first-seen order: {tab: {position, title, date, selected}, key: [rows]}; the last tab, or today's, selected. */
    static JsonArray tabs(List<JsonObject> entries, String by, String key, String today, java.util.function.Function<JsonObject, JsonObject> row) {
        java.util.LinkedHashMap<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        entries.forEach(entry -> groups.computeIfAbsent(entry.get(by).getAsString(), g -> new JsonArray()).add(row.apply(entry)));
        String selected = groups.containsKey(today) ? today : groups.keySet().stream().reduce((a, b) -> b).orElse("");
        JsonArray tabs = new JsonArray();
        groups.forEach((title, rows) -> {
            JsonObject tab = title(title);
            tab.addProperty("position", String.valueOf(tabs.size()));
            tab.addProperty("date", title);
            tab.addProperty("selected", title.equals(selected));
            JsonObject group = new JsonObject();
            group.add("tab", tab);
            group.add(key, rows);
            tabs.add(group);
        });
        return tabs;
    }

    /** The week's lessons of the student's section, a tab per day, today's selected. */
    static JsonElement schedule(SchoolServer.Call call) throws SchoolServer.Failure {
        String today = java.time.LocalDate.now().getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        return tabs(ofSection(call.server, "schedule", student(call)), "day", "schedules", today, lesson -> {
            JsonObject row = new JsonObject();
            row.add("start_time", lesson.get("start_time"));
            row.add("end_time", lesson.get("end_time"));
            row.add("course", title(lesson.get("course").getAsString()));
            row.add("instructor", title(lesson.get("instructor").getAsString()));
            return row;
        });
    }

    /** The section's exams, a tab per period. */
    static JsonElement examSchedule(SchoolServer.Call call) throws SchoolServer.Failure {
        return tabs(ofSection(call.server, "exam_schedule", student(call)), "period", "exams", "", exam -> {
            JsonObject row = title(exam.get("title").getAsString());
            row.add("due_date", exam.get("due_date"));
            row.add("course", title(exam.get("course").getAsString()));
            return row;
        });
    }

    /** The section's notebook notes: with "date", that day's; without, a tab per day. */
    static JsonElement notebook(SchoolServer.Call call) throws SchoolServer.Failure {
        java.util.function.Function<JsonObject, JsonObject> row = note -> {
            JsonObject item = title(note.get("title").getAsString());
            item.add("note", note.get("note"));
            item.add("course", title(note.get("course").getAsString()));
            item.add("files", note.get("files"));
            return item;
        };
        List<JsonObject> notes = ofSection(call.server, "notebook", student(call));
        if (!call.param("date").isEmpty()) {
            JsonArray day = new JsonArray();
            notes.stream().filter(note -> note.get("date").getAsString().equals(call.param("date"))).forEach(note -> day.add(row.apply(note)));
            return day;
        }
        return tabs(notes, "date", "notebook_items", "", row);
    }
}
