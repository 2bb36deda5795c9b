/*
 * Reader lifecycle listener that passes pause, stop and destroy on to the controller's video
 * players. Each callback checks the banner renderer and the video ad holder separately, so either
 * one, both or neither may be notified. Pause and stop always call through when the holder exists.
 * Destroy also needs the controller to have a video ad item.
 */
package app.novel.core.ad.banner;



import reader.listener.ReaderListenerAdapter;
import app.novel.banner.ReaderAdController;
import android.content.Context;

import app.novel.model.AdItem;
import app.novel.ad.detail.button.video.ui.AdDetailController;
import app.novel.ad.view.banner.tail.component.AdCardHolder;

public class PayHideAnimationListener extends ReaderListenerAdapter {
    public final ReaderAdController controller;

    public PayHideAnimationListener(ReaderAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onPause(Context context) {
        if (ReaderAdController.getBannerRenderer(this.controller) != null) {
            // Pause passes (true, false) to both players.
            AdDetailController.notifyPlayerState(true, false);
        }
        if (ReaderAdController.getVideoAdHolder(this.controller) != null) {
            AdCardHolder.notifyPlayerStateChanged(true, false);
        }
    }

    @Override
    public void onStop(Context context) {
        if (ReaderAdController.getBannerRenderer(this.controller) != null) {
            // Stop resets the banner player, while the card holder gets (true, true).
            AdDetailController.resetPlayer(true);
        }
        if (ReaderAdController.getVideoAdHolder(this.controller) != null) {
            AdCardHolder.notifyPlayerStateChanged(true, true);
        }
    }

    @Override
    public void onDestroy(Context context) {
        if (ReaderAdController.getBannerRenderer(this.controller) != null) {
            // On destroy, the item is looked up again for each holder, and nothing is sent when it
            // is null.
            AdItem videoAdItem = this.controller.getVideoAdItem();
            if (videoAdItem != null) {
                AdDetailController.resetPlayer(true);
            }
        }
        if (ReaderAdController.getVideoAdHolder(this.controller) != null) {
            AdItem videoAdItem2 = this.controller.getVideoAdItem();
            if (videoAdItem2 != null) {
                // Destroy passes (false, true), unlike the true first argument used on pause and
                // stop.
                AdCardHolder.notifyPlayerStateChanged(false, true);
            }
        }
    }
}
