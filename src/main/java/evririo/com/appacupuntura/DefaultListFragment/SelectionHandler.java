package evririo.com.appacupuntura.DefaultListFragment;

import evririo.com.appacupuntura.DefaultListFragment.Itens.DefaultHolder;

/**
 * Implemented by DefaultDetailFragment, which forwards each click to onRowSelected.
 */
public interface SelectionHandler {

    /**
     * Executada sempre que uma imagem (mais especificamente a de um ImageHolder) é clicada
     * @param defaultHolder Holder que tem a view clicada
     */
    public void onVIewSelected(DefaultHolder defaultHolder);
}
