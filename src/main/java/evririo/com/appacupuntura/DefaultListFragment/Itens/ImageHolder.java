/*
 * Binds an image entry to its row: it loads the picture by a name derived from the entry, shows
 * the name as a caption and reports image taps to the selection handler. getCoordinates returns
 * the image's on-screen bounds.
 */
package evririo.com.appacupuntura.DefaultListFragment.Itens;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evririo.com.appacupuntura.DefaultListFragment.Data.DefaultData;
import evririo.com.appacupuntura.DefaultListFragment.Data.ImageData;
import evririo.com.appacupuntura.DefaultListFragment.SelectionHandler;
import evririo.com.appacupuntura.R;
import evririo.com.appacupuntura.Tools.ImageTools;

public class ImageHolder extends DefaultHolder {
    public String fileName;
    private SelectionHandler selectionHandler;

    public ImageHolder(View v, SelectionHandler selectionHandler) {
        super(v);
        this.selectionHandler = selectionHandler;
    }

    @Override
    public void setUpView(DefaultData data, Context context) {
        super.setUpView(data, context);
        fileName = ((ImageData) data).getImageName();

        ImageView iv = (ImageView) this.view.findViewById(R.id.imageView);
        final DefaultHolder holder = this;
        // Each bind replaces the old listener with a new one, so a recycled row reports itself
        // with its current fileName.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionHandler.onVIewSelected(holder);
            }
        });

        // The resource name drops spaces and is lowercased, so "Ponto Yin" becomes "pontoyin",
        // while the caption keeps the original text.
        int id = new ImageTools().getImageResourceID(fileName.replaceAll(" ", "").toLowerCase(), context);
        iv.setImageResource(id);

        TextView tv = (TextView) this.view.findViewById(R.id.image_title);
        tv.setText(fileName);
    }

    public int[] getCoordinates(){

        ImageView iv = (ImageView) this.view.findViewById(R.id.imageView);
        int[] location = new int[2];
        iv.getLocationOnScreen(location);

        // The result is {x, y, width, height}; width and height stay 0 until the view has been
        // laid out.
        int[] result = {location[0], location[1], iv.getWidth(), iv.getHeight()};
        return result;
    }
}
