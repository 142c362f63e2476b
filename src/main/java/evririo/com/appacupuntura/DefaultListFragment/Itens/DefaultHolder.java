/*
 * Base row holder that keeps its root view and the context of the latest bind for subclasses; the
 * constants are the type codes the adapter switches on.
 */
package evririo.com.appacupuntura.DefaultListFragment.Itens;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import evririo.com.appacupuntura.DefaultListFragment.Data.DefaultData;

public class DefaultHolder extends RecyclerView.ViewHolder {

    public final static int DEFAULT_ITEM = -1;
    public final static int TEXT_ITEM = 0;
    public final static int IMAGE_ITEM = 1;

    protected View view;
    protected Context context;
    protected int type;

    public DefaultHolder(View view) {
        super(view);
        this.view = view;
        this.type = DEFAULT_ITEM;
    }

    public void setUpView(DefaultData data, Context context) {
        // Subclasses call this first so that context is set before they read resources or show
        // dialogs.
        this.context = context;
    }

    public View getView(Context context, int position, View convertView
            , ViewGroup parent) {
        return view;
    }
}
