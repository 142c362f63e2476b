/*
 * Drives the launcher's toolbar search. Expanding the search item swaps the list container to a
 * ListView of results, and typed text filters that list and marks matches in red. Tapping a result
 * starts the detail screen or, for a locked procedure, shows the buy dialog. openSearch must run
 * first, since it sets the activity and the search item that type and the assertions use.
 */
package evririo.com.appacupuntura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.DefaultFrames.AdDialog;
import evririo.com.appacupuntura.Frames.MasterControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import widgets.MarkedTextView;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MasterControlActivity activity;
    private MenuItem searchItem;

    /**
     * Returns the ListView that expanding the search item puts in the list container.
     */
    private ListView openSearch() {
        activity = Robolectric.setupActivity(MasterControlActivity.class);
        Screens.idle();
        searchItem = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        searchItem.expandActionView();
        Screens.idle();
        return (ListView) Screens.listScreen(activity);
    }

    /**
     * Sets the query without submitting it, as typing does, then idles so the filtered results
     * appear.
     */
    private void type(String text) {
        ((SearchView) searchItem.getActionView()).setQuery(text, false);
        Screens.idle();
    }

    private static ForegroundColorSpan[] marks(View row) {
        Spanned title = (Spanned) ((MarkedTextView) row.findViewById(R.id.titleText)).getText();
        return title.getSpans(0, title.length(), ForegroundColorSpan.class);
    }

    @Test
    public void searchesFromTheToolbarAndOpensTheChosenProcedure() {
        ListView results = openSearch();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Pesquisar", bar.getTitle());
        // In search the toolbar shows "Pesquisar" and no up arrow.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // An empty query lists all 12 procedures.
        assertEquals(12, results.getCount());

        type("ig");
        // Matching ignores case, so "ig" finds IG 4 and IG 11; the first match is marked red and
        // the description line is hidden.
        assertEquals(2, results.getCount());
        assertEquals("IG 4", Screens.text(results.getChildAt(0), R.id.titleText));
        assertEquals(Color.RED, marks(results.getChildAt(0))[0].getForegroundColor());
        assertEquals(View.GONE, results.getChildAt(0).findViewById(R.id.descriptionText).getVisibility());

        Screens.tapRow(results, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The chosen procedure reaches the detail screen as the parcelable extra procedure_obj.
        assertEquals("IG 11", ((Procedure) intent.getParcelableExtra("procedure_obj")).getTitle());

        searchItem.collapseActionView();
        Screens.idle();
        assertTrue(Screens.listScreen(activity) instanceof RecyclerView);
    }

    @Test
    public void emptyTextListsAllAndALockedResultOpensTheBuyDialog() {
        ListView results = openSearch();
        type("zz");
        assertEquals(0, results.getCount());
        type("");
        assertEquals(12, results.getCount());

        // Only P 11 contains "P 1", and it is locked, so tapping it starts nothing and shows the
        // buy dialog, tagged "dialog" here rather than "df" as on the launcher.
        type("P 1");
        assertEquals("P 11", Screens.text(results.getChildAt(0), R.id.titleText));
        Screens.tapRow(results, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof AdDialog);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.buy_app_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.buy_app_content), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void marksEveryOccurrenceIgnoringCaseAndTakesTheQueryLiterally() {
        MarkedTextView view = new MarkedTextView(RuntimeEnvironment.getApplication(), null);
        // In "Ig 4 e IG 11" the second match of "ig" starts at 7.
        view.markedText("Ig 4 e IG 11", "ig", Color.RED);
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(7, text.getSpanStart(spans[1]));

        // The dot is matched as itself, so "P.7 e P 7" gets one mark over 1 to 2, not one mark per
        // character.
        view.markedText("P.7 e P 7", ".", Color.RED);
        text = (Spanned) view.getText();
        spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
    }
}
