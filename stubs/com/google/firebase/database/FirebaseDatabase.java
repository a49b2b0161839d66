/*
 * Stand-in for the Firebase Realtime Database client (its server can't be had here): one
 * in-memory JSON tree per process, written and read with Gson by field name. Listeners are
 * called on the main Looper, never inside the call that registers them or writes.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    private JsonElement root;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPush;

    /**
     * Needs no FirebaseApp, whereas the library's getInstance throws when the default app is not
     * initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static JsonElement find(JsonElement node, List<String> path) {
        for (String key : path) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        return node;
    }

    JsonElement get(List<String> path) {
        return find(root, path);
    }

    /** Replaces the value at path (null removes it); emptied objects go with it, as on the server. */
    void write(List<String> path, JsonElement value) {
        root = with(root, path, 0, value);
        for (Registration registration : new ArrayList<>(registrations)) {
            List<String> listened = registration.query.path;
            int common = Math.min(listened.size(), path.size());
            if (listened.subList(0, common).equals(path.subList(0, common))) {
                post(registration);
            }
        }
    }

    private static JsonElement with(JsonElement node, List<String> path, int i, JsonElement value) {
        if (i == path.size()) {
            return value == null || value.isJsonNull() || value.isJsonObject() && value.getAsJsonObject().size() == 0 ? null : value;
        }
        // Copies the objects on the path, so snapshots already handed out keep their data
        JsonObject object = new JsonObject();
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) node).entrySet()) {
                object.add(entry.getKey(), entry.getValue());
            }
        }
        JsonElement child = with(object.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            object.remove(path.get(i));
        } else {
            object.add(path.get(i), child);
        }
        return object.size() == 0 ? null : object;
    }

    /** Keys of the form "-" + base 36 time, so that they sort in push order. */
    synchronized String pushKey() {
        // Shorter than the library's 20-character push keys, which also carry random characters;
        // both sort in push order.
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        return "-" + Long.toString(lastPush, 36);
    }

    void listen(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        Registration registration = new Registration(query, valueListener, childListener, once);
        registrations.add(registration);
        post(registration);
    }

    void unlisten(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
        registrations.removeIf(r -> r.valueListener == valueListener && r.childListener == childListener
                && r.query.sameAs(query));
    }

    private void post(Registration registration) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(registration));
    }

    private void deliver(Registration r) {
        if (!registrations.contains(r)) {
            return;
        }
        if (r.valueListener != null) {
            DataSnapshot snapshot = r.query.snapshot();
            if (r.delivered && Objects.equals(snapshot.value, r.lastValue)) {
                return;
            }
            r.delivered = true;
            r.lastValue = snapshot.value;
            if (r.once) {
                registrations.remove(r);
            }
            r.valueListener.onDataChange(snapshot);
            return;
        }
        // Child events that take the listener's last view to the query's children now, each with
        // the key of the child before it
        List<Map.Entry<String, JsonElement>> now = r.query.children();
        Map<String, JsonElement> before = r.lastChildren;
        r.lastChildren = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : now) {
            r.lastChildren.put(entry.getKey(), entry.getValue());
        }
        List<String> order = new ArrayList<>(before.keySet());
        for (Map.Entry<String, JsonElement> entry : before.entrySet()) {
            if (!r.lastChildren.containsKey(entry.getKey())) {
                order.remove(entry.getKey());
                r.childListener.onChildRemoved(DataSnapshot.of(r.query.ref().child(entry.getKey()), entry.getValue()));
            }
        }
        for (int i = 0; i < now.size(); i++) {
            String key = now.get(i).getKey();
            String previous = i == 0 ? null : now.get(i - 1).getKey();
            DataSnapshot snapshot = DataSnapshot.of(r.query.ref().child(key), now.get(i).getValue());
            int at = order.indexOf(key);
            if (at < 0) {
                order.add(i, key);
                r.childListener.onChildAdded(snapshot, previous);
                continue;
            }
            // Events go child by child here, a change before a move; the library sends all
            // removals, then additions, then moves, then changes.
            if (!now.get(i).getValue().equals(before.get(key))) {
                r.childListener.onChildChanged(snapshot, previous);
            }
            if (at != i) {
                order.add(i, order.remove(at));
                r.childListener.onChildMoved(snapshot, previous);
            }
        }
    }

    private static class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        boolean delivered;
        JsonElement lastValue;
        Map<String, JsonElement> lastChildren = new LinkedHashMap<>();

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }
    }
}
