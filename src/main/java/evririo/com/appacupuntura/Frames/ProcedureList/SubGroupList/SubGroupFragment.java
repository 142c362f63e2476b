/*
 * Lists the sections of one Group as an expandable list whose children are procedures, and routes
 * a tap on an available procedure to its detail view. The selected section and child are kept in
 * mActivatedGroup and mActivatedPosition and mirrored onto each Procedure's selected flag for the
 * adapter to draw. They are written to default SharedPreferences in onPause and read back in
 * onCreate when the stored group name matches. Unavailable procedures open an AdDialog instead.
 * Details replace procedure_detail_container when MasterControlActivity.mTwoPane is set; otherwise
 * they start ProcedureDetailActivity.
 */
package evririo.com.appacupuntura.Frames.ProcedureList.SubGroupList;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import evririo.com.appacupuntura.Data.Procedure.Group;
import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.Data.Procedure.Section;
import evririo.com.appacupuntura.DefaultFrames.AdDialog;
import evririo.com.appacupuntura.DefaultListFragment.DefaultFragment;
import evririo.com.appacupuntura.Frames.MasterControlActivity;
import evririo.com.appacupuntura.Frames.ProcedureList.Detail.ProcedureDetailActivity;
import evririo.com.appacupuntura.Frames.ProcedureList.Detail.ProcedureDetailFragment;
import evririo.com.appacupuntura.R;

import widgets.AnimatedExpandableListView;

public class SubGroupFragment extends DefaultFragment {

    /**
     * Argument key under which the caller passes the Group parcelable; onCreate requires it.
     */
    public final static String GROUP_TAG = "group_tag";

    private static final String STATE_ACTIVATED_GROUP = "activated_group";
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * Preference key holding the title of the group whose positions were last saved, so positions
     * from another group are not applied.
     */
    private static final String GROUP_NAME = "group_name";

    private AnimatedExpandableListView expandableListView;

    private Group group;

    /**
     * Both start at ListView.INVALID_POSITION, meaning nothing is selected or expanded.
     */
    private int mActivatedGroup = ListView.INVALID_POSITION;
    private int mActivatedPosition = ListView.INVALID_POSITION;

    private SubGroupListAdapter subGroupListAdapter;

    @Override
    public String getTitle() {
        return "Procedimentos";
    }

