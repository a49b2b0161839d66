/*
 * Stand-in for Firebase Authentication's AuthCredential (see FirebaseAuth). With no server to ask,
 * it carries the email and name the identity provider answered with.
 */
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    final String email;
    final String name;

    /**
     * Public constructor here; the library's class is abstract.
     */
    public AuthCredential(String provider, String email, String name) {
        this.provider = provider;
        this.email = email;
        this.name = name;
    }

    public String getProvider() {
        return provider;
    }
}
