/* The school server stand-in's chat functions and the chat's files at /chat-files/NAME (see SchoolServer). */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Base64;

public final class ChatFunctions {

    private ChatFunctions() {
    }

    public static void register(SchoolServer server) {
        server.http().createContext("/chat-files/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/chat-files/".length());
            JsonObject files = server.seed("chat").getAsJsonObject("files");
            if (!files.has(name)) {
                SchoolServer.send(exchange, 404, "{}");
                return;
            }
            byte[] bytes = Base64.getDecoder().decode(files.get(name).getAsString());
            exchange.sendResponseHeaders(200, bytes.length);
            try (var out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
