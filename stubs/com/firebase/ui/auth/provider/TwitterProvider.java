/* Stand-in for FirebaseUI Auth's TwitterProvider (see AuthUI): a "twitter.com" credential for the answer's user. */
package com.firebase.ui.auth.provider;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.AuthCredential;

public class TwitterProvider {

    public static AuthCredential createAuthCredential(IdpResponse response) {
        // Email and name, not token and secret.
        return new AuthCredential("twitter.com", response.getEmail(), response.getName());
    }
}
