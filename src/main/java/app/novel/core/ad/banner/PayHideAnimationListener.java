package app.novel.core.ad.banner;



import reader.listener.ReaderListenerAdapter;
import app.novel.banner.ReaderAdController;
import android.content.Context;

import app.novel.model.AdItem;
import reader.sdk.page.ad.slot.render.banner.BannerRenderer;
import reader.sdk.page.ad.slot.render.video.VideoAdHolder;

/**
 * Forwards reader lifecycle events to the controller's banner renderer and video holder. Each step
 * is skipped when the controller has no such object.
 */
public class PayHideAnimationListener extends ReaderListenerAdapter {
    public final ReaderAdController controller;

    public PayHideAnimationListener(ReaderAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onPause(Context context) {
        if (ReaderAdController.getBannerRenderer(this.controller) != null) {
            BannerRenderer.pause(true);
        }
        if (ReaderAdController.getVideoAdHolder(this.controller) != null) {
            VideoAdHolder.pause(true);
        }
    }

    @Override
    public void onStop(Context context) {
        if (ReaderAdController.getBannerRenderer(this.controller) != null) {
            BannerRenderer.stop(true, false);
        }
        if (ReaderAdController.getVideoAdHolder(this.controller) != null) {
            VideoAdHolder.stop(true, false);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // Unbinding needs the controller's video ad item. When that item is null, neither the
        // renderer nor the holder is unbound.
        if (ReaderAdController.getBannerRenderer(this.controller) != null) {
            AdItem videoAdItem = this.controller.getVideoAdItem();
            if (videoAdItem != null) {
                ReaderAdController.getBannerRenderer(this.controller).unbind(videoAdItem, this.controller.bannerInfo);
            }
        }
        if (ReaderAdController.getVideoAdHolder(this.controller) != null) {
            AdItem videoAdItem2 = this.controller.getVideoAdItem();
            if (videoAdItem2 != null) {
                ReaderAdController.getVideoAdHolder(this.controller).unbind(videoAdItem2, this.controller.bannerInfo);
            }
        }
    }
}
