/*
 * Declares a callback that receives a view and a clicked string.
 */
package widgets;

import android.view.View;

public interface TextLinkClickListener {
    void onTextLinkClick(View textView, String clickedString);
}
