package app.preference;

import com.baidu.searchbox.story.widget.setting.BdGallery;

/**
 * Wraps the gallery refresh (a new layout of its items) in a Runnable so it can be posted and run
 * later.
 */
public class GalleryRefreshTask implements Runnable {
    public final BdGallery gallery;

    public GalleryRefreshTask(BdGallery bdGallery) {
        this.gallery = bdGallery;
    }

    @Override
    public void run() {
        this.gallery.requestLayout();
    }
}
