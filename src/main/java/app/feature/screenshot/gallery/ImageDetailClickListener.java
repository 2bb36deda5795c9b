/*
 * On click, opens the image detail screen from the clicked view's context. It passes the whole
 * image list, the index to show first and the default path type.
 */
package app.feature.screenshot.gallery;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImageDetailClickListener implements View.OnClickListener {
    public int position;
    public ArrayList<String> images;

    public ImageDetailClickListener(ArrayList<String> images, int position) {
        this.position = position;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(ImageDetailActivity.newIntent(v.getContext(), images, position, ImageDetailActivity.DEFAULT_PATH_TYPE));
    }
}
