/*
 * Opens ImageDetailActivity for the given list of image URLs, starting at the first image.
 */
package app.feature.screenshot.detail;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final ScreenshotItem holder;
    public final ArrayList imageUrls;

    public ImagePreviewClickListener(ScreenshotItem holder, ArrayList imageUrls) {
        this.holder = holder;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        // The path type depends only on holder.bean.isSampleImgLocalUrl: true passes
        // NETWORK_PATH_TYPE and false passes DEFAULT_PATH_TYPE.
        v.getContext().startActivity(ImageDetailActivity.newIntent(v.getContext(),
                imageUrls, 0, holder.bean.isSampleImgLocalUrl ? ImageDetailActivity.NETWORK_PATH_TYPE : ImageDetailActivity.DEFAULT_PATH_TYPE));
    }
}
