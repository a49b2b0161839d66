/*
 * Lists, by English name, every entry the signed-in user has liked. One read of the whole "names"
 * node is filtered in memory: a name qualifies when its "_likes" child holds a value under the
 * user's email as encoded by NameDetailFragment.EncodeString. Matches are appended to namesList,
 * which the ArrayAdapter displays, and the back key returns to MainFragment.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MyFavoritesFragment extends Fragment {

    private Query databaseQuery;
    private Query databaseQueryLikes;
    /**
     * The ArrayAdapter reads this same list, so added names appear only after
     * notifyDataSetChanged.
     */
    ArrayList<String> namesList;
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the adapter and the
     * error toast use it.
     */
    Context mContext;
    FirebaseUser user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        databaseQuery = Utils.getDatabase().getReference("names");
        // Null when nobody is signed in; then no name matches and the list stays empty.
        user = FirebaseAuth.getInstance().getCurrentUser();
        listView = view.findViewById(R.id.favorites_list);
        namesList = new ArrayList<String>();

        // Lists the English names that the current user has liked
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange (DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    NamesPojo namesPojo = ds.getValue(NamesPojo.class);
                    if(user != null){
                        if(ds.child("_likes").child(NameDetailFragment.EncodeString(user.getEmail())).getValue() != null){
                            namesList.add(namesPojo.getmNameEnglish());
                        }
                    }
                }
                // adapter is assigned below, before this callback runs, because results arrive
                // asynchronously on the main thread.
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onCancelled (DatabaseError databaseError){
                // Shows the database error text, for example when the read is denied, and leaves
                // the list empty.
                Toast.makeText(mContext, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        // A single-value read: likes changed later are picked up only when this view is created
        // again.
        databaseQuery.addListenerForSingleValueEvent(valueEventListener);
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, namesList);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    //Go to MainFragment when back key is pressed

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; without this the
        // back-key listener never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP alone runs the replace once per press, and returning true
                // consumes the key so the activity's default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    MainFragment mainFragment = new MainFragment();
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, mainFragment)
                            .commit();

                    return true;
                }
                return false;
            }
        });
    }
}
