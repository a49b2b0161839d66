package com.firebase.ui.auth.provider;

import androidx.annotation.Nullable;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.AuthCredential;

/**
 * Helper class for getting an AuthCredential for an IDP-specific ID token.
 */
public final class AuthCredentialHelper {
    /**
     * Creates an Auth credential from the given IDP response.
     *
     * @return corresponding Auth credential or null if the provider type is not supported
     */

    @Nullable
    public static AuthCredential getAuthCredential(IdpResponse response) {
        AuthCredential authCredential;
        // Matching is exact and case-sensitive. A null provider type throws NullPointerException
        // here instead of reaching default.
        switch (response.getProviderType()) {
            case "google.com":
                authCredential = GoogleProvider.createAuthCredential(response);
                break;
            case "facebook.com":
                authCredential = FacebookProvider.createAuthCredential(response);
                break;
            case "twitter.com":
                authCredential = TwitterProvider.createAuthCredential(response);
                break;
            default:
                // Unlisted provider types return null rather than throwing, so callers must handle
                // a null credential.
                return null;
        }
        return authCredential;
    }
}
