/*
 * Binds the given group list to rows of R.layout.list_item. A click parcels the chosen group into
 * a new SubGroupFragment's arguments and swaps that fragment into R.id.list_container. The
 * transaction goes on the back stack, so back returns to the group list. The adapter keeps the
 * list it was given, not a copy, so later changes to it only show after a notify call.
 */
package evririo.com.appacupuntura.Frames.ProcedureList.GroupList;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evririo.com.appacupuntura.Data.Procedure.Group;
import evririo.com.appacupuntura.Frames.ProcedureList.SubGroupList.SubGroupFragment;
import evririo.com.appacupuntura.R;

import java.util.ArrayList;

/**
 * One row per group, showing its title. A click shows the group's sections in the list container.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {

    private final ArrayList<Group> groups;
    private final Activity activity;

    public GroupListAdapter(ArrayList<Group> groups, Activity activity) {
        this.groups = groups;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this row's group; a recycled holder gets a
        // fresh listener on every bind.
        final Group group = groups.get(position);
        holder.title.setText(group.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                // Stored under the fragment's own GROUP_TAG constant, so the key used here and the
                // one the fragment uses stay the same.
                arguments.putParcelable(SubGroupFragment.GROUP_TAG, group);
                SubGroupFragment fragment = new SubGroupFragment();
                fragment.setArguments(arguments);
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.list_container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so each bind only sets text and a listener.
            title = (TextView) view.findViewById(R.id.textViewListItem);
        }
    }
}
