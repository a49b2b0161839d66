/*
 * Fills each list row from a NamesPojo delivered by a Firebase query, putting the English and
 * Balochi names in their text views; FirebaseListAdapter handles listening to the query and
 * supplying the rows.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.R;
import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.database.Query;

public class FirebaseNamesListAdapter extends FirebaseListAdapter<NamesPojo> {

    public FirebaseNamesListAdapter(Activity activity, Class<NamesPojo> modelClass, int modelLayout, Query ref) {
        super(activity, modelClass, modelLayout, ref );
    }

    /**
     * The layout passed as modelLayout must contain both text view ids, or findViewById returns
     * null and setText throws.
     */
    @Override
    protected void populateView(View view, NamesPojo obj, int i) {
        ((TextView) view.findViewById(R.id.english_name_textview)).setText(obj.getmNameEnglish());
        ((TextView) view.findViewById(R.id.balochi_name_textview)).setText(obj.getmNameBalochi());
    }
}
