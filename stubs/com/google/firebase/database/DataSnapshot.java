/*
 * Stand-in for the Firebase Realtime Database DataSnapshot (see FirebaseDatabase): an unchanging
 * copy of the data at a location, children in the order of the query that read them.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final DatabaseReference ref;
    /** null when nothing is stored there. */
    final JsonElement value;

    DataSnapshot(DatabaseReference ref, JsonElement value) {
        this.ref = ref;
        this.value = value;
    }

    /** The snapshot of a location read on its own, so its children are ordered by key. */
    static DataSnapshot of(DatabaseReference ref, JsonElement value) {
        if (value instanceof JsonObject) {
            JsonObject byKey = new JsonObject();
            // Plain string key order; Firebase sorts integer keys first numerically, so "9"
            // precedes "10" there, not here.
            new TreeMap<>(((JsonObject) value).asMap()).forEach(byKey::add);
            value = byKey;
        }
        return new DataSnapshot(ref, value);
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        DatabaseReference child = ref.child(path);
        return of(child, FirebaseDatabase.find(value, child.path.subList(ref.path.size(), child.path.size())));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> child : ((JsonObject) value).entrySet()) {
                children.add(of(ref.child(child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof JsonObject ? ((JsonObject) value).size() : 0;
    }

    /** The stored value as plain Java objects (maps, strings, booleans, numbers); null when absent. */
    public Object getValue() {
        // Through Gson, numbers come back as Double, where Firebase gives Long for whole numbers.
        return getValue(Object.class);
    }

    /** Maps the stored fields onto the class by name; null when nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : ref.database.gson.fromJson(value, valueType);
    }
}
