/*
 * Runnable that starts playback of a stored ad item in a view fixed when the task is built, unlike
 * AdRewardSession, which uses the controller's rootView.
 */
package app.novel.ad.view.banner.tail.component;

import android.view.View;

import app.novel.model.AdItem;

public class AnimatorCallbackAdapter implements Runnable {
    public final AdCardHolder controller;
    public final AdItem item;
    public final View view;

    public AnimatorCallbackAdapter(AdCardHolder novelAdVvPlayerController, AdItem adItem, View view) {
        this.controller = novelAdVvPlayerController;
        this.item = adItem;
        this.view = view;
    }

    @Override
    public void run() {
        this.controller.startPlayback(this.item, this.view);
    }


}
