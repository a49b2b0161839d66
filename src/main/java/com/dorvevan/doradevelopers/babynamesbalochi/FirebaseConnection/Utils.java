package com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Hands every screen the same database instance, made on first use.
 */
public class Utils {

    private static FirebaseDatabase mDatabase;

    public static FirebaseDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
        }
        return mDatabase;
    }
}
