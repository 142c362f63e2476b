/*
 * Base row type; getType reports DEFAULT_ITEM unless a subclass assigns another DefaultHolder
 * constant in its constructor.
 */
package evririo.com.appacupuntura.DefaultListFragment.Data;

import evririo.com.appacupuntura.DefaultListFragment.Itens.DefaultHolder;

/**
 * A row of a DefaultListAdapter. Subclasses set type to the DefaultHolder constant of their
 * holder.
 */
public class DefaultData {

    protected int type = DefaultHolder.DEFAULT_ITEM;

    public int getType() {
        return type;
    }
}
