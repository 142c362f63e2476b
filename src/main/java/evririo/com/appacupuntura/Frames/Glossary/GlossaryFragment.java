/*
 * Fills the inherited itens list from the glossary loader before calling the base onCreateView, so
 * the base class already has every row when it builds its view.
 */
package evririo.com.appacupuntura.Frames.Glossary;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import evririo.com.appacupuntura.Data.Glossary.Glossary_Loader;
import evririo.com.appacupuntura.Data.Glossary.Term;
import evririo.com.appacupuntura.DefaultListFragment.Data.TextData;
import evririo.com.appacupuntura.DefaultListFragment.DefaultDetailFragment;

import java.util.ArrayList;

/**
 * Lists every term of the "pt" glossary, in file order, as a title and its content.
 */
public class GlossaryFragment extends DefaultDetailFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new list on each call, so recreating the view never duplicates the terms.
        itens = new ArrayList<>();
        try {
            for (Term term : new Glossary_Loader().getGlossaryByLanguage(getActivity(), "pt"))
                itens.add(new TextData(term.getTitle(), term.getContent()));
        } catch (Exception e) {
            // A failed load is only logged; any terms added before the failure stay, and on an
            // early failure the screen shows an empty list.
            Log.e("GlossaryFragment", "Could not load the glossary", e);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
