/*
 * Runnable that starts playback of the stored ad item in the controller's rootView, which is read
 * when the task runs, not when it is built.
 */
package app.novel.ad.view.banner.tail.component;

import app.novel.model.AdItem;

public class AdRewardSession implements Runnable {
    public final AdCardHolder controller;
    public final AdItem item;

    public AdRewardSession(AdCardHolder novelAdVvPlayerController, AdItem item) {
        this.controller = novelAdVvPlayerController;
        this.item = item;
    }

    @Override
    public void run() {
        this.controller.startPlayback(this.item, this.controller.rootView);
    }


}
