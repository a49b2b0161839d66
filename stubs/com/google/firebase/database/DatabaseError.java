/*
 * Stand-in for the Firebase Realtime Database DatabaseError (see FirebaseDatabase). The in-memory
 * tree has no rules and no network, so it raises none; the listeners' onCancelled takes it.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
