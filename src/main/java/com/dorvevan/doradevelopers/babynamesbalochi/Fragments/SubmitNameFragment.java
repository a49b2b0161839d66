/*
 * Provides a form for adding or editing baby-name entries under the "names" database node, with
 * English and Balochi name and meaning fields and a gender choice. Without a "name_push_key"
 * argument it creates a new entry with push(). With that argument it reads the entry once,
 * prefills the form, and lets the user delete it or overwrite it as approved. Submit runs a fixed
 * chain of checks and writes only when every check passes, and the signed-in user decides the
 * submitter text stored with a new entry. onResume reads that user again and sends the back key to
 * the main screen.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import java.util.regex.Pattern;

public class SubmitNameFragment extends Fragment {

    private EditText BalochiMeaningEdt, BalochiNameEdt;
    private RadioGroup RadioGroupGender;
    /**
     * Set on each submit from the checked id, and null when no gender is checked, so it is read
     * only after the NO_ID check has passed.
     */
    private RadioButton GenderradioButton;
    /**
     * Push key of the entry being edited; null means the form creates a new entry, and every
     * edit-mode branch tests it.
     */
    private String key = null;
    private DatabaseReference Database;
    private CheckBox submittedByCheckBox;
    private FirebaseUser user;
    private Button deleteBtn;
    /**
     * Entry loaded in edit mode. It stays null until the one-shot read returns, and the submit
     * handler uses that null to hold back an overwrite.
     */
    private NamesPojo namesPojo;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_submit_name, container, false);

        Database = Utils.getDatabase().getReference("names");
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("name_push_key");
        }
        user = FirebaseAuth.getInstance().getCurrentUser();
        final EditText EnglishNameEdt = view.findViewById(R.id.edit_text_english_name);
        BalochiNameEdt = view.findViewById(R.id.edit_text_balochi_name);
        final EditText EnglishMeaningEdt = view.findViewById(R.id.edit_text_english_meaning);
        BalochiMeaningEdt = view.findViewById(R.id.edit_text_balochi_meaning);
        final ViewGroup group = view.findViewById(R.id.submit_name_viewgroup);
        RadioGroupGender = view.findViewById(R.id.radioGrp);
        final Button submitButton = view.findViewById(R.id.submit_button);
        deleteBtn = view.findViewById(R.id.delete_button);
        submittedByCheckBox = view.findViewById(R.id.submit_as);
        // A signed-out user still gets the form, with LoginActivity started on top; onResume reads
        // the user again on return.
        if (user == null) {
            Toast.makeText(getContext(), "Please login to continue", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            submittedByCheckBox.setText("Submit as " + user.getDisplayName());
        }

        // Edit mode reads the entry once rather than keeping a live listener, so the fields are
        // filled a single time and later remote changes do not reach the form.
        if (key != null) {
            deleteBtn.setVisibility(View.VISIBLE);
            Database.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    namesPojo = dataSnapshot.getValue(NamesPojo.class);
                    // An entry deleted meanwhile leaves the form blank.
                    if (namesPojo == null) {
                        return;
                    }
                    EnglishNameEdt.setText(namesPojo.getmNameEnglish());
                    BalochiNameEdt.setText(namesPojo.getmNameBalochi());
                    EnglishMeaningEdt.setText(namesPojo.getmMeaningEnglish());
                    BalochiMeaningEdt.setText(namesPojo.getmMeaningBalochi());
                    // matches() needs the whole string to equal "Male"; any other value, such as
                    // "male" or "Female", checks the second radio button.
                    if (namesPojo.getmGender().matches("Male")) {
                        RadioGroupGender.check(RadioGroupGender.getChildAt(0).getId());
                    } else {
                        RadioGroupGender.check(RadioGroupGender.getChildAt(1).getId());
                    }
                    // With the box unchecked and hidden, a submit after loading skips the "submit
                    // as" branch and reaches the overwrite, which keeps the original submitter.
                    submittedByCheckBox.setChecked(false);
                    submittedByCheckBox.setVisibility(View.GONE);

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Toast.makeText(getContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // removeValue is not awaited, so the toast, the form reset and the switch to
                    // the moderator list follow at once.
                    Database.child(key).removeValue();
                    Toast toast = Toast.makeText(getContext(), "Name Deleted", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    clearAll(group);
                    NamesListModeratorFragment fragment = new NamesListModeratorFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                }
            });

        }



        // setting onClick Listener on Submit Button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getting the selected rdio Button from radio group
                int selectedId = RadioGroupGender.getCheckedRadioButtonId();
                // finding the radio button by returned id
                GenderradioButton = view.findViewById(selectedId);
                // A signed-out user is sent to the login screen, as on opening the form.
                if (user == null) {
                    Toast.makeText(getContext(), "Please login to continue", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (EnglishNameEdt.getText().toString().length() < 1 || arabicLang(EnglishNameEdt.getText().toString()) || EnglishNameEdt.getText().toString().matches("[0-9]+")) {
                    EnglishNameEdt.setError("Please write name in Roman Balochi");
                } else if (EnglishMeaningEdt.getText().toString().length() < 1 || arabicLang(EnglishMeaningEdt.getText().toString()) || EnglishMeaningEdt.getText().toString().matches("[0-9]+")) {
                    EnglishMeaningEdt.setError("Please write name meaning in English language");
                } else if (!arabicLang(BalochiNameEdt.getText().toString())) {
                    BalochiNameEdt.setError("Please write name in Balochi Arabic script");
                } else if (!arabicLang(BalochiMeaningEdt.getText().toString())) {
                    BalochiMeaningEdt.setError("Please write name meaning in Balochi Arabic script ");
                } else if (selectedId == View.NO_ID) {
                    Toast.makeText(getContext(), "Please select gender", Toast.LENGTH_SHORT).show();
                } else if (submittedByCheckBox.isChecked()) {
                    NamesPojo namesPojo = new NamesPojo(EnglishNameEdt.getText().toString(), BalochiNameEdt.getText().toString(), EnglishMeaningEdt.getText().toString(), BalochiMeaningEdt.getText().toString(), GenderradioButton.getText().toString(), user.getDisplayName() + " | " + user.getEmail(), getString(R.string.under_review));
                    Database.push().setValue(namesPojo);
                    Toast toast = Toast.makeText(getContext(), "Name Successfully Submitted, Thank you", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    clearAll(group);
                } else if (key != null && namesPojo == null) {
                    // The entry has not loaded, so there is no submitter to keep yet.
                } else {
                    // Overwrites the loaded entry in place, keeping its original submitter and
                    // setting the approved status, then returns to the moderator list.
                    if (key != null) {
                        NamesPojo newNamesPojo = new NamesPojo(EnglishNameEdt.getText().toString(), BalochiNameEdt.getText().toString(), EnglishMeaningEdt.getText().toString(), BalochiMeaningEdt.getText().toString(), GenderradioButton.getText().toString(), namesPojo.getmSubmittedBy(), getString(R.string.approved));
                        Database.child(key).setValue(newNamesPojo);
                        NamesListModeratorFragment fragment = new NamesListModeratorFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

                    } else {
                        // With no key and the box unchecked, the new under-review entry stores
                        // "Anonymous user | email", so the email still counts toward the
                        // contributor ranking.
                        NamesPojo namesPojo = new NamesPojo(EnglishNameEdt.getText().toString(), BalochiNameEdt.getText().toString(), EnglishMeaningEdt.getText().toString(), BalochiMeaningEdt.getText().toString(), GenderradioButton.getText().toString(), "Anonymous user | " + user.getEmail(), getString(R.string.under_review));
                        Database.push().setValue(namesPojo);
                    }
                    Toast toast = Toast.makeText(getContext(), "Name Successfully Submitted, Thank you", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    clearAll(group);
                }

            }
        });
        return view;
    }

    /**
     * Empties every EditText at any depth under group by recursing into nested ViewGroups; the
     * radio selection and the checkbox are left as they are.
     */
    public void clearAll(ViewGroup group) {
        int i, count = group.getChildCount();
        View view;
        for (i = 0; i < count; i++) {
            view = group.getChildAt(i);
            if (view instanceof ViewGroup)
                clearAll((ViewGroup) view);
            if (view instanceof EditText)
                ((EditText) view).setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from LoginActivity, the name is submitted by whoever signed in there.
        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            submittedByCheckBox.setText("Submit as " + user.getDisplayName());
        }
        // The root view takes focus so that its key listener receives the back key. On back key-up
        // it replaces this fragment with MainFragment and consumes the event, and any other key
        // passes through.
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

    /**
     * Returns true if text has at least one character in U+0600–06FF, U+0750–077F, U+0590–05FF or
     * U+FE70–FEFF (the Arabic, Arabic Supplement, Hebrew and Arabic Presentation Forms-B blocks).
     * find() scans for any single match, so an empty string gives false. The pattern is compiled
     * on every call.
     */
    public Boolean arabicLang(String text) {
        String pattern = "[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]";
        return Pattern.compile(pattern).matcher(text).find();
    }

}
