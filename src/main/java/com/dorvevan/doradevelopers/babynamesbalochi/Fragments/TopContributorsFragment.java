/*
 * Ranks contributors by how many entries under "names" carry their submitter text. In onCreateView
 * a one-shot read counts entries per distinct mSubmittedBy string into topContributors and sorts
 * the counts from highest to lowest. Each "name | email" key is split into a ContributorPojo and
 * added to contributorList, and the adapter is then notified. The button opens SubmitNameFragment,
 * and the back key returns to MainFragment.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevan.doradevelopers.babynamesbalochi.Adapters.ContributorRecycleViewAdapter;
import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.ContributorPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopContributorsFragment extends Fragment implements ContributorRecycleViewAdapter.ItemClickListener, View.OnClickListener {

    private ContributorRecycleViewAdapter adapter;
    private ArrayList<ContributorPojo> contributorList;
    private Context mContext;
    private Query databaseQuery;
    private Query databaseQueryLikes;
    private RecyclerView recyclerView;
    /**
     * Maps submitter text to its entry count. The whole string is the key, so the same email under
     * a display name and under "Anonymous user" counts as two contributors.
     */
    private HashMap<String, Integer> topContributors = new HashMap<String, Integer>();
    private Button becomeContributorBtn;
    private FirebaseUser user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_top_contributors, container, false);

        databaseQuery = Utils.getDatabase().getReference("names");
        user = FirebaseAuth.getInstance().getCurrentUser();

        recyclerView = view.findViewById(R.id.rv_contributors_name);
        becomeContributorBtn = view.findViewById(R.id.contributor_btn);
        becomeContributorBtn.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contributorList = new ArrayList<>();

        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Entries with no submitter are skipped. For example, two entries by "A | a@x" and
                // one by "B | b@x" give {"A | a@x"=2, "B | b@x"=1}.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    NamesPojo namesPojo = ds.getValue(NamesPojo.class);
                    if (namesPojo.getmSubmittedBy() != null) {
                        if (topContributors.get(namesPojo.getmSubmittedBy()) == null) {
                            topContributors.put(namesPojo.getmSubmittedBy(), 1);
                        } else {
                            int submitted = topContributors.get(namesPojo.getmSubmittedBy());
                            topContributors.put(namesPojo.getmSubmittedBy(), submitted + 1);
                        }
                    }
                }

                // Descending order puts A (2) before B (1), and each map entry becomes one row in
                // that order.
                for (Map.Entry<String, Integer> entry : sortingHashmap(topContributors)) {
                    System.out.println(entry.getValue());
                    String contributorName = entry.getKey();
                    ContributorPojo pojo = new ContributorPojo();
                    pojo.setTotalSubmissions(entry.getValue().toString());
                    // split takes a regex, so "|" must be escaped. "Anonymous user | e" gives a
                    // name of "Anonymous user " and an email of " e", with the spaces kept, and
                    // the limit -1 keeps an empty email after a trailing "|". Any text after a
                    // second "|" is ignored.
                    if (contributorName.contains("|")) {
                        String[] split = contributorName.split("\\|", -1);
                        String name = split[0];
                        String email = split[1];
                        pojo.setContributorName(name);
                        pojo.setContributorEmail(email);
                        contributorList.add(pojo);
                    } else {
                        pojo.setContributorName(contributorName);
                        contributorList.add(pojo);
                    }
                }
                // The read completes later on the main thread, after onCreateView has created and
                // set the adapter, so the adapter is available here.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        databaseQuery.addListenerForSingleValueEvent(eventListener);

        adapter = new ContributorRecycleViewAdapter(getContext(), contributorList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int itemId = v.getId();
        // Only the contributor button is given this listener. It swaps in a SubmitNameFragment
        // with no arguments, so that form opens in create mode.
        if (itemId == R.id.contributor_btn) {
            SubmitNameFragment submitNameFragment = new SubmitNameFragment();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, submitNameFragment).commit();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    // function to sort hashmap by values
    private List<Map.Entry<String, Integer>> sortingHashmap(HashMap<String, Integer> namesHashMap) {
        // Create a list from elements of HashMap
        Set<Map.Entry<String, Integer>> set = namesHashMap.entrySet();
        // Copies the entries into a list and sorts it by count, highest first, by comparing o2 to
        // o1. Collections.sort is stable, so equal counts keep the HashMap's unspecified iteration
        // order.
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(set);

        //Sort the list using a comparator
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so the key listener sees the back key, and on its key-up
        // MainFragment replaces this screen.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MainFragment fragment = new MainFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                    return true;
                }
            }

            return false;
        });
    }
}
