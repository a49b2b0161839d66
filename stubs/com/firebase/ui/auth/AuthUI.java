/*
 * Stand-in for FirebaseUI Auth's AuthUI (a sign-in service, not rebuilt): its sign-in intent
 * names no screen of this app; whoever answers it hands back IdpResponse.toIntent().
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class AuthUI {

    /**
     * New each call; the library keeps one per app.
     */
    public static AuthUI getInstance() {
        return new AuthUI();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {

        public Intent build() {
            return new Intent("com.firebase.ui.auth.SIGN_IN");
        }
    }
}
