/*
 * Drives the real activities under Robolectric along the browse path: group list, a group's
 * sections, a procedure's detail, and back. Screens supplies the steps for opening a group,
 * tapping rows and reading row text. The assertions rest on the bundled "pt" data: three groups, a
 * first group with the sections Pulmão and Intestino Grosso, and IG 4 and IG 11 in the latter. A
 * last test checks that Group and Procedure keep their fields, nulls included, through a Parcel.
 */
package evririo.com.appacupuntura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import evririo.com.appacupuntura.Data.Procedure.Group;
import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.Data.Procedure.Section;
import evririo.com.appacupuntura.Frames.MasterControlActivity;
import evririo.com.appacupuntura.Frames.ProcedureList.Detail.ProcedureDetailActivity;
import evririo.com.appacupuntura.Frames.ProcedureList.Detail.ProcedureDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import widgets.AnimatedExpandableListView;

/**
 * Robolectric runs the Android framework inside the JVM, so activities and fragments are created
 * and shown without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void walksFromTheGroupsToAProcedureOnAPhone() {
        // setupActivity runs create, start and resume, so onCreate has loaded the data and
        // committed the group list.
        MasterControlActivity activity = Robolectric.setupActivity(MasterControlActivity.class);
        // Lets queued work such as the fragment commit run before the screen is read.
        Screens.idle();
        assertEquals(3, MasterControlActivity.groups.size());
        RecyclerView groups = (RecyclerView) Screens.listScreen(activity);
        assertEquals(3, groups.getChildCount());
        assertEquals("Meridianos Principais", Screens.text(groups.getChildAt(0), R.id.textViewListItem));
        assertEquals("Pontos Extras", Screens.text(groups.getChildAt(2), R.id.textViewListItem));

        // Opening the first group must set the bar title to "Procedimentos" and show the up arrow.
        AnimatedExpandableListView sections = Screens.openGroup(activity, 0);
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Procedimentos", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Pulmão", Screens.text(sections.getChildAt(0), R.id.textViewHeader));
        assertEquals("Intestino Grosso", Screens.text(sections.getChildAt(1), R.id.textViewHeader));

        // Row 1 is the Intestino Grosso header; tapping expands it, so its children take rows 2
        // and 3.
        Screens.tapRow(sections, 1);
        assertTrue(sections.isGroupExpanded(1));
        assertEquals("IG 4", Screens.text(sections.getChildAt(2), R.id.textViewListItem));
        assertEquals("IG 11", Screens.text(sections.getChildAt(3), R.id.textViewListItem));

        // Tapping a child marks it selected, drawn in white, and on a phone starts the detail
        // activity with the procedure as the "procedure_obj" extra.
        Screens.tapRow(sections, 2);
        TextView chosen = (TextView) sections.getChildAt(2);
        assertEquals(Color.WHITE, chosen.getCurrentTextColor());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcedureDetailActivity.class.getName(), intent.getComponent().getClassName());
        Procedure procedure = intent.getParcelableExtra("procedure_obj");
        assertEquals("IG 4", procedure.getTitle());

        // The detail is built from that same intent to check its title and rows, and that up
        // finishes it.
        ProcedureDetailActivity detail = Robolectric.buildActivity(ProcedureDetailActivity.class, intent).setup().get();
        assertEquals("IG 4", detail.getSupportActionBar().getTitle());
        assertTrue(((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildCount() > 0);
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        // A second tap on the header collapses the section.
        Screens.tapRow(sections, 1);
        assertFalse(sections.isGroupExpanded(1));

        // Up from the sections goes back to the group list.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Screens.idle();
        assertTrue(Screens.listScreen(activity) instanceof RecyclerView);

        // Reopening the same group must show the section holding the selected procedure expanded
        // again, even though it was collapsed, with that child still white.
        sections = Screens.openGroup(activity, 0);
        assertTrue(sections.isGroupExpanded(1));
        assertEquals(Color.WHITE, ((TextView) sections.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void drawsAChildRowPositionedPartwayDownItsSection() {
        MasterControlActivity activity = Robolectric.setupActivity(MasterControlActivity.class);
        AnimatedExpandableListView sections = Screens.openGroup(activity, 0);
        // Expands Intestino Grosso and selects its second child, IG 11, which the list must draw
        // although it sits below the section's first row.
        sections.expandGroup(1);
        sections.setSelectedChild(1, 1, true);
        Screens.idle();
        assertEquals("IG 11", Screens.text(sections.getSelectedView(), R.id.textViewListItem));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void showsTheDetailBesideTheListOnALargeScreen() {
        MasterControlActivity activity = Robolectric.setupActivity(MasterControlActivity.class);
        assertTrue(MasterControlActivity.mTwoPane);
        AnimatedExpandableListView sections = Screens.openGroup(activity, 0);
        Screens.tapRow(sections, 1);
        Screens.tapRow(sections, 2);

        // In two panes a tap starts no activity; the detail fragment fills the side container, and
        // its first row shows IG 4's name, Hegu.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ProcedureDetailFragment detail = (ProcedureDetailFragment) activity.getFragmentManager()
                .findFragmentById(R.id.procedure_detail_container);
        RecyclerView rows = detail.getRecyclerView();
        assertEquals("Hegu", Screens.text(rows.getChildAt(0), R.id.textViewContent));
    }

    @Test
    public void remembersTheSelectionOnlyForTheSameGroup() {
        MasterControlActivity activity = Robolectric.setupActivity(MasterControlActivity.class);
        // Selects a procedure in the second group and goes back; opening the first group must show
        // no expanded section and no procedure still selected in any group.
        AnimatedExpandableListView sections = Screens.openGroup(activity, 1);
        Screens.tapRow(sections, 1);
        Screens.tapRow(sections, 2);
        activity.onBackPressed();
        Screens.idle();

        sections = Screens.openGroup(activity, 0);
        assertFalse(sections.isGroupExpanded(1));
        for (Group group : MasterControlActivity.groups)
            for (Section section : group.sections)
                for (Procedure procedure : section.procedures)
                    assertFalse(procedure.isSelected());
    }

    @Test
    public void procedureAndGroupKeepTheirFieldsThroughAParcel() {
        // A procedure with only title and subGroup set stands for a locked one, which leaves its
        // other fields unset.
        Group group = new Group("Meridianos Principais");
        Procedure locked = new Procedure();
        locked.setTitle("P 11");
        locked.setSubGroup("Pulmão");
        group.addProcedure(locked);

        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // Rewinds so reading starts at the first value written.
        parcel.setDataPosition(0);
        Group copy = Group.CREATOR.createFromParcel(parcel);

        Procedure lockedCopy = copy.getSections()[0].procedures.get(0);
        assertEquals("Pulmão", copy.sections.get(0).title);
        assertEquals("P 11", lockedCopy.getTitle());
        // Unset fields must come back as false and null, not as empty defaults.
        assertFalse(lockedCopy.getIsAvaiable());
        assertNull(lockedCopy.getPoints());
        assertNull(lockedCopy.getLocalization());
    }
}
