/*
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt): nobody is signed in
 * until a sign-in with a credential, which signs in the user it names.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in at once; the library returns a Task.
     */
    public void signInWithCredential(AuthCredential credential) {
        currentUser = new FirebaseUser(credential.email, credential.name);
    }

    public void signOut() {
        currentUser = null;
    }
}
