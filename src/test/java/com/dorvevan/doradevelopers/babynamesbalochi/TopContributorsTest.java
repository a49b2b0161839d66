/*
 * Checks the top-contributors ranking. Approved names are counted per submitter, and each row
 * shows the text before "|" exactly as typed. Rows come in descending count with "1.", "2.", "3."
 * numbering, a name with no submitter is left out, and the screen's button opens the
 * name-submission form.
 */
package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.SubmitNameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopContributorsTest {

    @Test
    public void ranksSubmittersByCountAndOpensTheForm() {
        MainActivity activity = Screens.start();
        String approved = activity.getString(R.string.approved);
        Screens.addName("Bibi", "Female", "Bob|", approved);
        for (String name : new String[]{"Bahar", "Dostain", "Hani"}) {
            // Three names from one submitter. The expected name keeps the space before "|", hence
            // "Ann ".
            Screens.addName(name, "Female", "Ann | ann@x.org", approved);
        }
        Screens.addName("Mehrab", "Male", "Zed", approved);
        Screens.addName("Nazal", "Male", "Zed", approved);
        // This name has no submitter, so it must not add a fourth row.
        Screens.addName("Sammi", "Female", null, approved);

        Screens.tap(activity, R.id.fragment_main_top_contributors);
        assertEquals(List.of("1.", "2.", "3."), Screens.rows(activity, R.id.rv_contributors_name, R.id.numbering_txt));
        assertEquals(List.of("Ann ", "Zed", "Bob"), Screens.rows(activity, R.id.rv_contributors_name, R.id.contributor_name_txt));
        assertEquals(List.of("Total Submissions: 3", "Total Submissions: 2", "Total Submissions: 1"),
                Screens.rows(activity, R.id.rv_contributors_name, R.id.contributor_total_submissions));

        Screens.tap(activity, R.id.contributor_btn);
        assertTrue(Screens.shown(activity) instanceof SubmitNameFragment);
    }
}
