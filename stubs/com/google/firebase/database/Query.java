/*
 * Stand-in for the Firebase Realtime Database Query (see FirebaseDatabase): orders children by
 * key, by a child's value or by their own value, ties by key, and keeps those equal to equalTo.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    /** null orders by key, "$value" by the child's own value, else by the child at this path. */
    private final String orderBy;
    private final JsonElement equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, JsonElement equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    /**
     * A second orderBy call replaces the first here; the library throws on combined orderBy calls.
     */
    public Query orderByChild(String path) {
        return new Query(database, this.path, path, equalTo);
    }

    public Query orderByValue() {
        return new Query(database, path, "$value", equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, new JsonPrimitive(value));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, null, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, null, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener, null);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(this, null, listener);
    }

    boolean sameAs(Query other) {
        return path.equals(other.path) && Objects.equals(orderBy, other.orderBy) && Objects.equals(equalTo, other.equalTo);
    }

    private JsonElement orderValue(JsonElement child) {
        if (orderBy == null) {
            return null;
        }
        return orderBy.equals("$value") ? child : FirebaseDatabase.find(child, Arrays.asList(orderBy.split("/")));
    }

    /** Absent values first, then booleans, numbers, strings and objects. */
    private static int compare(JsonElement a, JsonElement b) {
        int rankA = rank(a), rankB = rank(b);
        if (rankA != rankB || rankA == 0 || rankA == 4) {
            return Integer.compare(rankA, rankB);
        }
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        return rankA == 1 ? Boolean.compare(x.getAsBoolean(), y.getAsBoolean())
                : rankA == 2 ? Double.compare(x.getAsDouble(), y.getAsDouble())
                : x.getAsString().compareTo(y.getAsString());
    }

    private static int rank(JsonElement value) {
        if (value == null) {
            return 0;
        }
        if (!value.isJsonPrimitive()) {
            return 4;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        return primitive.isBoolean() ? 1 : primitive.isNumber() ? 2 : 3;
    }

    List<Map.Entry<String, JsonElement>> children() {
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>();
        JsonElement node = database.get(path);
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> child : ((JsonObject) node).entrySet()) {
                if (equalTo == null || equalTo.equals(orderValue(child.getValue()))) {
                    children.add(child);
                }
            }
        }
        // Keys compare as plain strings; the library orders integer keys first, numerically.
        children.sort(Comparator.<Map.Entry<String, JsonElement>, JsonElement>comparing(child -> orderValue(child.getValue()), Query::compare)
                .thenComparing(Map.Entry::getKey));
        return children;
    }

    DataSnapshot snapshot() {
        JsonElement node = database.get(path);
        if (node instanceof JsonObject) {
            JsonObject ordered = new JsonObject();
            for (Map.Entry<String, JsonElement> child : children()) {
                ordered.add(child.getKey(), child.getValue());
            }
            node = ordered.size() == 0 ? null : ordered;
        }
        return new DataSnapshot(ref(), node);
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }
}
