/*
 * Supplies the expandable list's rows from a list of sections, each shown as a header with its
 * procedures as children. Header views are recycled through convertView. Each child position gets
 * its own view, inflated once and kept in sectionViews, then refreshed on every call with the
 * procedure's title and its available and selected state.
 */
package evririo.com.appacupuntura.Frames.ProcedureList.SubGroupList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.Data.Procedure.Section;
import evririo.com.appacupuntura.R;

import java.util.ArrayList;
import java.util.LinkedList;

import widgets.AnimatedExpandableListView;

public class SubGroupListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private LinkedList<Section> sections;

    /**
     * One SectionView per section, created in the constructor, so the sections list must not grow
     * after construction or lookups by group position fall outside this list.
     */
    private LinkedList<SectionView> sectionViews = new LinkedList<SectionView>();

    public SubGroupListAdapter(Context context, LinkedList<Section> sections){
        this.context = context;
        this.sections = sections;

        for (Section section: sections) {
            SectionView sectionView = new SectionView();
            sectionViews.add(sectionView);
        }

    }

    /**
     * Holds the cached child views of one section, indexed by child position.
     */
    public class SectionView {
        public View sectionView;
        public ArrayList<View> views = new ArrayList<View>();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A header view is inflated only when there is none to reuse; its title is set on every
        // call.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.header_item, parent, false);
        }

        TextView title = (TextView)convertView.findViewById(R.id.textViewHeader);
        title.setText(getGroup(groupPosition).title);

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Procedure procedure = getChild(groupPosition, childPosition);

        // Views are cached by appending, so the cache is filled up to childPosition even when a
        // row is drawn before the rows above it.
        while(sectionViews.get(groupPosition).views.size() <= childPosition){

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sectionViews.get(groupPosition).views.add(inflater.inflate(R.layout.list_item, null));
        }

        // The passed convertView is ignored, so each child row always gets back the view instance
        // it was first given.
        convertView = sectionViews.get(groupPosition).views.get(childPosition);

        TextView title = (TextView)convertView.findViewById(R.id.textViewListItem);
        title.setText(procedure.getTitle());

        // Unavailable procedures only get light gray text. Available ones are colored by their
        // selected flag, with an accent background and white text when selected.
        if(!procedure.getIsAvaiable()) {
            title.setTextColor(Color.LTGRAY);
        }else {

            if (procedure.isSelected()) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                title.setTextColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                title.setTextColor(Color.BLACK);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Procedure getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).procedures.get(childPosition);
    }

    public Section getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    /**
     * Ids come from Procedure.getID and Section.id, so they must be unique and fixed for the
     * stable-ids promise to hold.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getID();
    }

    public long getGroupId(int groupPosition) {
        return getGroup(groupPosition).id;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return getGroup(groupPosition).procedures.size();
    }

}
