/*
 * Adds fades on top of ExpandableListView's own expand and collapse. Expanding changes the list
 * first and fades the rows in on a later pass, once layout has made them. Collapsing fades the
 * rows on screen first and only collapses when the first row's fade ends. Both find rows by
 * mapping each on-screen child back to its packed group and child position. The nested adapter
 * seals the child methods and forwards them to abstract "Real" methods.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * ExpandableListView whose groups can expand and collapse with a short fade of their rows.
 * Its adapter must extend AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expands the group at once, then fades its rows in once they are laid out.
     */
    public boolean expandGroupWithAnimation(final int groupPos) {
        // The result is expandGroup's own, false when the group was already expanded.
        boolean expanded = expandGroup(groupPos);
        // Posting defers the row lookup so it runs after the list has laid out the newly expanded
        // rows.
        post(new Runnable() {
            @Override
            public void run() {
                for (View row : visibleChildRows(groupPos)) {
                    // Alpha starts at 0 so each row fades in from invisible; only rows on screen
                    // are touched.
                    row.setAlpha(0f);
                    row.animate().alpha(1f).setDuration(ANIMATION_DURATION);
                }
            }
        });
        return expanded;
    }

    /**
     * Fades the group's rows out, then collapses it; a group with no row on screen collapses at
     * once.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        final ArrayList<View> rows = visibleChildRows(groupPos);
        // With nothing to fade, the result is collapseGroup's own.
        if (rows.isEmpty())
            return collapseGroup(groupPos);

        for (View row : rows)
            row.animate().alpha(0f).setDuration(ANIMATION_DURATION);
        // All fades share one duration, so the end of the first row's fade stands for all of them.
        rows.get(0).animate().withEndAction(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
                // Alpha returns to 1 because the list reuses these views for other rows, which
                // would otherwise stay invisible.
                for (View row : rows)
                    row.setAlpha(1f);
            }
        });
        // True even though the collapse itself happens only after the fade.
        return true;
    }

    private ArrayList<View> visibleChildRows(int groupPos) {
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // The on-screen child i sits at flat position firstVisible + i; with first visible 5
            // and i 2 that is flat 7, which becomes a packed group and child pair.
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            // Group header rows have the group type and are skipped, and only children of groupPos
            // are kept.
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos)
                rows.add(getChildAt(i));
        }
        return rows;
    }

    /**
     * Base adapter for this list: it hands the child rows and their count on to
     * getRealChildView and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final so subclasses cannot bypass the forwarding and must implement the Real methods
         * instead.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
