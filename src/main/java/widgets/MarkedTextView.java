/*
 * Displays text with every case-insensitive, literal occurrence of a query coloured. markedText
 * builds a SpannableString and collects the match ranges into a reused list through gatherMatches.
 * It then attaches one colour span per range and sets the result as the view's text.
 */
package widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkedTextView extends TextView {

    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public MarkedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reused across calls, so markedText clears it first; otherwise ranges from earlier text would
     * be applied to the new string.
     */
    private ArrayList<Hyperlink> listOfMatches = new ArrayList<>();
    SpannableString linkableText;
    /**
     * One match: the matched characters and their start (inclusive) and end (exclusive) offsets in
     * the text.
     */
    class Hyperlink {
        CharSequence textSpan;
        int start;
        int end;
    }

    public void markedText(String item, String querry, int color) {
        linkableText = new SpannableString(item);
        //clear list so we don't throw off our indexes
        listOfMatches.clear();
        //if we have a querry
        if(!TextUtils.isEmpty(querry)) {
            // the query is matched as literal text, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(querry), Pattern.CASE_INSENSITIVE);

            // For the text "Cabeça cab" and the query "CAB", this records the ranges 0 to 3 and 7
            // to 10.
            gatherMatches(listOfMatches, linkableText, pattern);
            //loop through our matches and set the color spans
            for (int j = 0; j < listOfMatches.size(); j++) {
                Hyperlink linkSpec = listOfMatches.get(j);
                // A new span object is made for each match, because attaching the same span object
                // again would move it instead of adding a second highlight.
                linkableText.setSpan(new ForegroundColorSpan(color), linkSpec.start, linkSpec.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(linkableText);
    }

    /**
     * find() moves forward after each match, so the recorded ranges do not overlap and come in
     * text order.
     */
    private final void gatherMatches(ArrayList<Hyperlink> links, Spannable s, Pattern pattern) {
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            Hyperlink spec = new Hyperlink();
            spec.textSpan = s.subSequence(start, end);
            spec.start = start;
            spec.end = end;

            links.add(spec);
        }
    }
}
