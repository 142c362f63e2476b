/*
 * Builds an AlertDialog from two string arguments whenever the fragment makes its dialog, so the
 * caller must set a Bundle holding both keys before showing it.
 */
package evririo.com.appacupuntura.DefaultFrames;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the "title_id" argument as title and "content_id" as message, with one button that
 * closes the dialog.
 */
public class DefaultDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has a null listener, so a tap only dismisses.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title_id"))
                .setMessage(getArguments().getString("content_id"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
