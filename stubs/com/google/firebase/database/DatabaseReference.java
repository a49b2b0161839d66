/*
 * Stand-in for the Firebase Realtime Database DatabaseReference (see FirebaseDatabase): a
 * location in the in-memory tree, written at once.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        // Unlike the library, keys containing "." are not rejected.
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /**
     * Writes at once, returns nothing; library returns a Task.
     */
    public void setValue(Object value) {
        JsonElement tree = database.gson.toJsonTree(value);
        database.write(path, tree);
    }

    /** The real call returns a Task; here the value is already removed and the reference stands for it. */
    public Object removeValue() {
        database.write(path, null);
        return this;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
