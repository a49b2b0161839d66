package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitNameTest {

    static final int[] FIELDS = {R.id.edit_text_english_name, R.id.edit_text_balochi_name,
            R.id.edit_text_english_meaning, R.id.edit_text_balochi_meaning};

    /** Fills the form; gender is the radio button's place, -1 for none. */
    static void fill(Activity activity, String english, String balochi, String englishMeaning, String balochiMeaning, int gender) {
        String[] texts = {english, balochi, englishMeaning, balochiMeaning};
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = activity.findViewById(FIELDS[i]);
            field.setText(texts[i]);
            field.setError(null);
        }
        RadioGroup radioGroup = activity.findViewById(R.id.radioGrp);
        radioGroup.clearCheck();
        if (gender >= 0) {
            radioGroup.getChildAt(gender).performClick();
        }
    }

    @Test
    public void submitsANameForReviewOnceSignedIn() {
        MainActivity activity = Screens.start();
        Screens.tap(activity, R.id.fragment_main_submit_name);
        assertEquals("Please login to continue", ShadowToast.getTextOfLatestToast());
        VotesTest.assertOpensLogin(activity);
        fill(activity, "Bahar", "بهار", "Spring", "بهار", 1);
        Screens.tap(activity, R.id.submit_button);
        VotesTest.assertOpensLogin(activity);
        assertEquals(0, Screens.values("names", NamesPojo.class).size());

        Screens.signIn("google.com", "ann@x.org", "Ann");
        Screens.resume();
        ((CheckBox) activity.findViewById(R.id.submit_as)).setChecked(true);
        Screens.tap(activity, R.id.submit_button);
        NamesPojo stored = Screens.values("names", NamesPojo.class).get(0);
        assertEquals("Bahar", stored.getmNameEnglish());
        assertEquals("بهار", stored.getmNameBalochi());
        assertEquals("Spring", stored.getmMeaningEnglish());
        assertEquals("Female", stored.getmGender());
        assertEquals("Ann | ann@x.org", stored.getmSubmittedBy());
        assertEquals(activity.getString(R.string.under_review), stored.getmStatus());
        assertEquals("Name Successfully Submitted, Thank you", ShadowToast.getTextOfLatestToast());
        assertEquals("", Screens.text(activity, R.id.edit_text_english_name));

        fill(activity, "Dostain", "دوستین", "Friend", "دوست", 0);
        ((CheckBox) activity.findViewById(R.id.submit_as)).setChecked(false);
        Screens.tap(activity, R.id.submit_button);
        assertEquals("Male", Screens.values("names", NamesPojo.class).get(1).getmGender());
        assertEquals("Anonymous user | ann@x.org", Screens.values("names", NamesPojo.class).get(1).getmSubmittedBy());
    }

    @Test
    public void eachRuleStopsTheSubmit() {
        MainActivity activity = Screens.start();
        Screens.signIn("google.com", "ann@x.org", "Ann");
        Screens.tap(activity, R.id.fragment_main_submit_name);
        Object[][] cases = {
                {"", "بهار", "Spring", "بهار", 1, R.id.edit_text_english_name},
                {"بهار", "بهار", "Spring", "بهار", 1, R.id.edit_text_english_name},
                {"123", "بهار", "Spring", "بهار", 1, R.id.edit_text_english_name},
                {"Bahar", "بهار", "42", "بهار", 1, R.id.edit_text_english_meaning},
                {"Bahar", "بهار", "بهار", "بهار", 1, R.id.edit_text_english_meaning},
                {"Bahar", "Bahar", "Spring", "بهار", 1, R.id.edit_text_balochi_name},
                {"Bahar", "بهار", "Spring", "Spring", 1, R.id.edit_text_balochi_meaning},
                {"Bahar", "بهار", "Spring", "بهار", -1, 0},
        };
        for (Object[] c : cases) {
            fill(activity, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (int) c[4]);
            Screens.tap(activity, R.id.submit_button);
            for (int field : FIELDS) {
                EditText editText = activity.findViewById(field);
                if (field == (int) c[5]) {
                    assertNotNull(editText.getError());
                } else {
                    assertNull(editText.getError());
                }
            }
            assertEquals(0, Screens.values("names", NamesPojo.class).size());
        }
        assertEquals("Please select gender", ShadowToast.getTextOfLatestToast());
    }
}
