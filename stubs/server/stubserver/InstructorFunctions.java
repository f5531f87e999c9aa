/* The school server stand-in's instructor functions: attendance, notebook, notifications, schedule (see SchoolServer). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class InstructorFunctions {

    private InstructorFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("get_students_course_attendance", InstructorFunctions::attendance);
        server.register("set_students_courses_attendances", InstructorFunctions::setAttendance);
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

    /** Each student of the section with the type recorded on that date ("0" when none is). */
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
            row.addProperty("type", record == null ? "0" : record.get("type").getAsString());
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
