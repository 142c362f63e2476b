/*
 * Checks on the launcher that a locked procedure row stays light gray and, when tapped, starts no
 * detail screen but shows the buy dialog tagged "df". The test opens the first group and taps its
 * first section row so that its procedures appear below it. It then taps a free procedure at flat
 * position 1, then the locked one at 2, and finally dismisses the dialog with its positive button.
 */
package evririo.com.appacupuntura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import evririo.com.appacupuntura.DefaultFrames.AdDialog;
import evririo.com.appacupuntura.Frames.MasterControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import widgets.AnimatedExpandableListView;

@RunWith(RobolectricTestRunner.class)
public class FreeBuildTest {

    @Test
    public void aLockedProcedureOpensTheBuyDialogAndNoDetail() {
        MasterControlActivity activity = Robolectric.setupActivity(MasterControlActivity.class);
        AnimatedExpandableListView sections = Screens.openGroup(activity, 0);
        Screens.tapRow(sections, 0);
        assertEquals("P 11", Screens.text(sections.getChildAt(2), R.id.textViewListItem));
        assertEquals(Color.LTGRAY, ((TextView) sections.getChildAt(2)).getCurrentTextColor());
        Screens.tapRow(sections, 1);
        // Drains the intent started by the free row, so the null check below sees only what the
        // locked tap starts.
        shadowOf(activity).getNextStartedActivity();

        Screens.tapRow(sections, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getFragmentManager().findFragmentByTag("df") instanceof AdDialog);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Procedimento indisponível.", shadowOf(dialog).getTitle().toString());
        // The tap leaves the row colors as they were: white for the free row, light gray for the
        // locked one.
        assertEquals(Color.WHITE, ((TextView) sections.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.LTGRAY, ((TextView) sections.getChildAt(2)).getCurrentTextColor());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
    }
}
