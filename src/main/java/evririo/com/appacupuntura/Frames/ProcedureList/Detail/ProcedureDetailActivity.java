/*
 * Shows one procedure's detail screen in single-pane mode. onCreate takes the procedure from the
 * launching intent, installs the toolbar and, on a fresh start, adds a ProcedureDetailFragment
 * built from it. onResume sets the Up arrow and the procedure's title. Up closes an open
 * full-screen image before falling back to Back.
 */
package evririo.com.appacupuntura.Frames.ProcedureList.Detail;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.DefaultFrames.FullScreenImageFragment;
import evririo.com.appacupuntura.R;

public class ProcedureDetailActivity extends AppCompatActivity{

    /**
     * Static, so the procedure outlives this instance and is reused by a later one whose intent
     * carries no procedure extra.
     */
    private static Procedure procedure;
    AppBarLayout.Behavior behavior;

    private static final String DETAIL_FRAGMENT = "detail_fragment";
    private static final String FULL_SCREEN_TAG = "full_screen_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra leaves the previously stored procedure in place.
        Procedure tempProcedure = getIntent().getParcelableExtra(ProcedureDetailFragment.PROCEDURE_ID);
        if(tempProcedure != null) {
            procedure = tempProcedure;
        }
        setContentView(R.layout.activity_detail);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.new_detail_toolbar);
        setSupportActionBar(toolbar);

        // Skipped when savedInstanceState is non-null, because the fragment manager then restores
        // the fragment already added; adding it again would stack a second copy.
        if(procedure != null && savedInstanceState == null){
            Bundle arguments = new Bundle();
            arguments.putParcelable(ProcedureDetailFragment.PROCEDURE_ID, procedure);
            ProcedureDetailFragment fragment = new ProcedureDetailFragment();
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().add(R.id.detail_recycler_view_container, fragment).commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.new_detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Requires procedure to be non-null by this point.
        getSupportActionBar().setTitle(procedure.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag = true;

        if(item.getItemId() == android.R.id.home) {

            // The tag matches the one ProcedureDetailFragment uses when it adds the full-screen
            // image into this activity.
            Fragment fullScreenFragment = getFragmentManager().findFragmentByTag(FULL_SCREEN_TAG);
            if (fullScreenFragment != null) {
                ((FullScreenImageFragment) fullScreenFragment).close();
            } else {
                onBackPressed();
            }

        }else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

}