    @Override
    public boolean shouldDisplayBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        group = getArguments().getParcelable(GROUP_TAG);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String oldTitle = prefs.getString(GROUP_NAME, null);
        // Restores only when the saved title equals this group's title; otherwise both positions
        // stay INVALID_POSITION.
        if(oldTitle != null && oldTitle.equals(group.title)){
            mActivatedPosition = prefs.getInt(STATE_ACTIVATED_POSITION, ListView.INVALID_POSITION);
            mActivatedGroup = prefs.getInt(STATE_ACTIVATED_GROUP, ListView.INVALID_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_procedure_listview, container, false);



        expandableListView = (AnimatedExpandableListView)root.findViewById(R.id.expandableListView);
        subGroupListAdapter = new SubGroupListAdapter(getActivity(), group.sections);
        expandableListView.setAdapter(subGroupListAdapter);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // The indicator spans from 30 dp to 5 dp short of the right edge; on a 1080 px wide screen
        // at density 3 that is 990 to 1065 px.
        expandableListView.setIndicatorBounds(width - getPixelFromDips(30),
                width - getPixelFromDips(5));

        // The two-argument getDrawable, which takes a theme, exists from API 21; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            expandableListView.setGroupIndicator(getResources().getDrawable(
                    R.drawable.group_indicator, null));
        } else {
            expandableListView.setGroupIndicator(getResources().getDrawable(
                    R.drawable.group_indicator));
        }

        // Reopens the section of the restored selection, without animation.
        if(mActivatedGroup != ListView.INVALID_POSITION){
            expandableListView.expandGroup(mActivatedGroup);
        }

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expandableListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list does not also run its own expand
                // or collapse after the animated one.
                return true;
            }

        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Procedure procedure = group.getSections()[groupPosition].procedures.get(childPosition);

                if(!procedure.getIsAvaiable()) {
                    displayBuyDialog();
                }else{
                    // Selection is recorded only for available procedures, so tapping an
                    // unavailable one leaves the previous highlight in place.
                    setActivatedPosition(groupPosition, childPosition);
                    displayDetail(procedure);
                }

                return false;
            }

        });

        return root;
    }

    public void displayBuyDialog(){

        AdDialog defaultDialog = new AdDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title_id", "Procedimento indisponível.");
        bundle.putString("content_id", "Para visualizar este procedimento baixe a versão completa do App.");

        defaultDialog.setArguments(bundle);
        defaultDialog.show(getActivity().getFragmentManager(), "df");
    }

    public void displayDetail(Procedure procedure){

        // In two-pane mode each tap replaces whatever detail fragment is in
        // procedure_detail_container, with no back stack entry, so Back does not step through
        // earlier procedures.
        if(MasterControlActivity.mTwoPane) {

            Bundle arguments = new Bundle();
            arguments.putParcelable(ProcedureDetailFragment.PROCEDURE_ID, procedure);
            ProcedureDetailFragment fragment = new ProcedureDetailFragment();
            fragment.setArguments(arguments);

            FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();

            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            transaction.replace(R.id.procedure_detail_container, fragment)
                    .commit();

        }else{

            // The procedure travels as a parcelable extra under PROCEDURE_ID, which
            // ProcedureDetailActivity reads in onCreate.
            Intent detailIntent = new Intent(getActivity(), ProcedureDetailActivity.class);
            detailIntent.putExtra(ProcedureDetailFragment.PROCEDURE_ID, procedure);
            startActivity(detailIntent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Re-marks the restored procedure as selected. This runs after onCreateView, which
        // setActivatedPosition needs because it notifies subGroupListAdapter; an INVALID_POSITION
        // group marks nothing.
        setActivatedPosition(mActivatedGroup, mActivatedPosition);
    }

    @Override
    public void onPause() {

        // Saves both positions together with this group's title, which onCreate compares before
        // restoring them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.edit().remove(STATE_ACTIVATED_GROUP).apply();
        prefs.edit().remove(STATE_ACTIVATED_POSITION).apply();
        prefs.edit().remove(GROUP_NAME).apply();
        prefs.edit().putInt(STATE_ACTIVATED_GROUP, mActivatedGroup).apply();
        prefs.edit().putInt(STATE_ACTIVATED_POSITION, mActivatedPosition).apply();
        prefs.edit().putString(GROUP_NAME, group.title).apply();

        // Clears the selected flag on the procedure; the positions themselves stay in the fields
        // and in preferences.
        setProcedureSelected(mActivatedGroup,  mActivatedPosition, false);

        super.onPause();
    }

    /**
     * Moves the highlight. It clears the flag on the previously activated procedure, sets it on
     * the new one, stores the new positions and has the adapter redraw its rows.
     */
    private void setActivatedPosition(int group, int position) {

        if(this.mActivatedGroup != ListView.INVALID_POSITION)
            setProcedureSelected(this.mActivatedGroup,  this.mActivatedPosition, false);

        setProcedureSelected(group,  position, true);

        mActivatedPosition = position;
        mActivatedGroup = group;

        subGroupListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets one procedure's selected flag. An INVALID_POSITION group, a group index past the last
     * section, or a child index past the section's last procedure leaves everything unchanged.
     */
    public void setProcedureSelected(int group, int position, boolean active){

        //Checks if GroupID is valid
        if(group != ListView.INVALID_POSITION) {
            //Checks if GroupID is not out of range
            if (group < this.group.getSections().length) {
                //Cheks if procedure ID is not out of range
                Section section = this.group.getSections()[group];
                if (section.procedures.size() > position) {
                    Procedure procedure = section.procedures.get(position);
                    procedure.setIsSelected(active);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag;

        // Up acts like the activity's Back.
        if(item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            flag = true;
        }else{
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    /**
     * Converts dp to pixels rounded to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8
     * px.
     */
    public int getPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
}
