/*
 * Turns a Procedure passed in the arguments bundle into text and image rows for the inherited
 * detail list, and opens a tapped image in a FullScreenImageFragment. onCreateView fills itens and
 * then returns the superclass's view. onRowSelected reads the tapped image holder's on-screen
 * rectangle, and openImage picks where to show it from MasterControlActivity.mTwoPane. In two-pane
 * mode the image goes over procedure_detail_container. In single pane it goes into
 * ProcedureDetailActivity's list container, with y made relative to the bottom of the app bar.
 */
package evririo.com.appacupuntura.Frames.ProcedureList.Detail;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.DefaultFrames.FullScreenImageFragment;
import evririo.com.appacupuntura.DefaultListFragment.Data.ImageData;
import evririo.com.appacupuntura.DefaultListFragment.Data.TextData;
import evririo.com.appacupuntura.DefaultListFragment.DefaultDetailFragment;
import evririo.com.appacupuntura.DefaultListFragment.Itens.DefaultHolder;
import evririo.com.appacupuntura.DefaultListFragment.Itens.ImageHolder;
import evririo.com.appacupuntura.Frames.MasterControlActivity;
import evririo.com.appacupuntura.R;
import evririo.com.appacupuntura.Tools.ImageTools;

import java.util.ArrayList;

public class ProcedureDetailFragment  extends DefaultDetailFragment {

    private static final String FULL_SCREEN_TAG = "full_screen_fragment";

    /**
     * Key under which both the arguments bundle and ProcedureDetailActivity's intent carry the
     * Procedure parcelable.
     */
    public final static String PROCEDURE_ID = "procedure_obj";

    public ProcedureDetailFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle arguments = getArguments();

        // Requires arguments that hold a Procedure under PROCEDURE_ID; there is no fallback if
        // either is missing.
        Procedure procedure = arguments.getParcelable(PROCEDURE_ID);

        // The name row always comes first; each later text row is added only when its text is
        // non-empty, in this fixed order, with the point images between location and effects.
        itens = new ArrayList<>();
        itens.add(new TextData("Nome", procedure.getName()));

        if(!TextUtils.isEmpty(procedure.getLocalization()))
            itens.add(new TextData("Localização", procedure.getLocalization()));

        String[] photosNames = procedure.getPoints();

        for (String photoName : photosNames) {
            // Spaces are stripped and the name is lowercased to form the resource name, so "IG 4"
            // is looked up as "ig4", while the row keeps the original name.
            int id = (new ImageTools()).getImageResourceID(
                    photoName.replaceAll(" ", "").toLowerCase(),
                    getActivity());
            // A point is shown only if its name is non-empty and a matching image resource id
            // above zero was found.
            if(!TextUtils.isEmpty(photoName) && id > 0)
                itens.add(new ImageData(photoName));
        }

        if(!TextUtils.isEmpty(procedure.getAction()))
            itens.add(new TextData("Efeitos e indicações", procedure.getAction()));

        if(!TextUtils.isEmpty(procedure.getObservations()))
            itens.add(new TextData("Observações", procedure.getObservations()));

        if(!TextUtils.isEmpty(procedure.getCategory()))
            itens.add(new TextData("Categoria", procedure.getCategory()));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onRowSelected(DefaultHolder defaultHolder) {
        super.onRowSelected(defaultHolder);

        if(defaultHolder instanceof ImageHolder){

            ImageHolder casted = (ImageHolder)defaultHolder;

            // The four values are read as x, y, width and height, in that order.
            int[] coordinates = casted.getCoordinates();

            openImage(casted.fileName, coordinates[0],
                    coordinates[1], coordinates[2], coordinates[3]);
        }
    }

    public void openImage(String id, float x, float y, float width, float height){

        // The same static flag SubGroupFragment reads to show details in
        // procedure_detail_container instead of starting ProcedureDetailActivity.
        if(MasterControlActivity.mTwoPane){
            openImageOnFragment(id, x, y, width, height);
        }else {
            openImageOnActivity(id, x, y, width, height);
        }
    }

    public void openImageOnFragment(String id, float x, float y, float width, float height){
        FullScreenImageFragment fullScreenFragment = new FullScreenImageFragment();

        Bundle bundle = new Bundle();
        // FULL_SCREEN_TAG lets ProcedureDetailActivity find and close it from Up.
        bundle.putString(FullScreenImageFragment.IMAGE_ID, id);
        bundle.putFloat(FullScreenImageFragment.IMAGE_X_TAG, x);
        bundle.putFloat(FullScreenImageFragment.IMAGE_Y_TAG, y);
        bundle.putFloat(FullScreenImageFragment.IMAGE_WIDTH_TAG, width);
        bundle.putFloat(FullScreenImageFragment.IMAGE_HEIGHT_TAG, height);

        fullScreenFragment.setArguments(bundle);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Fades the image in and out; the back stack entry below lets Back remove it again.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        transaction.add(R.id.procedure_detail_container, fullScreenFragment, FULL_SCREEN_TAG);
        transaction.addToBackStack(FULL_SCREEN_TAG);
        transaction.commit();
    }

    public void openImageOnActivity(String id, float x, float y, float width, float height){

        // The cast assumes the single-pane host is ProcedureDetailActivity.
        ProcedureDetailActivity act = (ProcedureDetailActivity)getActivity();

        AppBarLayout appbar = (AppBarLayout) act.findViewById(R.id.detail_appbar);

        // The app bar's bottom edge in pixels is subtracted from y below, so a row tapped at y=400
        // under an app bar ending at 168 is passed on as 232.
        int appBarHeight = appbar.getBottom();
        // Only logged; it does not affect the bundle.
        int topbarHeight = (new ImageTools()).getTopBarHeight(act);

        Log.i("height", "Top bar Height: "+topbarHeight);

        FullScreenImageFragment fullScreenFragment = new FullScreenImageFragment();

        Bundle bundle = new Bundle();
        bundle.putString(FullScreenImageFragment.IMAGE_ID, id);
        bundle.putFloat(FullScreenImageFragment.IMAGE_X_TAG, x);
        bundle.putFloat(FullScreenImageFragment.IMAGE_Y_TAG, y - appBarHeight);
        bundle.putFloat(FullScreenImageFragment.IMAGE_WIDTH_TAG, width);
        bundle.putFloat(FullScreenImageFragment.IMAGE_HEIGHT_TAG, height);

        fullScreenFragment.setArguments(bundle);


        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.addToBackStack(FULL_SCREEN_TAG);
        // Added into the same container that holds the detail list, so it sits over the list
        // rather than replacing it.
        transaction.add(R.id.detail_recycler_view_container, fullScreenFragment, FULL_SCREEN_TAG);

        transaction.addToBackStack(FULL_SCREEN_TAG);

        transaction.commit();
    }
}
