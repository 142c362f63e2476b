/*
 * Looks up resources by name at run time through Resources.getIdentifier instead of R constants.
 */
package evririo.com.appacupuntura.Tools;

import android.content.Context;

public class ImageTools {

    /**
     * Returns the id of the drawable with this resource name, or 0 if the app has none.
     */
    public int getImageResourceID(String name, Context context) {
        // The name is the resource name without a file extension, searched only among this app's
        // package drawables.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Returns the status bar's height in pixels, or 0 if the system does not define it.
     */
    public int getTopBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when nothing matches, and the check keeps that invalid id away
        // from getDimensionPixelSize.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
