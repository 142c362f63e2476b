/*
 * Builds the shown text by copying the plain stretches between matches and appending each
 * bracketed term with a ClickableSpan over it. The listener field is read only when a link is
 * clicked, so it can be set before or after the text.
 */
package widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that turns each term written between square brackets into a link, shown without the
 * brackets. A click on a link hands the term to the TextLinkClickListener.
 */
public class LinkEnabledTextView extends TextView {

    /**
     * Group 1 is the text inside one bracket pair; brackets cannot nest, and an empty [] does not
     * match, so it stays as written.
     */
    private static final Pattern LINK_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]");

    private TextLinkClickListener listener;

    public LinkEnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLinkClickListener(TextLinkClickListener listener) {
        this.listener = listener;
    }

    public void gatherLinksForText(String text) {
        SpannableStringBuilder linkableText = new SpannableStringBuilder();
        Matcher m = LINK_PATTERN.matcher(text);
        int last = 0;
        while (m.find()) {
            // Copies the text before this match: for "see [Qi] now" it appends "see ", then "Qi"
            // as a link, and the loop's tail step appends " now".
            linkableText.append(text, last, m.start());
            final String term = m.group(1);
            int start = linkableText.length();
            linkableText.append(term);
            // The span covers only the term just appended, and EXCLUSIVE_EXCLUSIVE keeps text
            // appended next outside the link.
            linkableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null)
                        listener.onTextLinkClick(widget, term);
                }
            }, start, linkableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        linkableText.append(text, last, text.length());
        setText(linkableText);
    }
}
