/*
 * The school server stand-in's chat (see SchoolServer); data in seed/chat.json. Conversations are
 * "course:<course>", "institution:<institution>" and "general"; messages are kept newest last and
 * served newest first, PAGE at a time. Live events go over socket.io on SOCKET_PORT (socket_url):
 * a client joins its conversation's room with join_*_conversation {access_token, course}, and each
 * message another user sends or removes there reaches it as receive_*_message {message} or
 * delete_*_message {message_id}. Files are served at /chat-files/NAME; chat uploads arrive through
 * the upload endpoint (ClassroomFunctions.UPLOADS).
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ChatFunctions {

    public static final int SOCKET_PORT = 8766;
    /**
     * With 25 messages, the first page holds the newest 10, and each later page starts before the
     * oldest id the client already has.
     */
    static final int PAGE = 10;
    /**
     * This picture is served by this server's own /chat-files/ route, so it loads only if the
     * seed's files hold "photo.png".
     */
    static final String PICTURE = "http://127.0.0.1:" + SchoolServer.PORT + "/chat-files/photo.png";

    /**
     * The keys are weak, so a server that is no longer referenced does not keep its Live, or that
     * Live's client map, reachable through this map.
     */
    private static final Map<SchoolServer, Live> LIVE = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private ChatFunctions() {
    }

    /** Whether a client with this token has joined a conversation's room on the server's socket. */
    public static boolean joined(SchoolServer server, String token) {
        Live live = LIVE.get(server);
        // The token map is a plain HashMap that join's listener fills on socket.io threads under
        // this same monitor, so the test thread reads it under the monitor too.
        synchronized (server) {
            return live != null && live.tokens.containsValue(token);
        }
    }

    public static void register(SchoolServer server) {
        server.http().createContext("/chat-files/", exchange -> {
            // The rest of the path is used as the file key verbatim, with no decoding, so the name
            // must match the seed's key exactly.
            String name = exchange.getRequestURI().getPath().substring("/chat-files/".length());
            JsonObject files = server.seed("chat").getAsJsonObject("files");
            if (!files.has(name)) {
                SchoolServer.send(exchange, 404, "{}");
                return;
            }
            // The seed stores each file as a base64 string, and it is decoded again for each
            // request.
            byte[] bytes = Base64.getDecoder().decode(files.get(name).getAsString());
            exchange.sendResponseHeaders(200, bytes.length);
            try (var out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The Live constructor starts the socket.io server at once, so the socket is listening as
        // soon as register returns.
        Live live = new Live(server);
        LIVE.put(server, live);
        server.onStop(live.socket::stop);
        server.register("get_user_conversations_page_data", ChatFunctions::conversations);
        server.register("edit_course_settings", ChatFunctions::editSettings);
        // The three readers share messages() and differ only in how they find the conversation:
        // course checks membership, institution follows the user's own institution_id, and general
        // checks nothing.
        server.register("get_course_conversation_messages", call -> messages(call, course(call)));
        server.register("get_conversation_messages", call -> messages(call, institution(call)));
        server.register("get_general_conversation_messages", call -> messages(call, conversation(call, "general")));
        server.register("send_course_conversation_message", call -> live.send(call, course(call)));
        server.register("send_conversation_message", call -> live.send(call, institution(call)));
        server.register("edit_conversation_message_all", live::edit);
        // Files reach the same send as text messages, through ClassroomFunctions' upload endpoint,
        // which is expected to add the "uploaded" object that send checks for.
        ClassroomFunctions.UPLOADS.put("send_course_conversation_message", call -> live.send(call, course(call)));
        ClassroomFunctions.UPLOADS.put("send_conversation_message", call -> live.send(call, institution(call)));
    }

    /**
     * This returns the seed object itself, not a copy, so whatever a caller adds to it (settings,
     * seen times) is stored.
     */
    static JsonObject conversation(SchoolServer.Call call, String id) throws SchoolServer.Failure {
        for (JsonElement element : call.server.seed("chat").getAsJsonArray("conversations")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new SchoolServer.Failure("404", "No such conversation");
    }

    static JsonObject course(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject conversation = conversation(call, "course:" + call.param("course"));
        // JsonArray.contains compares JSON elements, so a member id must have the same JSON type
        // as the user's id: the string "5" does not match the number 5.
        if (!conversation.getAsJsonArray("members").contains(call.user().get("id"))) {
            throw new SchoolServer.Failure("403", "Not a member of this conversation");
        }
        return conversation;
    }

    static JsonObject institution(SchoolServer.Call call) throws SchoolServer.Failure {
        // There is no membership check here: the user's own institution_id picks the conversation.
        return conversation(call, "institution:" + call.user().get("institution_id").getAsString());
    }

    static boolean instructor(JsonObject user) {
        return "T".equals(user.get("type").getAsString());
    }

    /** The user's course conversations with their settings, unseen count and last message; asked with a tab and no filter, the messages tab's tabs. */
    static JsonElement conversations(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        // When an instructor asks with a tab, the whole answer comes from InstructorHomeFunctions,
        // and none of the code below runs.
        if (instructor(user) && call.param.has("tab_id")) {
            return InstructorHomeFunctions.conversations(call);
        }
        if (call.param.has("tab_id") && !call.param.has("filter")) {
            JsonObject tabs = new JsonObject();
            tabs.add("tabs", call.server.seed("chat").get("tabs"));
            return tabs;
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : call.server.seed("chat").getAsJsonArray("conversations")) {
            JsonObject conversation = element.getAsJsonObject();
            // A conversation without a members array is skipped, so only conversations that list
            // members appear here.
            if (!conversation.has("members") || !conversation.getAsJsonArray("members").contains(user.get("id"))) {
                continue;
            }
            // The copy lets members and id be removed from the reply without touching the stored
            // conversation.
            JsonObject item = conversation.deepCopy();
            item.remove("members");
            item.remove("id");
            JsonObject last = null;
            int unseen = 0;
            // A user who has never opened the conversation has 0 as their seen time, so every
            // message from someone else counts as unseen.
            long seen = conversation.has("seen") && conversation.getAsJsonObject("seen").has(user.get("id").getAsString())
                    ? conversation.getAsJsonObject("seen").get(user.get("id").getAsString()).getAsLong() : 0;
            for (JsonObject message : in(call.server, conversation)) {
                last = message;
                // If seen is 100 and messages come at 90 from another user, at 110 from the user
                // and at 120 from another user, unseen is 1. A message in the same second as seen
                // counts as seen.
                if (message.get("time").getAsLong() > seen && !message.get("sender").equals(user.get("id"))) {
                    unseen++;
                }
            }
            item.addProperty("unseen_count", String.valueOf(unseen));
            JsonObject lastMessage = new JsonObject();
            // A conversation with no messages reports type "1" and empty texts. A deleted last
            // message reports "0", but its body is still sent as text.
            lastMessage.addProperty("type", last == null ? "1" : deleted(last) ? "0" : last.get("type").getAsString());
            lastMessage.addProperty("sender_text", last == null ? "" : sender(call.server, last).get("title").getAsString() + ":");
            lastMessage.addProperty("text", last == null ? "" : last.get("body").getAsString());
            item.add("last_message", lastMessage);
            item.addProperty("last_updated", last == null ? "" : format("hh:mm a", last));
            data.add(item);
        }
        JsonObject message = new JsonObject();
        message.add("data", data);
        return message;
    }

    /** An instructor turns students' text and voice messages on or off in a course conversation. */
    static JsonElement editSettings(SchoolServer.Call call) throws SchoolServer.Failure {
        // course() runs first, so an unknown course gives 404 and a non-member gets the membership
        // 403 before the instructor check.
        JsonObject conversation = course(call);
        if (!instructor(call.user())) {
            throw new SchoolServer.Failure("403", "Only the instructor can change the settings");
        }
        conversation.addProperty("student_send_allowed", call.param.get("student_send_allowed").getAsBoolean());
        if (call.param.has("student_send_voice")) {
            // the sections lists send only the text permission
            conversation.addProperty("student_send_voice", call.param.get("student_send_voice").getAsBoolean());
        }
        return new JsonObject();
    }

    /** A page of the conversation, newest first (filter.before: older than that message id). */
    static JsonElement messages(SchoolServer.Call call, JsonObject conversation) throws SchoolServer.Failure {
        JsonObject user = call.user();
        JsonObject filter = call.param.has("filter") ? call.param.getAsJsonObject("filter") : new JsonObject();
        // A missing before, or a before of "0", means no limit, so the newest page comes back.
        // Otherwise ids are compared as numbers.
        long before = filter.has("before") && !"0".equals(filter.get("before").getAsString())
                ? Long.parseLong(filter.get("before").getAsString()) : Long.MAX_VALUE;
        JsonArray page = new JsonArray();
        java.util.List<JsonObject> all = in(call.server, conversation);
        // The loop walks from the newest message backward and skips ids at or above before. With
        // ids 1 to 25 and before=16, the page is 15 down to 6.
        for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            if (Long.parseLong(all.get(i).get("id").getAsString()) < before) {
                page.add(shown(call.server, all.get(i), user));
            }
        }
        if (!conversation.has("seen")) {
            conversation.add("seen", new JsonObject());
        }
        // Reading any page stamps the viewer's seen time in seconds, the unit of message times,
        // which brings the unseen count in conversations() to zero.
        conversation.getAsJsonObject("seen").addProperty(user.get("id").getAsString(), System.currentTimeMillis() / 1000);
        JsonObject reply = call.server.wholeReply(new JsonObject());
        reply.add("message", page);
        if (conversation.has("course_id")) {
            JsonObject extra = new JsonObject();
            for (String flag : new String[]{"student_send_allowed", "student_send_voice", "instructor_send_voice",
                    "instructor_can_change_voice_settings"}) {
                // A flag missing from the seed goes out as JSON null, since JsonObject.add stores
                // JsonNull for a null value.
                extra.add(flag, conversation.get(flag));
            }
            reply.add("extra", extra);
        } else if (conversation.has("enabled")) {
            JsonObject extra = new JsonObject();
            extra.add("institution_conversation_enabled", conversation.get("enabled"));
            reply.add("extra", extra);
        }
        return reply;
    }

    static java.util.List<JsonObject> in(SchoolServer server, JsonObject conversation) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        // The whole message list is scanned on each call, and stored order is kept, so callers can
        // rely on oldest first.
        for (JsonElement element : server.seed("chat").getAsJsonArray("messages")) {
            if (element.getAsJsonObject().get("conversation").equals(conversation.get("id"))) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static boolean deleted(JsonObject message) {
        return message.has("is_deleted") && message.get("is_deleted").getAsBoolean();
    }

    static JsonObject sender(SchoolServer server, JsonObject message) {
        JsonObject user = server.userById(message.get("sender").getAsString());
        JsonObject sender = new JsonObject();
        // A sender id with no user gives an empty title and the default picture, so nothing fails
        // here.
        sender.addProperty("title", user == null ? "" : user.get("title").getAsString());
        // a user without a picture of their own gets the school's default one
        sender.addProperty("picture", user == null || user.get("img").getAsString().isEmpty() ? PICTURE : user.get("img").getAsString());
        return sender;
    }

    static String format(String pattern, JsonObject message) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // The zone and locale are fixed, so the text does not depend on the machine: a time of
        // 3600 seconds formats as "01:00 AM" with "hh:mm a".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(message.get("time").getAsLong() * 1000));
    }

    /** A message as one user sees it: position "1" for the user's own, "2" for others'. */
    static JsonObject shown(SchoolServer server, JsonObject message, JsonObject viewer) {
        JsonObject shown = new JsonObject();
        shown.add("id", message.get("id"));
        shown.add("sender", sender(server, message));
        shown.add("body", message.get("body"));
        // JSON equality of the ids decides the position. An empty viewer, as send passes, has no
        // id, so every message gets "2".
        shown.addProperty("position", message.get("sender").equals(viewer.get("id")) ? "1" : "2");
        shown.add("type", message.get("type"));
        shown.addProperty("date", format("yyyy-MM-dd HH:mm", message));
        shown.addProperty("short_date", format("hh:mm a", message));
        shown.addProperty("long_date", format("dd MMM yyyy", message));
        shown.addProperty("is_deleted", deleted(message));
        shown.addProperty("highlight", "T".equals(server.userById(message.get("sender").getAsString()).get("type").getAsString()));
        // Only type "7" gets a thumbnail, and it is always the default picture.
        if ("7".equals(message.get("type").getAsString())) {
            shown.addProperty("thumbnail", PICTURE);
        }
        return shown;
    }

    /** The socket.io side: rooms per conversation, the token each client joined with. */
    static final class Live {
        final SchoolServer server;
        final SocketIOServer socket;
        /**
         * This maps each client to the token it last joined with, and it is written under the
         * server's monitor.
         */
        final Map<SocketIOClient, String> tokens = new HashMap<>();

        Live(SchoolServer server) {
            this.server = server;
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(SOCKET_PORT);
            // the next test's server binds the port while the last one's connections wait out TIME_WAIT
            config.getSocketConfig().setReuseAddress(true);
            socket = new SocketIOServer(config);
            // The room name is "course:" joined with the course value as sent, so a numeric 5
            // gives "course:5". There is no membership check at join.
            join("join_course_conversation", data -> "course:" + data.get("course"));
            join("join_institution_conversation", data -> {
                JsonObject user = server.userByToken(token(data));
                // An unknown token gives a null room, and join then ignores the request.
                return user == null ? null : "institution:" + user.get("institution_id").getAsString();
            });
            join("join_general_conversation", data -> "general");
            socket.start();
        }

        static String token(Map<?, ?> data) {
            // String.valueOf turns a missing token into "null". A value of "Bearer abc " becomes
            // "abc".
            String token = String.valueOf(data.get("access_token"));
            return token.startsWith("Bearer ") ? token.substring(7).trim() : token;
        }

        void join(String event, java.util.function.Function<Map<?, ?>, String> room) {
            socket.addEventListener(event, Map.class, (client, data, ack) -> {
                String name;
                synchronized (server) {
                    // The token is checked before the room function runs, and either failing makes
                    // the join a silent no-op with no acknowledgement.
                    if (server.userByToken(token(data)) == null || (name = room.apply(data)) == null) {
                        return;
                    }
                    // Rooms are named by conversation id, the name emit looks up with
                    // getRoomOperations.
                    client.joinRoom(name);
                    tokens.put(client, token(data));
                }
            });
        }

        /** Sends event to everyone in the conversation's room but the user with this token. */
        void emit(JsonObject conversation, String token, String event, Object data) {
            String id = conversation.get("id").getAsString();
            for (SocketIOClient client : socket.getRoomOperations(id).getClients()) {
                // Every client that joined with the caller's token is skipped, including the
                // caller's other connections. A client with no recorded token gets the event.
                if (!token.equals(tokens.get(client))) {
                    client.sendEvent(event, data);
                }
            }
        }

        static String kind(JsonObject conversation) {
            String id = conversation.get("id").getAsString();
            // The kind names the events, for example receive_course_message or
            // delete_general_message.
            return id.startsWith("course:") ? "course" : id.startsWith("institution:") ? "institution" : "general";
        }

        /** A text, or an uploaded file (param "uploaded"), from the caller into the conversation. */
        JsonElement send(SchoolServer.Call call, JsonObject conversation) throws SchoolServer.Failure {
            JsonObject user = call.user();
            // Only the presence of is_voice_recording counts, not its value.
            boolean voice = call.param.has("is_voice_recording");
            // Only students in course conversations are checked. For example, with
            // student_send_allowed true and student_send_voice false, a voice upload gets 403 and
            // a text goes through.
            if (conversation.has("course_id") && !instructor(user)
                    && (!conversation.get("student_send_allowed").getAsBoolean()
                    || voice && !conversation.get("student_send_voice").getAsBoolean())) {
                throw new SchoolServer.Failure("403", "Sending is turned off in this conversation");
            }
            JsonObject seed = call.server.seed("chat");
            JsonObject message = new JsonObject();
            // The id is taken from the seed counter as a string, and the counter then goes up by
            // one, so ids stay numeric for the page filter in messages().
            message.addProperty("id", seed.get("next_message_id").getAsString());
            seed.addProperty("next_message_id", seed.get("next_message_id").getAsInt() + 1);
            message.add("conversation", conversation.get("id"));
            message.add("sender", user.get("id"));
            if (call.param.has("uploaded")) {
                String path = call.param.getAsJsonObject("uploaded").get("path").getAsString();
                message.addProperty("body", path);
                // The voice flag overrides the file extension: "a.m4a" gives "5" when sent as a
                // voice recording and "6" otherwise.
                message.addProperty("type", voice ? "5" : type(path));
            } else {
                message.addProperty("body", call.param("body"));
                message.addProperty("type", "1");
            }
            message.addProperty("time", System.currentTimeMillis() / 1000);
            seed.getAsJsonArray("messages").add(message);
            Map<String, Object> event = new HashMap<>();
            JsonObject shown = shown(call.server, message, new JsonObject());
            // Every receiver is someone other than the sender, so the position is always "2".
            shown.addProperty("position", "2");
            // The message goes out as a JSON string inside the event map, not as a nested object.
            event.put("message", shown.toString());
            emit(conversation, call.token, "receive_" + kind(conversation) + "_message", event);
            JsonObject reply = new JsonObject();
            reply.add("id", message.get("id"));
            return reply;
        }

        static String type(String path) {
            String name = path.toLowerCase(Locale.ROOT);
            // The match ignores case: "IMG.JPEG" gives "2", "clip.mp4" gives "7", and any unlisted
            // extension gives "3".
            if (name.matches(".*\\.(png|jpe?g|gif|webp)$")) {
                return "2";
            }
            if (name.matches(".*\\.(mp3|m4a|aac|ogg|wav|3gp)$")) {
                return "6";
            }
            return name.matches(".*\\.(mp4|mkv|webm)$") ? "7" : "3";
        }

        /** Status "3" removes the caller's own message (an instructor may remove any). */
        JsonElement edit(SchoolServer.Call call) throws SchoolServer.Failure {
            JsonObject user = call.user();
            for (JsonElement element : call.server.seed("chat").getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (!message.get("id").getAsString().equals(call.param("id"))) {
                    continue;
                }
                // The permission check runs before the status is read, so a forbidden caller gets
                // 403 even for a status other than "3".
                if (!message.get("sender").equals(user.get("id")) && !instructor(user)) {
                    throw new SchoolServer.Failure("403", "You can only remove your own messages");
                }
                // Any other status returns an empty success and changes nothing.
                if ("3".equals(call.param("status"))) {
                    message.addProperty("is_deleted", true);
                    // The conversation is found from the message's stored id, with no membership
                    // check, only so the event reaches its room.
                    JsonObject conversation = conversation(call, message.get("conversation").getAsString());
                    Map<String, Object> event = new HashMap<>();
                    event.put("message_id", message.get("id").getAsString());
                    emit(conversation, call.token, "delete_" + kind(conversation) + "_message", event);
                }
                return new JsonObject();
            }
            throw new SchoolServer.Failure("404", "No such message");
        }
    }
}
