package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorvevan.doradevelopers.babynamesbalochi.Adapters.FirebaseNamesListAdapter;
import com.dorvevan.doradevelopers.babynamesbalochi.FirebaseConnection.Utils;
import com.dorvevan.doradevelopers.babynamesbalochi.Pojo.NamesPojo;
import com.dorvevan.doradevelopers.babynamesbalochi.R;
import com.google.firebase.database.Query;

/**
 * Lists the approved names. A tapped row opens NameDetailFragment with its push key.
 */
public class NamesListFragment extends Fragment {
    private Query DatabaseQuery;
    private ListView listViewNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_names_list, container, false);
        listViewNames = rootView.findViewById(R.id.listview_names);

        DatabaseQuery = Utils.getDatabase().getReference("names").orderByChild("mStatus").equalTo(getString(R.string.approved));

        FirebaseNamesListAdapter NamesAdapter = new FirebaseNamesListAdapter(getActivity(), NamesPojo.class, R.layout.fragment_list_name_block, DatabaseQuery);
        listViewNames.setAdapter(NamesAdapter);

        listViewNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                Bundle args = new Bundle();
                args.putString("name_push_key", NamesAdapter.getRef(i).getKey());
                NameDetailFragment nameDetailFragment = new NameDetailFragment();
                nameDetailFragment.setArguments(args);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, nameDetailFragment).commit();
            }
        });

        return rootView;
    }

    //Go to MainFragment when back key is pressed

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    MainFragment mainFragment = new MainFragment();
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, mainFragment).commit();
                    return true;
                }
                return false;
            }
        });
    }
}
