/*
 * List entry holding an image name, tagged as an image item so the list adapter shows it with an
 * ImageHolder.
 */
package evririo.com.appacupuntura.DefaultListFragment.Data;

import evririo.com.appacupuntura.DefaultListFragment.Itens.DefaultHolder;

public class ImageData extends DefaultData {

    private String imageName;

    public ImageData(String imageName) {
        this.imageName = imageName;
        this.type = DefaultHolder.IMAGE_ITEM;
    }

    public String getImageName() {
        return imageName;
    }
}
