/*
 * Base fragment that drives the support action bar of its host. While resumed, it shows the
 * subclass's title and, if the subclass asks, the up arrow; it turns the arrow off again on pause.
 * Tapping that arrow becomes a back press on the activity. The host must be an AppCompatActivity,
 * since each of these steps casts to it.
 */
package evririo.com.appacupuntura.DefaultListFragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class DefaultFragment extends Fragment {

    /**
     * Read in onCreate, so a subclass must change it before then, for example in its constructor.
     */
    public boolean hasOptionMenu = true;

    public abstract String getTitle();
    public abstract boolean shouldDisplayBackButton();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(hasOptionMenu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // set the title
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(getTitle());
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);

        // set back button
        if (shouldDisplayBackButton()) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // set back button
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // send the back signal
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
