/*
 * Home screen with five cards, each opening a different screen in the activity's
 * fragment_container. All five cards share this fragment as their click listener, and onClick
 * picks the destination by the clicked view's id, replacing this fragment with a new instance of
 * the target each time. Because the transactions add nothing to the back stack, the target screens
 * handle the back key themselves to return here.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

public class MainFragment extends Fragment implements View.OnClickListener {
    //DatabaseReference
    private DatabaseReference Database;
    private Query DatabaseQuery;
    //Card Views
    private CardView browseNamesbtn;
    private CardView myFavBtn;
    private CardView randomNamesBtn;
    private CardView submitNameBtn;
    private CardView topContributorsBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would fail.
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Instantiate Card views and their clicks
        browseNamesbtn = view.findViewById(R.id.frag_main_all_names);
        randomNamesBtn = view.findViewById(R.id.fragment_main_random);
        myFavBtn = view.findViewById(R.id.frag_main_my_favorites);
        topContributorsBtn = view.findViewById(R.id.fragment_main_top_contributors);
        submitNameBtn = view.findViewById(R.id.fragment_main_submit_name);

        //Firebase Database Query
        // "names" is the node holding every name entry, the same node the other screens read.
        DatabaseQuery = Utils.getDatabase().getReference("names");

        // Onclick Listeners
        browseNamesbtn.setOnClickListener(this);
        randomNamesBtn.setOnClickListener(this);
        myFavBtn.setOnClickListener(this);
        topContributorsBtn.setOnClickListener(this);
        submitNameBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive only while this view exists, when getActivity() returns the host activity
        // whose manager owns fragment_container.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Ids other than the five cards match no case and nothing happens.
        switch (v.getId()) {
            case R.id.frag_main_all_names:
                NamesListFragment namesListFragment = new NamesListFragment();
                // replace removes whatever sits in fragment_container, this fragment included, and
                // commit schedules the change rather than running it at once; the other cases
                // follow the same pattern.
                fragmentManager.beginTransaction().replace(R.id.fragment_container, namesListFragment).commit();
                break;
            case R.id.frag_main_my_favorites:
                MyFavoritesFragment myFavoritesFragment = new MyFavoritesFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, myFavoritesFragment).commit();
                break;
            case R.id.fragment_main_random:
                RandomNameFragment randomNameFragment = new RandomNameFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, randomNameFragment).commit();
                break;
            case R.id.fragment_main_submit_name:
                SubmitNameFragment submitNameFragment = new SubmitNameFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, submitNameFragment).commit();
                break;
            case R.id.fragment_main_top_contributors:
                TopContributorsFragment topContributorsFragment = new TopContributorsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, topContributorsFragment).commit();
                break;
        }
    }
}
