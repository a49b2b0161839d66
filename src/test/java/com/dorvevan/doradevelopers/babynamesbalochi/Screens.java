package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user would: start, tap, back, sign in. */
final class Screens {

    /** An empty database, nobody signed in, and the app started on its home screen. */
    static MainActivity start() {
        Utils.getDatabase().getReference().removeValue();
        FirebaseAuth.getInstance().signOut();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static String addName(String english, String gender, String submittedBy, String status) {
        DatabaseReference ref = Utils.getDatabase().getReference("names").push();
        ref.setValue(new NamesPojo(english, "نام " + english, english + " meaning", "معنی", gender, submittedBy, status));
        idle();
        return ref.getKey();
    }

    /** Answers LoginActivity's sign-in intent as the identity provider would; returns whether it finished. */
    static boolean signIn(String providerType, String email, String name) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(login.get()).receiveResult(shadowOf(login.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new IdpResponse(providerType, email, name).toIntent());
        idle();
        return login.get().isFinishing();
    }
}
