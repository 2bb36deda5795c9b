package app.novel.ad.view.banner.tail.component.handler;

import app.novel.model.AdItem;
import app.model.data.ItemFlags;

/**
 * Passes ad state and item flags to AsyncTasks. Among the subclasses shown, it alone supplies
 * non-null flags.
 */
public class BackgroundColorUpdater extends AsyncTasks {
    public BackgroundColorUpdater(boolean hasAd, AdItem adItem, String pageId, ItemFlags flags) {
        super(hasAd, adItem, pageId, flags);
    }


}
