package app.novel.ad.view.banner.tail.component;

import app.novel.model.AdItem;

/**
 * Plays item into the controller's view field as it stands at run time, not at construction.
 */
public class AdRewardSession implements Runnable {
    public final NovelAdVvPlayerController controller;
    public final AdItem item;

    public AdRewardSession(NovelAdVvPlayerController novelAdVvPlayerController, AdItem item) {
        this.controller = novelAdVvPlayerController;
        this.item = item;
    }

    @Override
    public void run() {
        this.controller.startPlayback(this.item, this.controller.view);
    }


}
