/*
 * Request callback that, on each delivery, makes the banner view passed at construction redraw
 * itself through refreshView.
 */
package app.novel.ad.banner;

import app.image.cache2.RequestCallback;
import app.novel.model.AdConfig2;

/**
 * 底部Banner 事件
 */
public class BannerEventHandler implements RequestCallback {
    public final BaseBannerView convertDownloadTask;

    public BannerEventHandler(BaseBannerView view) {
        this.convertDownloadTask = view;
    }

    @Override
    public void onDelivered(Object object) {
        // A non-null object other than AdConfig2 throws ClassCastException here, so the refresh
        // does not run.
        AdConfig2 event = (AdConfig2) object;
        convertDownloadTask.refreshView();
    }
}
