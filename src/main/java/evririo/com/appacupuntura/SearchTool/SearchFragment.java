/*
 * Shows every procedure in a list, narrows it as the search text changes, and opens the chosen
 * procedure's detail. onCreate fills results from MasterControlActivity.procedures. onCreateView
 * then hands that same list and the shared querryHolder to a SearchListAdaptor. Each filter call
 * rebuilds results in place, stores the query for highlighting, and notifies the adapter. A tap
 * looks up the procedure at the tapped row. Unavailable procedures show a purchase dialog.
 * Available ones open in the detail pane on two-pane layouts, or in a separate activity otherwise.
 */
package evririo.com.appacupuntura.SearchTool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.DefaultFrames.AdDialog;
import evririo.com.appacupuntura.DefaultListFragment.DefaultFragment;
import evririo.com.appacupuntura.Frames.MasterControlActivity;
import evririo.com.appacupuntura.Frames.ProcedureList.Detail.ProcedureDetailActivity;
import evririo.com.appacupuntura.Frames.ProcedureList.Detail.ProcedureDetailFragment;
import evririo.com.appacupuntura.R;

import java.util.ArrayList;

/**
 * Lists procedures filtered by title and opens the selected one in a
 * {@link ProcedureDetailFragment} or {@link ProcedureDetailActivity}.
 */
public class SearchFragment extends DefaultFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "search_activated_position";

    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * The adapter is built on this same list instance, so filter and onCreate must clear and
     * refill it rather than assign a new list, or the adapter would keep showing the old rows.
     */
    private ArrayList<SearchItem> results = new ArrayList<>();
    /**
     * Shared with the adapter. filter writes the query here and getView reads it when rows are
     * drawn, so highlighting follows the latest filter call.
     */
    private QuerryHolder querryHolder = new QuerryHolder();
    private ListView listView;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SearchFragment() {
        hasOptionMenu = false;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.search_title);
    }

    @Override
    public boolean shouldDisplayBackButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emptied first so that a repeated onCreate on the same instance does not append every
        // procedure a second time.
        results.clear();
        // The starting list matches filter with an empty query: all procedures in source order,
        // with no query stored yet and so no highlighting.
        for (Procedure procedure : MasterControlActivity.procedures) {
            SearchItem searchItem = new SearchItem();
            searchItem.setTitle(procedure.getTitle());
            searchItem.setObject(procedure);
            results.add(searchItem);
        }
    }

    /**
     * Keeps each procedure whose title contains the query anywhere, ignoring case; "cab" keeps
     * "Dor de Cabeça" because the lower-cased title contains "cab". A null or empty query keeps
     * all of them. It uses listView, so it must run only after onCreateView has assigned it.
     */
    public void filter(String querry) {

        results.clear();
        querryHolder.setQuerry(querry);
        for (Procedure procedure : MasterControlActivity.procedures) {
            SearchItem searchItem = new SearchItem();
            searchItem.setTitle(procedure.getTitle());
            searchItem.setObject(procedure);
            // TextUtils.isEmpty is true for both null and "", so either one restores the full
            // list.
            if(TextUtils.isEmpty(querry)) {
                searchItem.setTitle(procedure.getTitle());
                results.add(searchItem);
            } else {
                if (procedure.getTitle().toLowerCase().contains(querry.toLowerCase())) {
                    searchItem.setTitle(procedure.getTitle());
                    results.add(searchItem);
                }
            }
        }


        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Expands the search action view so the search field is open as soon as this screen
            // shows its menu, and hides the glossary item while searching.
            if (menu != null) {
                MenuItem searchMenuItem = menu.findItem(R.id.search);
                searchMenuItem.expandActionView();
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem.getItemId() == R.id.openGlossary) {
                        menuItem.setVisible(false);
                    }
                }
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_view, container, false);
        listView =  (ListView) view.findViewById(R.id.listView_Search);
        // The adapter gets the same results list and query holder that filter updates, so one
        // notifyDataSetChanged is enough to refresh both the rows and the highlighting.
        listView.setAdapter(new SearchListAdaptor(getActivity(), results, querryHolder));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes results directly, which holds because the adapter is
                // backed by that list.
                displayDetail((Procedure)results.get(i).getObject());
            }
        });
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    public void displayDetail(Procedure procedure){
        // A procedure not marked available never reaches the detail view; the purchase dialog is
        // shown instead.
        if (!procedure.getIsAvaiable()) {
            displayBuyDialog();
            return;
        }

        // In two-pane mode the detail container is replaced in place; otherwise a separate
        // activity is started. Both pass the procedure under
        // ProcedureDetailFragment.PROCEDURE_ID.
        if(MasterControlActivity.mTwoPane) {
            Bundle arguments = new Bundle();
            arguments.putParcelable(ProcedureDetailFragment.PROCEDURE_ID, procedure);
            ProcedureDetailFragment fragment = new ProcedureDetailFragment();
            fragment.setArguments(arguments);
            // replace swaps out whatever fragment is in the detail container, so only one
            // procedure detail is shown at a time.
            getActivity().getFragmentManager().beginTransaction()
                    .replace(R.id.procedure_detail_container, fragment)
                    .commit();
        } else {
            Intent detailIntent = new Intent(getActivity(), ProcedureDetailActivity.class);
            detailIntent.putExtra(ProcedureDetailFragment.PROCEDURE_ID, procedure);
            startActivity(detailIntent);
        }
    }

    /**
     * Shows the purchase prompt. The bundle keys end in "_id", but the values stored under them
     * are already-resolved strings, not resource ids.
     */
    public void displayBuyDialog() {

        AdDialog defaultDialog = new AdDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title_id", getResources().getString(R.string.buy_app_title));
        bundle.putString("content_id", getResources().getString(R.string.buy_app_content));
        defaultDialog.setArguments(bundle);
        defaultDialog.show(getActivity().getFragmentManager(), "dialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is written only when a row has been activated; otherwise the key is left
        // out of the bundle.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The home (up) button behaves exactly like the back button.
            case android.R.id.home:

                getActivity().onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }




}
