/*
 * Binds a title and body text to a row and makes words in the body clickable. Each link tap is
 * looked up in the Portuguese glossary. When a term is found, its title and content open in a
 * DefaultDialog over the activity of the most recent bind. Lookups that fail or find nothing do
 * nothing.
 */
package evririo.com.appacupuntura.DefaultListFragment.Itens;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import evririo.com.appacupuntura.Data.Glossary.Glossary_Loader;
import evririo.com.appacupuntura.Data.Glossary.Term;
import evririo.com.appacupuntura.DefaultFrames.DefaultDialog;
import evririo.com.appacupuntura.DefaultListFragment.Data.DefaultData;
import evririo.com.appacupuntura.DefaultListFragment.Data.TextData;
import evririo.com.appacupuntura.R;

import widgets.LinkEnabledTextView;
import widgets.TextLinkClickListener;

public class TextHolder extends DefaultHolder implements TextLinkClickListener {


    public TextHolder(View v) {
        super(v);
    }

    @Override
    public void setUpView(DefaultData data, Context context) {
        super.setUpView(data, context);

        // This holder is only created for TEXT_ITEM rows, so the data is expected to be TextData.
        TextData textData = (TextData) data;

        TextView title = (TextView) view.findViewById(R.id.textViewTitle);
        LinkEnabledTextView content = (LinkEnabledTextView) view.findViewById(R.id.textViewContent);
        title.setText(textData.getTitle());
        content.setText(textData.getContent());

        content.setOnTextLinkClickListener(this);
        content.gatherLinksForText(textData.getContent());


        content.setTextColor(context.getResources().getColor(R.color.cellContentTextColor));
        content.setLinkTextColor(context.getResources().getColor(R.color.cellContentTextColor));

        MovementMethod m = content.getMovementMethod();
        // Installs LinkMovementMethod only when none is set yet and links are clickable; without
        // it, taps on link spans are not dispatched.
        if ((m == null || !(m instanceof LinkMovementMethod))) {
            if (content.getLinksClickable()) {
                content.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void onTextLinkClick(View textView, String clickedString) {
        Log.i("Cliked item:",clickedString);
        Term t;
        DefaultDialog infoDialog = new DefaultDialog();
        Bundle bundle = new Bundle();
        Glossary_Loader glossary_loader = new Glossary_Loader();

        try {
            // Uses the context from the last setUpView call; any exception from the loader is
            // swallowed and ends the click without a dialog.
            t = glossary_loader.getTermByName(context, "pt", clickedString);
            if (t == null) {
                return;
            }
        } catch (Exception e) {
           return;
        }

        bundle.putString("title_id", t.getTitle());
        bundle.putString("content_id", t.getContent());

        infoDialog.setArguments(bundle);
        // The context passed to setUpView must be an AppCompatActivity, or this cast throws.
        infoDialog.show(((AppCompatActivity) context).getFragmentManager(), "df");
    }
}
