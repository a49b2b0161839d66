/*
 * Shows moderators the names whose status is under review, and opens one for editing when it is
 * tapped. On view creation it reads the signed-in user and attaches a live listener on registered
 * users whose status is moderator. The list is revealed, and the status text hidden, only when one
 * of those records carries the user's email. An adapter over under-review names fills the list,
 * and a tap passes the record's key to SubmitNameFragment as "name_push_key". The moderator
 * listener is removed in onDestroyView, and a back press on the resumed view swaps in
 * MainFragment.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorvevan.doradevelopers.babynamesbalochi.Adapters.FirebaseNamesListAdapter;
import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.RegisteredUsersPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class NamesListModeratorFragment extends Fragment {
    private DatabaseReference Database;
    private Query DatabaseQuery;
    private Query DatabaseQueryModerator;
    private ListView listViewNames;
    private TextView moderatorStatusTxt;
    private FirebaseUser user;
    private ValueEventListener moderatorListener;

    public NamesListModeratorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_name_list_moderator, container, false);
        moderatorStatusTxt = rootView.findViewById(R.id.moderator_status_txt);
        listViewNames = rootView.findViewById(R.id.listview_names_moderator);

        // Read once per view creation; when it is null the moderator check below never reveals the
        // list.
        user = FirebaseAuth.getInstance().getCurrentUser();

        // Matches only registered_users children whose userStatus equals the exact string
        // "moderator".
        DatabaseQueryModerator = Utils.getDatabase().getReference("registered_users").orderByChild("userStatus").equalTo("moderator");
        // This listener stays attached while the view lives and runs again on every change to
        // moderator records. It only ever makes the list visible and never hides it again.
        moderatorListener = DatabaseQueryModerator
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot dataSnap : dataSnapshot.getChildren()) {
                            RegisteredUsersPojo registeredUser = dataSnap.getValue(RegisteredUsersPojo.class);

                            if (user != null) {
                                // The email comparison is exact and case-sensitive, and a match in
                                // any one record of the result is enough.
                                if (registeredUser.getUserEmail().equals(user.getEmail())) {
                                    listViewNames.setVisibility(View.VISIBLE);
                                    moderatorStatusTxt.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });



        // The status is compared to the under_review string resource, so names whose mStatus holds
        // any other text are left out of the list.
        DatabaseQuery = Utils.getDatabase().getReference("names").orderByChild("mStatus").equalTo(getString(R.string.under_review));

        FirebaseNamesListAdapter NamesAdapter = new FirebaseNamesListAdapter(getActivity(), NamesPojo.class, R.layout.fragment_list_name_block, DatabaseQuery);
        listViewNames.setAdapter(NamesAdapter);

        listViewNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                // getRef(i) is the reference of the i-th record in the adapter's query order, and
                // its key identifies that name in the names node.
                String key = NamesAdapter.getRef(i).getKey();
                Log.e("key",key);
                Bundle args = new Bundle();
                args.putString("name_push_key", key);
                SubmitNameFragment submitNameFragment = new SubmitNameFragment();
                submitNameFragment.setArguments(args);
                // The transaction replaces the current fragment and adds no back stack entry.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, submitNameFragment).commit();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed from the same query object it was added to in onCreateView, so
        // it stops updating views that are gone.
        DatabaseQueryModerator.removeEventListener(moderatorListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus, or the key listener below receives no
        // back key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the switch once per press, and returning true
                // consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    MainFragment mainFragment = new MainFragment();
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, mainFragment).commit();
                    return true;

                } else {
                    return false;
                }
            }
        });
    }
}
