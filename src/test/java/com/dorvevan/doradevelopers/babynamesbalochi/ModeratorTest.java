package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.MainFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.NamesListModeratorFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.SubmitNameFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModeratorTest {

    static MainActivity startWithModerator() {
        MainActivity activity = Screens.start();
        Utils.getDatabase().getReference("registered_users").push()
                .setValue(Map.of("userEmail", "mod@x.org", "userStatus", "moderator"));
        return activity;
    }

    static void openModeratorList(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_moderator);
        Screens.idle();
        assertTrue(Screens.shown(activity) instanceof NamesListModeratorFragment);
    }

    @Test
    public void moderatorApprovesAndDeletesSubmittedNames() {
        MainActivity activity = startWithModerator();
        String underReview = activity.getString(R.string.under_review), approved = activity.getString(R.string.approved);
        String bahar = Screens.addName("Bahar", "Female", "Ann | ann@x.org", underReview);
        String dostain = Screens.addName("Dostain", "Male", "Bob | bob@x.org", underReview);
        Screens.addName("Hani", "Female", null, approved);
        Screens.signIn("google.com", "mod@x.org", "Mod");

        openModeratorList(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview_names_moderator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.moderator_status_txt).getVisibility());
        assertEquals(List.of("Bahar", "Dostain"), Screens.rows(activity, R.id.listview_names_moderator, R.id.english_name_textview));

        Screens.openRow(activity, R.id.listview_names_moderator, 0);
        assertTrue(Screens.shown(activity) instanceof SubmitNameFragment);
        assertEquals("Bahar", Screens.text(activity, R.id.edit_text_english_name));
        RadioGroup gender = activity.findViewById(R.id.radioGrp);
        assertEquals(gender.getChildAt(1).getId(), gender.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.submit_as).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_text_english_meaning)).setText("Spring season");
        Screens.tap(activity, R.id.submit_button);
        assertTrue(Screens.shown(activity) instanceof NamesListModeratorFragment);
        NamesPojo edited = Screens.read("names/" + bahar).getValue(NamesPojo.class);
        assertEquals("Spring season", edited.getmMeaningEnglish());
        assertEquals("Ann | ann@x.org", edited.getmSubmittedBy());
        assertEquals(approved, edited.getmStatus());
        assertEquals(List.of("Dostain"), Screens.rows(activity, R.id.listview_names_moderator, R.id.english_name_textview));

        Screens.openRow(activity, R.id.listview_names_moderator, 0);
        Screens.tap(activity, R.id.delete_button);
        assertEquals("Name Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.shown(activity) instanceof NamesListModeratorFragment);
        assertNull(Screens.read("names/" + dostain).getValue());
        assertTrue(Screens.rows(activity, R.id.listview_names_moderator, R.id.english_name_textview).isEmpty());

        Screens.back(activity);
        assertTrue(Screens.shown(activity) instanceof MainFragment);
        Screens.tap(activity, R.id.frag_main_all_names);
        assertEquals(List.of("Bahar", "Hani"), Screens.rows(activity, R.id.listview_names, R.id.english_name_textview));
    }

    @Test
    public void onlyModeratorsSeeTheList() {
        MainActivity activity = startWithModerator();
        Screens.addName("Bahar", "Female", "Ann | ann@x.org", activity.getString(R.string.under_review));
        for (String user : new String[]{null, "ann@x.org"}) {
            if (user != null) {
                Screens.signIn("google.com", user, "Ann");
            }
            openModeratorList(activity);
            assertEquals(View.GONE, activity.findViewById(R.id.listview_names_moderator).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.moderator_status_txt).getVisibility());
        }
        assertEquals("ann@x.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }
}
