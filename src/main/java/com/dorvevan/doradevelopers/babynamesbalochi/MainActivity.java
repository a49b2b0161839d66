package com.dorvevan.doradevelopers.babynamesbalochi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.MainFragment;
import com.dorvevan.doradevelopers.babynamesbalochi.Fragments.NamesListModeratorFragment;

/**
 * The start. Every screen is a fragment in fragment_container, beginning with MainFragment. The
 * menu's favorite item is handled by NameDetailFragment; the moderator item opens the list of
 * names under review.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MainFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_moderator) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new NamesListModeratorFragment()).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
