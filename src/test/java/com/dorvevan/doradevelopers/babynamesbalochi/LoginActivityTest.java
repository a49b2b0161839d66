package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.provider.AuthCredentialHelper;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signsInTheUserTheProviderAnswersWith() {
        Screens.start();
        assertTrue(Screens.signIn("google.com", "ann@x.org", "Ann"));
        assertEquals("ann@x.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Ann", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void onlySupportedProvidersSignIn() {
        for (String provider : new String[]{"google.com", "facebook.com", "twitter.com"}) {
            assertEquals(provider, AuthCredentialHelper.getAuthCredential(new IdpResponse(provider, "a@x.org", "A")).getProvider());
        }
        assertNull(AuthCredentialHelper.getAuthCredential(new IdpResponse("github.com", "a@x.org", "A")));
        Screens.start();
        assertTrue(Screens.signIn("github.com", "bob@x.org", "Bob"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(login.get()).receiveResult(shadowOf(login.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(login.get().isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
