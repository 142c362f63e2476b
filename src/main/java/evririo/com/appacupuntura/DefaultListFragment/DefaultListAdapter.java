/*
 * RecyclerView adapter that picks a row layout from each entry's type code and lets the matching
 * holder fill it in. Type codes come from the data objects and are matched against the
 * DefaultHolder constants. Image rows also receive the selection handler, so taps reach the owning
 * fragment.
 */
package evririo.com.appacupuntura.DefaultListFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import evririo.com.appacupuntura.DefaultListFragment.Data.DefaultData;
import evririo.com.appacupuntura.DefaultListFragment.Itens.DefaultHolder;
import evririo.com.appacupuntura.DefaultListFragment.Itens.ImageHolder;
import evririo.com.appacupuntura.DefaultListFragment.Itens.TextHolder;
import evririo.com.appacupuntura.R;

import java.util.ArrayList;

public class DefaultListAdapter extends RecyclerView.Adapter<DefaultHolder> {
    private final Context context;
    private ArrayList<DefaultData> itens;
    private SelectionHandler selectionHandler;

    public DefaultListAdapter(Context context, ArrayList<DefaultData> itens, SelectionHandler selectionHandler) {
        super();
        this.context = context;
        this.itens = itens;
        this.selectionHandler = selectionHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type doubles as the view type; for example, an ImageData returns IMAGE_ITEM
        // and is later created as an ImageHolder.
        return itens.get(position).getType();
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DefaultHolder returnValue = null;

        // Any other code, including DEFAULT_ITEM, matches no case, so the method returns null.
        switch (viewType) {
            case DefaultHolder.TEXT_ITEM:
                returnValue = new TextHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_text_item, parent, false));
                break;
            case DefaultHolder.IMAGE_ITEM:
                returnValue = new ImageHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_image_item, parent, false), this.selectionHandler);
                break;
        }
        return returnValue;
    }

    @Override
    public void onBindViewHolder(DefaultHolder holder, int position) {
        // Passes the adapter's own context rather than the parent's, and TextHolder later casts
        // that context to AppCompatActivity to show dialogs.
        holder.setUpView(itens.get(position),  this.context);
    }

    @Override
    public int getItemCount() {
        return this.itens.size();
    }
}
