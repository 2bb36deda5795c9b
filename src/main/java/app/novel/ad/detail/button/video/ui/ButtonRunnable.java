/*
 * Holds a controller, an ad item and a view so that binding the ad can be deferred. Whatever later
 * executes this Runnable triggers AdPlayerController.bindAdFor with these three values.
 */
package app.novel.ad.detail.button.video.ui;

import android.view.View;

import app.novel.model.AdItem;

public class ButtonRunnable implements Runnable {
    public final AdPlayerController controller;
    public final AdItem convertDownloadTask;
    public final View view;

    public ButtonRunnable(AdPlayerController context, AdItem convertDownloadTask, View view) {
        super();
        this.controller = context;
        this.convertDownloadTask = convertDownloadTask;
        this.view = view;
    }

    @Override
    public void run() {
        // The fields are final and set in the constructor, so every run binds the same item to the
        // same view.
        AdPlayerController.bindAdFor(this.controller, this.convertDownloadTask, this.view);
    }
}
