package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user would: start, tap, back, sign in. */
final class Screens {

    private static ActivityController<MainActivity> app;

    /** An empty database, nobody signed in, and the app started on its home screen. */
    static MainActivity start() {
        Utils.getDatabase().getReference().removeValue();
        FirebaseAuth.getInstance().signOut();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return app.get();
    }

    /** The user comes back to the app, as from LoginActivity. */
    static void resume() {
        app.pause().resume();
        idle();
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

    /** The text of the view textId in each row the list shows. */
    static List<String> rows(Activity activity, int listId, int textId) {
        ViewGroup list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static void openRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static DataSnapshot read(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        Utils.getDatabase().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return read[0];
    }

    /** The values stored under path's children, in order, as type. */
    static <T> List<T> values(String path, Class<T> type) {
        List<T> values = new ArrayList<>();
        for (DataSnapshot child : read(path).getChildren()) {
            values.add(child.getValue(type));
        }
        return values;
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
