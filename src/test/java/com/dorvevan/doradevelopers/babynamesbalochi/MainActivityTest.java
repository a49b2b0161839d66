package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.MainFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.MyFavoritesFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.NamesListFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.RandomNameFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.SubmitNameFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.TopContributorsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeCardsOpenTheirSectionsAndBackReturnsHome() {
        MainActivity activity = Screens.start();
        int[] cards = {R.id.frag_main_all_names, R.id.frag_main_my_favorites, R.id.fragment_main_random,
                R.id.fragment_main_submit_name, R.id.fragment_main_top_contributors};
        Class<?>[] sections = {NamesListFragment.class, MyFavoritesFragment.class, RandomNameFragment.class,
                SubmitNameFragment.class, TopContributorsFragment.class};
        for (int i = 0; i < cards.length; i++) {
            assertTrue(Screens.shown(activity) instanceof MainFragment);
            Screens.tap(activity, cards[i]);
            assertEquals(sections[i], Screens.shown(activity).getClass());
            Screens.back(activity);
        }
        assertTrue(Screens.shown(activity) instanceof MainFragment);
    }
}
