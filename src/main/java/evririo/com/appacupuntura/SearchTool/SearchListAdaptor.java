/*
 * Builds each search result row. The title and, when present, the content are drawn with every
 * occurrence of the shared query marked in red. Rows without content hide both the content view
 * and its legend.
 */
package evririo.com.appacupuntura.SearchTool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import evririo.com.appacupuntura.R;

import java.util.ArrayList;

import widgets.MarkedTextView;

public class SearchListAdaptor extends ArrayAdapter<SearchItem> {

    private final QuerryHolder querryHolder;

    public SearchListAdaptor(Context context, ArrayList<SearchItem> values, QuerryHolder querryHolder) {
        // Resource id 0 is passed because getView inflates its own row layout; the base class is
        // used only for the backing list and getItem.
        super(context, 0, values);
        this.querryHolder = querryHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.search_list_item, parent, false);
        MarkedTextView name = (MarkedTextView) rowView.findViewById(R.id.titleText);
        MarkedTextView content = (MarkedTextView) rowView.findViewById(R.id.descriptionText);
        TextView descriptionLegend = (TextView) rowView.findViewById(R.id.descriptionLegendText);
        SearchItem searchItem = getItem(position);

        // The query is read at draw time from the holder that the fragment updates. A null or
        // empty query shows the title with nothing marked.
        name.markedText(searchItem.getTitle(), querryHolder.getQuerry(), Color.RED);

        // Content and its legend appear only together. When content is null, both views are set to
        // GONE so the row shrinks to the title.
        if(searchItem.getContent() != null) {
            content.markedText(searchItem.getContent(), querryHolder.getQuerry(), Color.RED);
            descriptionLegend.setText(searchItem.getContentLegend());
        } else {
            content.setVisibility(View.GONE);
            descriptionLegend.setVisibility(View.GONE);
        }
        return rowView;
    }
}
