/*
 * Shows the shared MasterControlActivity.groups list as a vertical RecyclerView through a
 * GroupListAdapter.
 */
package evririo.com.appacupuntura.Frames.ProcedureList.GroupList;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import evririo.com.appacupuntura.DefaultListFragment.DefaultDetailFragment;
import evririo.com.appacupuntura.Frames.MasterControlActivity;
import evririo.com.appacupuntura.R;

public class GroupListFragment extends DefaultDetailFragment {

    boolean mDualPane;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Copied from the static MasterControlActivity flag each time the view is created.
        mDualPane = MasterControlActivity.mTwoPane;

        View view = inflater.inflate(R.layout.fragment_grouplist_list, container, false);

        // Set the adapter
        Context context = view.getContext();
        // The inflated layout's root must itself be a RecyclerView, or this cast fails.
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // The adapter gets the list reference held at view creation time, so a later reassignment
        // of MasterControlActivity.groups is not seen by it.
        GroupListAdapter adapter = new GroupListAdapter(MasterControlActivity.groups, getActivity());
        recyclerView.setAdapter(adapter);

        return view;
    }

}
