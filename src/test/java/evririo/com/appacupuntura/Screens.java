/*
 * Small helpers that drive the app as a user does: tap a row, run pending main-thread work, and
 * read what the list container shows.
 */
package evririo.com.appacupuntura;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import widgets.AnimatedExpandableListView;

/**
 * Steps a user takes on the app's screens, for the tests.
 */
class Screens {

    static void idle() {
        // Runs the main looper work due within the next two seconds, so posted fragment
        // transactions and short animations finish before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The view that the list container shows now. */
    static View listScreen(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.list_container)).getChildAt(0);
    }

    /** Taps the launcher's group row at this position and returns its section list. */
    static AnimatedExpandableListView openGroup(Activity activity, int position) {
        ((ViewGroup) listScreen(activity)).getChildAt(position).performClick();
        idle();
        return (AnimatedExpandableListView) listScreen(activity);
    }

    /** Taps the row at this flat position of the list, as a user's tap does. */
    static void tapRow(android.widget.AbsListView list, int flatPosition) {
        // getChildAt counts from the first visible row, so the flat position is shifted by that
        // row's position.
        View row = list.getChildAt(flatPosition - list.getFirstVisiblePosition());
        list.performItemClick(row, flatPosition, list.getItemIdAtPosition(flatPosition));
        idle();
    }

    /**
     * Reads the text of the TextView with this id inside the row; a missing id ends in a
     * NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
