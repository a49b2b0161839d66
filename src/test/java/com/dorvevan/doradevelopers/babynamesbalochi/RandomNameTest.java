package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RandomNameTest {

    @Test
    public void showsANameOfTheChosenGenderAndVotesOnIt() {
        MainActivity activity = Screens.start();
        String approved = activity.getString(R.string.approved);
        Map<String, String> keys = new HashMap<>();
        keys.put("Dostain", Screens.addName("Dostain", "Male", "Ann | ann@x.org", approved));
        keys.put("Mehrab", Screens.addName("Mehrab", "Male", null, approved));
        Screens.addName("Bahar", "Female", null, approved);
        for (String key : keys.values()) {
            Utils.getDatabase().getReference("names").child(key).child("_likes/bob@x,org").setValue(true);
        }

        Screens.tap(activity, R.id.fragment_main_random);
        assertEquals(View.GONE, activity.findViewById(R.id.frag_random_cv_name_detail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frag_random_cv_more).getVisibility());
        Screens.tap(activity, R.id.frag_random_cv_boy);
        assertEquals(View.GONE, activity.findViewById(R.id.frag_random_cv_boy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frag_random_cv_girl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_random_cv_more).getVisibility());
        for (int i = 0; i < 5; i++) {
            String shown = Screens.text(activity, R.id.english_name_textview);
            assertTrue(keys.containsKey(shown));
            assertEquals("Male", Screens.text(activity, R.id.gender_english_textview));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.gender_balochi_male).getVisibility());
            assertEquals(shown.equals("Dostain") ? "Ann " : "Admin", Screens.text(activity, R.id.frag_name_submitted_by_name));
            Screens.tap(activity, R.id.frag_random_cv_more);
        }
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        VotesTest.assertOpensLogin(activity);

        Screens.signIn("google.com", "ann@x.org", "Ann");
        Screens.resume();
        String first = Screens.text(activity, R.id.english_name_textview);
        String like = "names/" + keys.get(first) + "/_likes/ann@x,org";
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertEquals(true, Screens.read(like).getValue(Boolean.class));
        assertEquals(activity.getColor(R.color.colorPrimary), VotesTest.tint(activity, R.id.frag_name_detail_like_img));
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertNull(Screens.read(like).getValue());
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        Screens.tap(activity, R.id.frag_name_detail_dislike_img);
        assertNull(Screens.read(like).getValue());
        assertEquals(true, Screens.read("names/" + keys.get(first) + "/_dislikes/ann@x,org").getValue(Boolean.class));
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertEquals(true, Screens.read(like).getValue(Boolean.class));

        for (int i = 0; i < 100 && Screens.text(activity, R.id.english_name_textview).equals(first); i++) {
            Screens.tap(activity, R.id.frag_random_cv_more);
        }
        String next = Screens.text(activity, R.id.english_name_textview);
        assertNotEquals(first, next);
        Utils.getDatabase().getReference("names").child(keys.get(first)).child("_dislikes/ann@x,org").setValue(true);
        Screens.idle();
        assertEquals(activity.getColor(R.color.dark_gray), VotesTest.tint(activity, R.id.frag_name_detail_like_img));
        assertEquals(activity.getColor(R.color.dark_gray), VotesTest.tint(activity, R.id.frag_name_detail_dislike_img));
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertEquals(true, Screens.read("names/" + keys.get(next) + "/_likes/ann@x,org").getValue(Boolean.class));

        Screens.back(activity);
        assertTrue(Screens.shown(activity) instanceof MainFragment);
        // The screen is gone, so a later vote on its last name must not reach it.
        Utils.getDatabase().getReference("names").child(keys.get(next)).child("_dislikes/ann@x,org").setValue(true);
        Screens.idle();
    }

    @Test
    public void girlShowsFemaleNamesOnlyAndAGenderWithoutNamesShowsNone() {
        MainActivity activity = Screens.start();
        Screens.addName("Bahar", "Female", "Cy|", activity.getString(R.string.approved));
        Screens.addName("Dostain", "Male", null, activity.getString(R.string.approved));
        Screens.tap(activity, R.id.fragment_main_random);
        Screens.tap(activity, R.id.frag_random_cv_girl);
        for (int i = 0; i < 5; i++) {
            assertEquals("Bahar", Screens.text(activity, R.id.english_name_textview));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.gender_balochi_female).getVisibility());
            assertEquals("Cy", Screens.text(activity, R.id.frag_name_submitted_by_name));
            Screens.tap(activity, R.id.frag_random_cv_more);
        }

        Utils.getDatabase().getReference("names").removeValue();
        Screens.back(activity);
        Screens.tap(activity, R.id.fragment_main_random);
        Screens.tap(activity, R.id.frag_random_cv_boy);
        assertEquals("", Screens.text(activity, R.id.english_name_textview));
    }
}
