/*
 * Stand-in for FirebaseUI Auth's IdpResponse (see AuthUI): the identity provider's answer, the
 * provider type and the user's email and name, carried in the sign-in intent's result.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private static final String EXTRA_PROVIDER = "provider_type", EXTRA_EMAIL = "email", EXTRA_NAME = "name";

    private final String providerType;
    private final String email;
    private final String name;

    public IdpResponse(String providerType, String email, String name) {
        this.providerType = providerType;
        this.email = email;
        this.name = name;
    }

    /** null when the sign-in was cancelled. */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        // String extras here; the library reads one Parcelable extra.
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER),
                resultIntent.getStringExtra(EXTRA_EMAIL), resultIntent.getStringExtra(EXTRA_NAME));
    }

    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_PROVIDER, providerType).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, name);
    }

    public String getProviderType() {
        return providerType;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
