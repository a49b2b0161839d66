/*
 * Exercises voting and favourites on the name-detail screen against the database. Like and dislike
 * need sign-in first, then cancel each other, and the button tints follow the stored votes. The
 * favourite menu item toggles the name's key under the device's ANDROID_ID. The favourites screen
 * lists only the names the signed-in user liked. Each test starts MainActivity, adds approved
 * names through Screens, drives the UI and then reads the database paths.
 */
package com.dorvevan.doradevelopers.babynamesbalochi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuffColorFilter;
import android.provider.Settings;
import android.widget.ImageButton;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VotesTest {

    /**
     * Returns the colour of the button's PorterDuff tint. A view that is not an ImageButton, or a
     * filter of another kind, throws ClassCastException, and a missing filter gives
     * NullPointerException.
     */
    static int tint(Activity activity, int button) {
        return ((PorterDuffColorFilter) ((ImageButton) activity.findViewById(button)).getColorFilter()).getColor();
    }

    /**
     * Takes the next start that Robolectric recorded off its queue, so each call consumes one
     * start. With no start recorded, getComponent is called on null and throws.
     */
    static void assertOpensLogin(Activity activity) {
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndDislikeExcludeEachOther() {
        MainActivity activity = Screens.start();
        String key = Screens.addName("Bahar", "Female", null, activity.getString(R.string.approved));
        String like = "names/" + key + "/_likes/ann@x,org", dislike = "names/" + key + "/_dislikes/ann@x,org";
        int primary = activity.getColor(R.color.colorPrimary), accent = activity.getColor(R.color.colorAccent), gray = activity.getColor(R.color.dark_gray);
        Screens.tap(activity, R.id.frag_main_all_names);
        Screens.openRow(activity, R.id.listview_names, 0);

        // While signed out, each tap must open login and write neither _likes nor _dislikes.
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertOpensLogin(activity);
        Screens.tap(activity, R.id.frag_name_detail_dislike_img);
        assertOpensLogin(activity);
        assertNull(Screens.read("names/" + key + "/_likes").getValue());
        assertNull(Screens.read("names/" + key + "/_dislikes").getValue());

        // From here a tap writes true under the user's key and a second tap on the same button
        // removes it. The like tint flips between colorPrimary and dark_gray.
        Screens.signIn("google.com", "ann@x.org", "Ann");
        Screens.resume();
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertEquals(true, Screens.read(like).getValue(Boolean.class));
        assertEquals(primary, tint(activity, R.id.frag_name_detail_like_img));
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertNull(Screens.read(like).getValue());
        assertEquals(gray, tint(activity, R.id.frag_name_detail_like_img));

        // A dislike must clear an existing like and gray the like button, and a later like must
        // clear the dislike in turn.
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        Screens.tap(activity, R.id.frag_name_detail_dislike_img);
        assertNull(Screens.read(like).getValue());
        assertEquals(true, Screens.read(dislike).getValue(Boolean.class));
        assertEquals(gray, tint(activity, R.id.frag_name_detail_like_img));
        assertEquals(accent, tint(activity, R.id.frag_name_detail_dislike_img));
        Screens.tap(activity, R.id.frag_name_detail_like_img);
        assertNull(Screens.read(dislike).getValue());
        assertEquals(gray, tint(activity, R.id.frag_name_detail_dislike_img));

        // The last tap left a like, so the freshly opened detail must show colorPrimary.
        Screens.back(activity);
        Screens.openRow(activity, R.id.listview_names, 0);
        assertEquals(primary, tint(activity, R.id.frag_name_detail_like_img));
    }

    @Test
    public void favoriteMenuItemTogglesTheNameForTheDevice() {
        MainActivity activity = Screens.start();
        String key = Screens.addName("Bahar", "Female", null, activity.getString(R.string.approved));
        // Favourites are keyed by ANDROID_ID, set to "device-1" here. The "other" entry pushed
        // beforehand shows that toggling leaves other favourites alone.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Utils.getDatabase().getReference("names/users/favorites/device-1").push().setValue("other");
        Screens.tap(activity, R.id.frag_main_all_names);
        Screens.openRow(activity, R.id.listview_names, 0);

        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        Screens.idle();
        // The key is expected after "other", in push order. The second click must remove only this
        // key.
        assertEquals(List.of("other", key), Screens.values("names/users/favorites/device-1", String.class));
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        Screens.idle();
        assertEquals(List.of("other"), Screens.values("names/users/favorites/device-1", String.class));
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myFavoritesListsTheNamesTheUserLiked() {
        MainActivity activity = Screens.start();
        String approved = activity.getString(R.string.approved);
        String bahar = Screens.addName("Bahar", "Female", null, approved);
        String dostain = Screens.addName("Dostain", "Male", null, approved);
        String hani = Screens.addName("Hani", "Female", null, approved);
        // Ann likes Bahar and Hani. Dostain has only Bob's like and Ann's dislike, so it must not
        // be listed.
        Utils.getDatabase().getReference("names").child(bahar).child("_likes/ann@x,org").setValue(true);
        Utils.getDatabase().getReference("names").child(hani).child("_likes/ann@x,org").setValue(true);
        Utils.getDatabase().getReference("names").child(dostain).child("_likes/bob@x,org").setValue(true);
        Utils.getDatabase().getReference("names").child(dostain).child("_dislikes/ann@x,org").setValue(true);
        Screens.signIn("google.com", "ann@x.org", "Ann");

        Screens.tap(activity, R.id.frag_main_my_favorites);
        assertEquals(List.of("Bahar", "Hani"), Screens.rows(activity, R.id.favorites_list, android.R.id.text1));

        Screens.back(activity);
        // Once signed out, the favourites list must come up empty.
        FirebaseAuth.getInstance().signOut();
        Screens.tap(activity, R.id.frag_main_my_favorites);
        assertTrue(Screens.rows(activity, R.id.favorites_list, android.R.id.text1).isEmpty());
    }
}
