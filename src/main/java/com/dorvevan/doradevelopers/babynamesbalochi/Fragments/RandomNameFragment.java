/*
 * Picks a random name of a chosen gender, shows its details, and lets a signed-in user like or
 * dislike it. The boy and girl cards set mGender, hide themselves and reveal the detail card, and
 * every pick, More included, runs getName. That method reads the matching names once, chooses one,
 * and resets key, the two live vote listeners and the listLikes/listDislikes maps together. The
 * maps therefore mirror the votes stored under the shown name, while onClick writes or removes the
 * user's vote under their encoded email. A signed-out tap on a vote button opens LoginActivity.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class RandomNameFragment extends Fragment implements View.OnClickListener {

    private CardView boyBtn;
    private CardView girlBtn;
    private CardView moreBtn;
    /**
     * Set by the boy and girl cards and reused by More, which draws again from the same gender.
     */
    private String mGender;
    TextView EnglishNameTextView;
    TextView BalochiNameTextView;
    TextView BalochiMeaningTextView;
    TextView EnglishMeaningTextView;
    TextView GenderTextView;
    TextView submittedByTxt;
    TextView genderBalochiFemale;
    TextView genderBalochiMale;
    private ImageButton likeBtn;
    private ImageButton dislikeBtn;
    private CardView cardViewNameDetails;
    /**
     * Looks up the same view id as moreBtn, so both fields refer to one view.
     */
    private CardView btnMore;
    private ConstraintLayout constraintLayoutRandomNameContainer;

    private DatabaseReference Database;

    /**
     * Keyed by decoded email; an entry means that user has voted on the shown name. The listeners
     * fill the maps, onClick removes the user's own entry, and getName empties both maps.
     */
    HashMap<String, Boolean> listLikes = new HashMap<>();
    HashMap<String, Boolean> listDislikes = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_random, container, false);
        boyBtn = rootView.findViewById(R.id.frag_random_cv_boy);
        girlBtn = rootView.findViewById(R.id.frag_random_cv_girl);
        moreBtn = rootView.findViewById(R.id.frag_random_cv_more);
        EnglishNameTextView = rootView.findViewById(R.id.english_name_textview);
        BalochiNameTextView = rootView.findViewById(R.id.balochi_name_textview);
        BalochiMeaningTextView = rootView.findViewById(R.id.balochi_meaning_textview);
        EnglishMeaningTextView = rootView.findViewById(R.id.english_meaning_textview);
        GenderTextView = rootView.findViewById(R.id.gender_english_textview);
        submittedByTxt = rootView.findViewById(R.id.frag_name_submitted_by_name);
        likeBtn = rootView.findViewById(R.id.frag_name_detail_like_img);
        dislikeBtn = rootView.findViewById(R.id.frag_name_detail_dislike_img);
        genderBalochiFemale = rootView.findViewById(R.id.gender_balochi_female);
        genderBalochiMale = rootView.findViewById(R.id.gender_balochi_male);
        cardViewNameDetails = rootView.findViewById(R.id.frag_random_cv_name_detail);
        btnMore = rootView.findViewById(R.id.frag_random_cv_more);

        boyBtn.setOnClickListener(this);
        girlBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        dislikeBtn.setOnClickListener(this);

        // This field is read again in onResume so that a sign-in made elsewhere takes effect.
        user = FirebaseAuth.getInstance().getCurrentUser();

        return rootView;
    }

    /**
     * Listens on the _likes and _dislikes children of whatever key holds at call time, so key must
     * be set by getName first. Each call adds another pair of listeners, so getName removes the
     * previous pair before it.
     */
    private void firebaseLikeDislikeListeners() {
        likesValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Runs once with the current voters and again on every change, iterating over all
                // voters each time. It only adds map entries, so removals depend on onClick and
                // getName.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String id = snapshot.getKey();
                    Boolean value = snapshot.getValue(Boolean.class);
                    // Keys are stored encoded; decoding them lets them be compared with
                    // user.getEmail() and with the map lookups in onClick.
                    listLikes.put(NameDetailFragment.DecodeString(id), value);

                    // These listeners only tint a button; resetting to gray happens in onClick
                    // and when another name is picked. A signed-out user has no vote to show.
                    if (user != null && user.getEmail().equals(NameDetailFragment.DecodeString(id))) {
                        likeBtn.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));

                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        dislikesValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String id = snapshot.getKey();
                    Boolean value = snapshot.getValue(Boolean.class);
                    listDislikes.put(NameDetailFragment.DecodeString(id), value);
                    if (user != null && user.getEmail().equals(NameDetailFragment.DecodeString(id))) {
                        dislikeBtn.setColorFilter(getContext().getResources().getColor(R.color.colorAccent));
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        // Each listener fires at once with the current data and then on every change under its own
        // child.
        mRef.child(key).child("_likes").addValueEventListener(likesValueEventListener);
        mRef.child(key).child("_dislikes").addValueEventListener(dislikesValueEventListener);
    }

    private void removeLikeDislikeListeners() {
        // key is null until the first pick, and at that point no listeners have been attached, so
        // there is nothing to remove.
        if (key != null) {
            mRef.child(key).child("_likes").removeEventListener(likesValueEventListener);
            mRef.child(key).child("_dislikes").removeEventListener(dislikesValueEventListener);
        }
    }

    /**
     * Initialised when the fragment is constructed, so it is ready before any click can reach
     * onClick.
     */
    DatabaseReference mRef = Utils.getDatabase().getReference().child("names");

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.frag_random_cv_boy:
                mGender = "Male";
                boyBtn.setVisibility(View.GONE);
                girlBtn.setVisibility(View.GONE);
                cardViewNameDetails.setVisibility(View.VISIBLE);
                btnMore.setVisibility(View.VISIBLE);
                getName(mGender);
                break;
            case R.id.frag_random_cv_girl:
                mGender = "Female";
                boyBtn.setVisibility(View.GONE);
                girlBtn.setVisibility(View.GONE);
                cardViewNameDetails.setVisibility(View.VISIBLE);
                btnMore.setVisibility(View.VISIBLE);
                getName(mGender);
                break;
            case R.id.frag_random_cv_more:
                // Each press runs a fresh random draw, which can return the same name again.
                getName(mGender);
                break;

            case R.id.frag_name_detail_like_img:
                if (user == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {

                    // With no like recorded, this writes true under the encoded email and removes
                    // any existing dislike, so a user holds at most one of the two votes. The like
                    // tint is applied by the likes listener once the write arrives, not here.
                    if (listLikes.get(user.getEmail()) == null) {
                        mRef.child(key).child("_likes").child(NameDetailFragment.EncodeString(user.getEmail())).setValue(true);
                        if (listDislikes.get(user.getEmail()) != null) {
                            mRef.child(key).child("_dislikes").child(NameDetailFragment.EncodeString(user.getEmail())).removeValue();
                            // The local entry is removed here because the dislikes listener only
                            // adds entries and never removes them.
                            listDislikes.remove(user.getEmail());
                            dislikeBtn.setColorFilter(getContext().getResources().getColor(R.color.dark_gray));
                        }
                    } else {
                        // A second tap on like withdraws the vote and grays the button again.
                        mRef.child(key).child("_likes").child(NameDetailFragment.EncodeString(user.getEmail())).removeValue();
                        listLikes.remove(user.getEmail());
                        likeBtn.setColorFilter(getContext().getResources().getColor(R.color.dark_gray));
                    }
                }
                break;

            case R.id.frag_name_detail_dislike_img:
                if (user == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {

                    // Mirrors the like branch: it sets a dislike, clears any like, or withdraws
                    // the dislike on a second tap.
                    if (listDislikes.get(user.getEmail()) == null) {
                        mRef.child(key).child("_dislikes").child(NameDetailFragment.EncodeString(user.getEmail())).setValue(true);
                        if (listLikes.get(user.getEmail()) != null) {
                            listLikes.remove(user.getEmail());
                            mRef.child(key).child("_likes").child(NameDetailFragment.EncodeString(user.getEmail())).removeValue();
                            likeBtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        mRef.child(key).child("_dislikes").child(NameDetailFragment.EncodeString(user.getEmail())).removeValue();
                        listDislikes.remove(user.getEmail());
                        dislikeBtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                    }
                }
                break;
        }
    }

    FirebaseUser user;
    private Query DatabaseQuery;

    public void getName(String gender) {

        DatabaseQuery = Utils.getDatabase().getReference().child("names");
        // A single read, not a live listener, that returns every name whose mGender equals the
        // given gender.
        DatabaseQuery.orderByChild("mGender").equalTo(gender).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Random random = new Random();
                // The count is cast from long to int before it is used as the bound for nextInt.
                int n = (int) dataSnapshot.getChildrenCount();
                // With no matches nothing changes, and the card keeps its previous content. A
                // read that returns after the screen is gone changes nothing either.
                if (n > 0 && getView() != null) {

                    // nextInt(n) gives 0..n-1, so skipping randomIndex children leaves at least
                    // one for next(). For example, n=5 and randomIndex=4 gives four skips, and
                    // the fifth child is returned.
                    int randomIndex = random.nextInt(n);
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    for (int i = 0; i < randomIndex; i++) {
                        iterator.next();
                    }

                    DataSnapshot nameSnapshot = iterator.next();
                    // The buttons and vote lists follow the shown name only, so the previous
                    // name's listeners go and its votes and tints are cleared.
                    removeLikeDislikeListeners();
                    listLikes.clear();
                    listDislikes.clear();
                    likeBtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                    dislikeBtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                    // Likes and dislikes are stored under the chosen name's own key
                    key = nameSnapshot.getKey();
                    // This must run after key is assigned, because the listener paths are built
                    // from key.
                    firebaseLikeDislikeListeners();
                    NamesPojo namesPojo = nameSnapshot.getValue(NamesPojo.class);
                    updateUI(namesPojo);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Read failures show the database error message and leave the card unchanged.
                Toast.makeText(getContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Key of the name currently shown. Vote clicks and listener removal build their paths from it,
     * and it stays null until the first successful pick.
     */
    String key;

    ValueEventListener likesValueEventListener;
    ValueEventListener dislikesValueEventListener;

    /**
     * Fills the detail card from a name record. It is called only from getName, after a check that
     * the view still exists.
     */
    public void updateUI(NamesPojo namesPojo) {
        EnglishNameTextView.setText(namesPojo.getmNameEnglish());
        BalochiNameTextView.setText(namesPojo.getmNameBalochi());
        EnglishMeaningTextView.setText(namesPojo.getmMeaningEnglish());
        BalochiMeaningTextView.setText(namesPojo.getmMeaningBalochi());
        GenderTextView.setText(namesPojo.getmGender());
        // matches("Male") needs the whole text to equal "Male", case included. So "Male" shows the
        // male label, while "male", "Female" or an empty value all show the female label.
        if (GenderTextView.getText().toString().matches("Male")) {
            genderBalochiFemale.setVisibility(View.INVISIBLE);
            genderBalochiMale.setVisibility(View.VISIBLE);
        } else {
            genderBalochiFemale.setVisibility(View.VISIBLE);
            genderBalochiMale.setVisibility(View.INVISIBLE);
        }
        if (namesPojo.getmSubmittedBy() != null) {
            // Only the part before the first "|" is shown; for example, "A|B" displays "A". A
            // limit of -1 keeps empty parts, so "|B" displays an empty name.
            if (namesPojo.getmSubmittedBy().contains("|")) {
                String[] strSubmittedBy = namesPojo.getmSubmittedBy().split("\\|", -1);
                submittedByTxt.setText(strSubmittedBy[0]);
            } else
                submittedByTxt.setText(namesPojo.getmSubmittedBy());
        } else {
            // Records with no submitter are shown as submitted by "Admin".
            submittedByTxt.setText("Admin");
        }
    }


    /** The shown name's vote listeners go with the view; getName attaches them again. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLikeDislikeListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from LoginActivity, votes are cast for whoever signed in there.
        user = FirebaseAuth.getInstance().getCurrentUser();
        // The view is made focusable and given focus, as in the moderator list, so that the back
        // key reaches the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A released back key replaces this screen with MainFragment, and the event is
                // consumed by returning true.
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
