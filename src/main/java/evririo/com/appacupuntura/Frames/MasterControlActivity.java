/*
 * Starts the app: it loads the "pt" procedures and their groups into static lists, decides between
 * one and two panes, and puts the group list into R.id.list_container. The search and glossary
 * screens replace that container and go on the framework fragment back stack. Both the back button
 * and collapsing the search action pop them, which returns to the group list. Each change of the
 * search text goes to the SearchFragment found by its tag.
 */
package evririo.com.appacupuntura.Frames;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import evririo.com.appacupuntura.Ad.AdLoader;
import evririo.com.appacupuntura.Data.Procedure.Group;
import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.Data.Procedure.Procedure_Loader;
import evririo.com.appacupuntura.Frames.Glossary.GlossaryFragment;
import evririo.com.appacupuntura.Frames.ProcedureList.GroupList.GroupListFragment;
import evririo.com.appacupuntura.R;
import evririo.com.appacupuntura.SearchTool.SearchFragment;

import java.util.ArrayList;

/**
 * The launcher: loads the procedures and their groups, shows the group list, and holds the search
 * and the glossary in its menu. On a large screen its layout also holds the detail pane.
 */
public class MasterControlActivity extends AppCompatActivity {

    /**
     * Tag under which the search screen is added and later looked up to receive query text.
     */
    private static final String SEARCH_TAG = "search_fragment";

    /**
     * True when the layout holds R.id.procedure_detail_container, so details open beside the list.
     */
    public static boolean mTwoPane;
    /**
     * Static, so both lists outlive the activity and are read through the class, as the browse
     * test does; each onCreate replaces them.
     */
    public static ArrayList<Procedure> procedures = new ArrayList<>();
    public static ArrayList<Group> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_control);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Set again on every create, so a configuration change can switch between one and two
        // panes.
        mTwoPane = findViewById(R.id.procedure_detail_container) != null;

        Procedure_Loader loader = new Procedure_Loader();
        // If loading throws, groups keeps its previous contents (empty on a first launch) and the
        // screen still opens.
        try {
            procedures = loader.getListOfProceduresByLanguage(this, "pt");
            groups = loader.getGroups(procedures, this);
        } catch (Exception e) {
            Log.e("MasterControlActivity", "Could not load the procedures", e);
        }

        // Only on a fresh start: after recreation the fragment manager restores the shown fragment
        // itself, and adding another would stack a second list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.list_container, new GroupListFragment())
                    .commit();
        }

        AdLoader.loadAD(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The search screen replaces the list and goes on the back stack, so collapsing
                // can pop it.
                showInList(new SearchFragment(), SEARCH_TAG);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Pops the latest back stack entry, which is the search screen when search was the
                // last one opened.
                getFragmentManager().popBackStack();
                return true;
            }
        });

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's own handling; results already
                // follow each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                SearchFragment searchFragment = (SearchFragment) getFragmentManager().findFragmentByTag(SEARCH_TAG);
                // Skips the text while the search screen is not yet attached or has no view, such
                // as a change arriving before the commit from expanding has run.
                if (searchFragment != null && searchFragment.getView() != null)
                    searchFragment.filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.openGlossary) {
            // No tag, since the glossary is never looked up; back simply pops it.
            showInList(new GlossaryFragment(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back leaves the screen shown over the groups first; the screens are framework fragments, so
     * their back stack is popped here.
     */
    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when nothing is stacked, and only then does back
        // leave the activity.
        if (!getFragmentManager().popBackStackImmediate())
            super.onBackPressed();
    }

    /**
     * Replaces and stacks under the same tag, so popping brings back whatever the container showed
     * before.
     */
    private void showInList(android.app.Fragment fragment, String tag) {
        getFragmentManager().beginTransaction()
                .replace(R.id.list_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
