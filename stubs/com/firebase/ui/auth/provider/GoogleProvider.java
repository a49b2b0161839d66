/* Stand-in for FirebaseUI Auth's GoogleProvider (see AuthUI): a "google.com" credential for the answer's user. */
package com.firebase.ui.auth.provider;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.AuthCredential;

public class GoogleProvider {

    public static AuthCredential createAuthCredential(IdpResponse response) {
        // From email and name, not token.
        return new AuthCredential("google.com", response.getEmail(), response.getName());
    }
}
