/* Stand-in for FirebaseUI Auth's FacebookProvider (see AuthUI): a "facebook.com" credential for the answer's user. */
package com.firebase.ui.auth.provider;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.AuthCredential;

public class FacebookProvider {

    public static AuthCredential createAuthCredential(IdpResponse response) {
        // From email and name, not the token.
        return new AuthCredential("facebook.com", response.getEmail(), response.getName());
    }
}
