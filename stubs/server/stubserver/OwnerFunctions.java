/* The school server stand-in's owner functions: school statistics, accounting and transactions (see SchoolServer). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class OwnerFunctions {

    private OwnerFunctions() {
    }

    public static void register(SchoolServer server) {
        server.register("function_owner_get_get_statistics", OwnerFunctions::statistics);
        server.register("function_owner_get_accounting_statistics", OwnerFunctions::accounting);
        server.register("function_owner_get_transactions", OwnerFunctions::transactions);
        server.register("function_getown_data", OwnerFunctions::ownData);
    }

    /** An owner's own data also lists the owner's institutions and the stored date ranges; other accounts' as before. */
    static JsonElement ownData(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject message = ParentsFunctions.ownData(call).getAsJsonObject();
        JsonObject user = call.user();
        if (user.has("institutions")) {
            JsonArray institutions = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("institutions")) {
                institutions.add(StartFunctions.institution(call.server, id.getAsString()));
            }
            message.add("institutions", institutions);
            message.add("dates_list", user.get("dates_list"));
        }
        return message;
    }

    /** The owner's institution named by "institution"; another owner's or an unknown one is refused. */
    static String institution(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        String id = call.param("institution");
        if (!"O".equals(user.get("type").getAsString()) || !user.getAsJsonArray("institutions").contains(new com.google.gson.JsonPrimitive(id))) {
            throw new SchoolServer.Failure("403", "Not an institution of this owner");
        }
        return id;
    }

    static JsonArray of(SchoolServer server, String list, String institution) {
        JsonArray items = new JsonArray();
        for (JsonElement item : server.seed("owner").getAsJsonArray(list)) {
            if (institution.equals(item.getAsJsonObject().get("institution").getAsString())) {
                items.add(item);
            }
        }
        return items;
    }

    static JsonObject stat(String title, JsonElement value, String type, String icon) {
        JsonObject stat = new JsonObject();
        stat.addProperty("title", title);
        stat.add("value", value);
        stat.addProperty("type", type);
        stat.addProperty("icon", icon);
        return stat;
    }

    /** Students counted from the seeded students; classes (type 2) and employees (type 3) as lists. */
    static JsonElement statistics(SchoolServer.Call call) throws SchoolServer.Failure {
        String id = institution(call);
        JsonObject icons = call.server.seed("owner").getAsJsonObject("icons");
        int students = 0;
        for (JsonElement student : call.server.seed("users").getAsJsonArray("students")) {
            if (id.equals(student.getAsJsonObject().get("institution_id").getAsString())) {
                students++;
            }
        }
        JsonArray stats = new JsonArray();
        stats.add(stat("Students", new com.google.gson.JsonPrimitive(String.valueOf(students)), "1", icons.get("students").getAsString()));
        stats.add(stat("Classes", of(call.server, "classes", id), "2", icons.get("classes").getAsString()));
        stats.add(stat("Employees", of(call.server, "employees", id), "3", icons.get("employees").getAsString()));
        return stats;
    }

    /** The institution's transactions paid within [from_date, to_date] (dates as yyyy-MM-dd). */
    static JsonArray inRange(SchoolServer.Call call, String institution) {
        JsonArray items = new JsonArray();
        for (JsonElement item : of(call.server, "transactions", institution)) {
            String paid = item.getAsJsonObject().get("paid_on").getAsString();
            if (paid.compareTo(call.param("from_date")) >= 0 && paid.compareTo(call.param("to_date")) <= 0) {
                items.add(item);
            }
        }
        return items;
    }

    static JsonObject figure(String title, long value) {
        JsonObject figure = new JsonObject();
        figure.addProperty("title", title);
        figure.addProperty("value", String.valueOf(value));
        return figure;
    }

    /** Income (type 1), outcome (type 2) and their balance, summed over the range's transactions. */
    static JsonElement accounting(SchoolServer.Call call) throws SchoolServer.Failure {
        long income = 0;
        long outcome = 0;
        for (JsonElement item : inRange(call, institution(call))) {
            long amount = item.getAsJsonObject().get("amount").getAsLong();
            if ("1".equals(item.getAsJsonObject().get("type").getAsString())) {
                income += amount;
            } else {
                outcome += amount;
            }
        }
        JsonArray figures = new JsonArray();
        figures.add(figure("Income", income));
        figures.add(figure("Outcome", outcome));
        figures.add(figure("Balance", income - outcome));
        return figures;
    }

    /**
     * One page (10 rows) of the income ("+", type 1) or outcome ("-", type 2) transactions paid in the
     * filter's range; the institution comes in the filter, or beside it when opened from a notification.
     */
    static JsonElement transactions(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject filter = call.param.getAsJsonObject("filter");
        JsonObject param = filter.deepCopy();
        if (call.param.has("institution")) {
            param.add("institution", call.param.get("institution"));
        }
        SchoolServer.Call range = new SchoolServer.Call(call.server, param, call.token, call.query);
        String type = "+".equals(range.param("sign")) ? "1" : "2";
        int page = Math.max(1, filter.has("page") ? filter.get("page").getAsInt() : 1);
        JsonArray rows = new JsonArray();
        int index = 0;
        for (JsonElement element : inRange(range, institution(range))) {
            JsonObject item = element.getAsJsonObject();
            if (!type.equals(item.get("type").getAsString()) || index++ < (page - 1) * 10 || rows.size() == 10) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[] {"id", "title", "note", "amount", "due_date", "paid_on"}) {
                row.addProperty(key, item.get(key).getAsString());
            }
            row.addProperty("files", "[]");
            JsonObject target = new JsonObject();
            target.addProperty("text", item.get("target").getAsString());
            row.add("target", target);
            JsonObject kind = new JsonObject();
            kind.addProperty("title", "1".equals(type) ? "Income" : "Outcome");
            row.add("type", kind);
            row.addProperty("title_text", "Title");
            row.addProperty("target_text", "1".equals(type) ? "From" : "To");
            row.addProperty("note_text", "Note");
            row.addProperty("type_text", "Type");
            rows.add(row);
        }
        return rows;
    }
}
