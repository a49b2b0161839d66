package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.MainFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.NamesListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NamesListTest {

    @Test
    public void listsApprovedNamesAndOpensTheirDetail() {
        MainActivity activity = Screens.start();
        String approved = activity.getString(R.string.approved);
        Screens.addName("Bahar", "Female", "Ann | ann@x.org", approved);
        Screens.addName("Dostain", "Male", null, approved);
        String later = Screens.addName("Hani", "Female", "Cy|", activity.getString(R.string.under_review));

        Screens.tap(activity, R.id.frag_main_all_names);
        assertEquals(List.of("Bahar", "Dostain"), Screens.rows(activity, R.id.listview_names, R.id.english_name_textview));
        assertEquals(List.of("نام Bahar", "نام Dostain"), Screens.rows(activity, R.id.listview_names, R.id.balochi_name_textview));
        Utils.getDatabase().getReference("names").child(later).child("mStatus").setValue(approved);
        Screens.idle();
        assertEquals(List.of("Bahar", "Dostain", "Hani"), Screens.rows(activity, R.id.listview_names, R.id.english_name_textview));

        Screens.openRow(activity, R.id.listview_names, 0);
        assertEquals("Bahar", Screens.text(activity, R.id.english_name_textview));
        assertEquals("نام Bahar", Screens.text(activity, R.id.balochi_name_textview));
        assertEquals("Bahar meaning", Screens.text(activity, R.id.english_meaning_textview));
        assertEquals("معنی", Screens.text(activity, R.id.balochi_meaning_textview));
        assertEquals("Female", Screens.text(activity, R.id.gender_english_textview));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gender_balochi_female).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gender_balochi_male).getVisibility());
        assertEquals("Ann ", Screens.text(activity, R.id.frag_name_submitted_by_name));

        Screens.back(activity);
        assertTrue(Screens.shown(activity) instanceof NamesListFragment);
        Screens.openRow(activity, R.id.listview_names, 1);
        assertEquals("Dostain", Screens.text(activity, R.id.english_name_textview));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gender_balochi_male).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gender_balochi_female).getVisibility());
        assertEquals("Admin", Screens.text(activity, R.id.frag_name_submitted_by_name));
        Screens.back(activity);
        Screens.openRow(activity, R.id.listview_names, 2);
        assertEquals("Cy", Screens.text(activity, R.id.frag_name_submitted_by_name));

        Screens.back(activity);
        Screens.back(activity);
        assertTrue(Screens.shown(activity) instanceof MainFragment);
    }
}
