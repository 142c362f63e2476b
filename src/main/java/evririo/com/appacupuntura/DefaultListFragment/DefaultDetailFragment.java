/*
 * Base fragment for detail screens that shows a list of text and image entries in a vertical
 * RecyclerView. A subclass supplies the entries through setItens before the view is created.
 * onCreateView then hands that same list to a DefaultListAdapter, with the fragment itself as the
 * selection handler. Image taps therefore reach onVIewSelected, which forwards to the overridable
 * onRowSelected hook. When the global flag is on, creation also marks the host window as secure.
 */
package evririo.com.appacupuntura.DefaultListFragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import evririo.com.appacupuntura.DefaultListFragment.Data.DefaultData;
import evririo.com.appacupuntura.DefaultListFragment.Itens.DefaultHolder;
import evririo.com.appacupuntura.Global;
import evririo.com.appacupuntura.R;

import java.util.ArrayList;

public abstract class DefaultDetailFragment extends Fragment implements SelectionHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE on the activity window blocks screenshots and display on non-secure screens,
        // and it applies to the whole activity, not only this fragment.
        if(Global.PREVENT_SCREEN_CAPTURE)
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static ImageView tempIMageView;

    protected RecyclerView recyclerView;
    protected ArrayList<DefaultData> itens;
    protected SelectionHandler imageClickHandler;

    public DefaultDetailFragment() {
        imageClickHandler = dummyHandler; // Inicializamos o handler para uma ação "morta"
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_list, container, false);

        // Instanciando o RecyclerView
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // itens must already be set here, because the adapter keeps this exact list rather than a
        // copy and reads its size when laying out rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Criando o adapter
        DefaultListAdapter listAdapter = new DefaultListAdapter(getActivity(), itens, this);

        // Setando cor de fundo do recyclerView
        recyclerView.setBackgroundColor(getResources().getColor(R.color.detailFragmentBackground));

        // Setando adapter para o recyclerView
        recyclerView.setAdapter(listAdapter);

        return view;
    }

    @Override
    public void onVIewSelected(DefaultHolder defaultHolder){
       // Empty by default; subclasses override onRowSelected to react to the image taps that
       // ImageHolder routes here.
       onRowSelected(defaultHolder);
    }


    public void onRowSelected(DefaultHolder defaultHolder){

    }

    public void onViewSelected(DefaultHolder defaultHolder){

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Feito para desativar as ações do handler
        imageClickHandler = dummyHandler;
    }

    private static SelectionHandler dummyHandler = new SelectionHandler() {
        // Faz nada
        @Override
        public void onVIewSelected(DefaultHolder defaultHolder) {
        }
    };

    public ArrayList<DefaultData> getItens() {
        return itens;
    }

    public void setItens(ArrayList<DefaultData> itens) {
        this.itens = itens;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}
