/*
 * Stand-in for Firebase's realtime database, not served here (see FirebaseDatabase): a path whose
 * value is written with a PUT and watched by reading it again every 300 ms on a worker thread;
 * listeners hear each change on the main thread, as with the real library.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseReference {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    private static final Map<ValueEventListener, Thread> WATCHERS = new ConcurrentHashMap<>();

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Writes a bean (its getters), a map, a string or a number; the write happens in order, off the caller's thread. */
    public void setValue(Object value) {
        // Reads only getX() methods, so is-getters, public fields and the real library's
        // annotations go unused; also, the real setValue returns a Task, this returns nothing.
        String body = JSONObject.wrap(value instanceof Map || value == null || value instanceof String
                || value instanceof Number || value instanceof Boolean ? value : bean(value)).toString();
        WRITER.execute(() -> {
            try {
                request("PUT", body);
            } catch (IOException e) {
                android.util.Log.w("DatabaseReference", "write of " + path + " failed", e);
            }
        });
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread watcher = new Thread(() -> {
            String last = null;
            while (WATCHERS.get(listener) == Thread.currentThread()) {
                try {
                    String now = request("GET", null);
                    if (!Objects.equals(now, last)) {
                        last = now;
                        DataSnapshot snapshot = new DataSnapshot(new JSONTokener(now).nextValue());
                        main.post(() -> {
                            if (WATCHERS.containsKey(listener)) {
                                listener.onDataChange(snapshot);
                            }
                        });
                    }
                    Thread.sleep(300);
                } catch (InterruptedException stop) {
                    return;
                } catch (Exception e) {
                    // Any failed poll, not only a refused read, ends the watch with onCancelled,
                    // whereas the real client rides out lost connections and only cancels on
                    // denied access.
                    main.post(() -> listener.onCancelled(new DatabaseError()));
                    return;
                }
            }
        }, "database-watch " + path);
        watcher.setDaemon(true);
        WATCHERS.put(listener, watcher);
        watcher.start();
        return listener;
    }

    /** Stops the watch that addValueEventListener started for this listener. */
    public void removeEventListener(ValueEventListener listener) {
        WATCHERS.remove(listener);
    }

    private static JSONObject bean(Object value) {
        JSONObject json = new JSONObject();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                    && method.getDeclaringClass() != Object.class) {
                try {
                    json.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), method.invoke(value));
                } catch (ReflectiveOperationException | org.json.JSONException e) {
                    throw new IllegalArgumentException(name, e);
                }
            }
        }
        return json;
    }

    private String request(String method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(database.url + path + ".json").openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            in.transferTo(text);
            return text.toString(StandardCharsets.UTF_8.name());
        }
    }
}
