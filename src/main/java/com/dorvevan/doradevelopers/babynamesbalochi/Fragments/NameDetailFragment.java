/*
 * Shows one name's details and lets users vote on it and mark it as a favorite. The name's
 * database key arrives in the "name_push_key" argument; a single read of names/<key> fills the
 * text fields, while two persistent listeners on its "_likes" and "_dislikes" children copy each
 * voter, keyed by email, into listLikes and listDislikes and tint the button of the current user's
 * vote. onClick consults those maps to toggle a vote, clearing the opposite vote, and sends
 * signed-out users to LoginActivity. The options-menu favorite toggles the key in a per-device
 * list, and the back key returns to NamesListFragment.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.LoginActivity;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class NameDetailFragment extends Fragment implements View.OnClickListener{

    private DatabaseReference databaseDetail;
    private DatabaseReference databaseFavRating;
    TextView EnglishNameTextView;
    TextView BalochiNameTextView;
    TextView EnglishMeaningTextView;
    TextView BalochiMeaningTextView;
    TextView GenderTextView;
    ImageButton likeBtn;
    ImageButton dislikeBtn;
    TextView reportProblemTxt;
    String key;
    TextView submittedByTxt;
    FirebaseUser user;
    TextView genderBalochiFemale;
    TextView genderBalochiMale;

    /**
     * Only StoredFavorite touches this list; the menu favorite uses the database instead.
     */
    ArrayList<String> FavKeys = new ArrayList<>();

    /**
     * Maps decoded email to vote value, filled by the vote listeners; onClick treats a present
     * entry as already voted and a missing one as not voted.
     */
    HashMap<String, Boolean> listLikes = new HashMap<>();
    HashMap<String, Boolean> listDislikes = new HashMap<>();

    /**
     * Points at the "names" node; every read and vote write below goes through its child for key.
     */
    DatabaseReference mRef = Utils.getDatabase().getReference().child("names");
    ValueEventListener likesValueEventListener;
    ValueEventListener dislikesValueEventListener;
    private Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the activity calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_name_detail, container, false);

        //Getting the details of the name whose key was passed in the arguments
        // The arguments must carry "name_push_key". Without arguments getArguments() is null and
        // this line throws.
        key = getArguments().getString("name_push_key");
        EnglishNameTextView = view.findViewById(R.id.english_name_textview);
        BalochiNameTextView = view.findViewById(R.id.balochi_name_textview);
        BalochiMeaningTextView = view.findViewById(R.id.balochi_meaning_textview);
        EnglishMeaningTextView = view.findViewById(R.id.english_meaning_textview);
        GenderTextView = view.findViewById(R.id.gender_english_textview);
        likeBtn = view.findViewById(R.id.frag_name_detail_like_img);
        dislikeBtn = view.findViewById(R.id.frag_name_detail_dislike_img);
        reportProblemTxt = view.findViewById(R.id.frag_name_detail_report_problem);
        submittedByTxt = view.findViewById(R.id.frag_name_submitted_by_name);
        genderBalochiFemale = view.findViewById(R.id.gender_balochi_female);
        genderBalochiMale = view.findViewById(R.id.gender_balochi_male);

        //Add on click listeners to the like, dislike and report buttons
        likeBtn.setOnClickListener(this);
        dislikeBtn.setOnClickListener(this);
        reportProblemTxt.setOnClickListener(this);

        //Check if the user is Logged in or not
        user = FirebaseAuth.getInstance().getCurrentUser();


        // A one-time read: edits to the name's fields made while the screen is open are not shown.
        mRef.child(key).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // For a missing key, such as a name deleted meanwhile, getValue returns null and
                // the screen stays blank.
                NamesPojo namesPojo = dataSnapshot.getValue(NamesPojo.class);
                if (namesPojo == null) {
                    return;
                }
                EnglishNameTextView.setText(namesPojo.getmNameEnglish());
                BalochiNameTextView.setText(namesPojo.getmNameBalochi());
                EnglishMeaningTextView.setText(namesPojo.getmMeaningEnglish());
                BalochiMeaningTextView.setText(namesPojo.getmMeaningBalochi());
                GenderTextView.setText(namesPojo.getmGender());

                //Checking the gender
                if (GenderTextView.getText().toString().matches("Male")) {
                    genderBalochiFemale.setVisibility(View.INVISIBLE);
                    genderBalochiMale.setVisibility(View.VISIBLE);
                } else {
                    genderBalochiFemale.setVisibility(View.VISIBLE);
                    genderBalochiMale.setVisibility(View.INVISIBLE);
                }


                //Checking names submitted by
                if (namesPojo.getmSubmittedBy() != null) {
                    if (namesPojo.getmSubmittedBy().contains("|")) {
                        // Only separated[0] is used, the text before the first '|': "Ali|123"
                        // shows "Ali", and "|123" shows an empty name.
                        String[] separated = namesPojo.getmSubmittedBy().split("\\|", -1);
                        submittedByTxt.setText(separated[0]);

                    } else {
                        submittedByTxt.setText(namesPojo.getmSubmittedBy());
                    }
                } else {
                    // A name with no submitter field is credited to "Admin".
                    submittedByTxt.setText("Admin");
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Fires with every voter under "_likes" now and again after each change; entries are only
        // added or overwritten here, while removal happens in onClick.
        likesValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot ds :
                        dataSnapshot.getChildren()) {
                    String user = ds.getKey();
                    Boolean value = ds.getValue(Boolean.class);
                    listLikes.put(DecodeString(user), value);

                    if (NameDetailFragment.this.user != null) {
                        if (NameDetailFragment.this.user.getEmail().equals(DecodeString(user))) {
                            // Tints the like button when one of the voters is the current user;
                            // mContext is set in onAttach.
                            likeBtn.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary));
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        // Mirrors the likes listener for "_dislikes", tinting the dislike button with colorAccent
        // instead.
        dislikesValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot ds :
                        dataSnapshot.getChildren()) {
                    String user = ds.getKey();
                    Boolean value = ds.getValue(Boolean.class);
                    listDislikes.put(DecodeString(user), value);

                    if (NameDetailFragment.this.user != null) {
                        if (NameDetailFragment.this.user.getEmail().equals(DecodeString(user))) {
                            dislikeBtn.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }


        };


        // Each listener delivers the current children right away and again on every later change,
        // until the view goes.
        mRef.child(key).child("_likes").addValueEventListener(likesValueEventListener);
        mRef.child(key).child("_dislikes").addValueEventListener(dislikesValueEventListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the same listener objects from the same paths stops callbacks that would
        // otherwise touch views of a destroyed layout; key is unchanged since onCreateView.
        mRef.child(key).child("_likes").removeEventListener(likesValueEventListener);
        mRef.child(key).child("_dislikes").removeEventListener(dislikesValueEventListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_name_detail_like_img:
                // Signed out, a tap only opens LoginActivity; onResume then reloads the user when
                // this screen returns.
                if (user == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // With no like recorded, write true under the encoded email and clear any
                    // dislike so both votes are not held at once; otherwise the tap withdraws the
                    // like. For example, a user who disliked and taps like gets
                    // _likes/<email>=true, the dislike node removed, its map entry dropped and the
                    // dislike button reset to dark gray; the likes listener then tints the like
                    // button.
                    if (listLikes.get(user.getEmail()) == null) {
                        mRef.child(key).child("_likes").child(EncodeString(user.getEmail())).setValue(true);
                        if (listDislikes.get(user.getEmail()) != null) {
                            mRef.child(key).child("_dislikes").child(EncodeString(user.getEmail())).removeValue();
                            // Removals update the map at once, so a quick second tap sees the
                            // change; additions reach the map only when the listener fires.
                            listDislikes.remove(user.getEmail());
                            dislikeBtn.setColorFilter(mContext.getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        mRef.child(key).child("_likes").child(EncodeString(user.getEmail())).removeValue();
                        listLikes.remove(user.getEmail());
                        likeBtn.setColorFilter(mContext.getResources().getColor(R.color.dark_gray));
                    }

                }
                break;
            case R.id.frag_name_detail_dislike_img:
                if (user == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Same toggle as for likes with the roles swapped: add a dislike and clear any
                    // like, or withdraw an existing dislike.
                    if (listDislikes.get(user.getEmail()) == null) {
                        mRef.child(key).child("_dislikes").child(EncodeString(user.getEmail())).setValue(true);
                        if (listLikes.get(user.getEmail()) != null) {
                            listLikes.remove(user.getEmail());
                            mRef.child(key).child("_likes").child(EncodeString(user.getEmail())).removeValue();
                            likeBtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        mRef.child(key).child("_dislikes").child(EncodeString(user.getEmail())).removeValue();
                        listDislikes.remove(user.getEmail());
                        dislikeBtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                    }
                    break;

                }

        }
    }

    //Go to NamesListFragment when back key is pressed

    @Override
            public void onResume() {
                super.onResume();
                // Back from LoginActivity, votes are cast for whoever signed in there.
                user = FirebaseAuth.getInstance().getCurrentUser();
                // Focus on the root view lets its key listener receive the back key.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener( new View.OnKeyListener() {
                    @Override
                    public boolean onKey( View v, int keyCode, KeyEvent event ) {
                        // Back always goes to a fresh NamesListFragment, whichever screen opened
                        // this one; returning true stops the activity's own back handling.
                        if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                            NamesListFragment namesListFragment = new NamesListFragment();
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fragment_container, namesListFragment)
                                    .commit();

                            return true;
                        }
                        return false;
                    }
                } );
            }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    //Handles the favorite action; favorites are stored per device under its Android ID
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite) {
            // ANDROID_ID identifies the device rather than the account, so favorites follow the
            // device and are shared by whoever signs in on it.
            String deviceID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Favorites live at names/users/favorites/<deviceID>, inside the same "names" node
            // that holds the name entries.
            databaseFavRating = Utils.getDatabase().getReference().child("names").child("users").child("favorites").child(deviceID);
            // The children holding this key tell whether the name is already a favorite.
            databaseFavRating.orderByValue().equalTo(key).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // No match adds the key; one or more matches, duplicates included, are all
                    // removed, so the action toggles.
                    if(dataSnapshot.getChildrenCount() == 0){
                        // push() stores the key under a newly generated child.
                        databaseFavRating.push().setValue(key);
                        Toast.makeText(mContext, "Added to Favorite", Toast.LENGTH_SHORT).show();
                    }else{
                        // Only this name's entries go; the device's other favorites stay.
                        for (DataSnapshot favorite : dataSnapshot.getChildren()) {
                            favorite.getRef().removeValue();
                        }
                        Toast.makeText(mContext, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
            // Returning true marks the menu item as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends key and toasts FavKeys.get(0), which after several calls is still the first key
     * added, not the latest.
     */
    public void StoredFavorite() {
        FavKeys.add(key);
        Toast.makeText(getContext(), FavKeys.get(0), Toast.LENGTH_SHORT).show();
    }

    public static String EncodeString(String string) {
        return string.replace(".", ",");
    }

    /**
     * Reverses EncodeString by turning every comma back into a dot, so it round-trips only strings
     * that had no comma before encoding.
     */
    public static String DecodeString(String string) {
        return string.replace(",", ".");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

}
