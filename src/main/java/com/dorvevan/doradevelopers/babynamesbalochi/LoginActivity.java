package com.dorvevan.doradevelopers.babynamesbalochi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.provider.AuthCredentialHelper;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Opens the sign-in flow and signs in with the identity provider's answer, then returns to the
 * screen that sent the user here. A cancelled sign-in or an unsupported provider leaves the
 * user signed out.
 */
public class LoginActivity extends Activity {

    private static final int RC_SIGN_IN = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), RC_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK && response != null) {
                AuthCredential credential = AuthCredentialHelper.getAuthCredential(response);
                if (credential != null) {
                    FirebaseAuth.getInstance().signInWithCredential(credential);
                }
            }
            finish();
        }
    }
}
