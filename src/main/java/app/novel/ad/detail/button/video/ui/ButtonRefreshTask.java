/*
 * Runnable that captures a controller, ad item and view when it is built, so a later run can
 * rebind the player for that ad through the static AdDetailController.bindPlayerFor.
 */
package app.novel.ad.detail.button.video.ui;

import android.view.View;

import app.novel.model.AdItem;

public class ButtonRefreshTask implements Runnable{
    public final AdItem adData;
    public final AdDetailController controller;
    public final View view;

    public ButtonRefreshTask(AdDetailController controller, AdItem adItem, View view){
        this.controller = controller;
        this.adData = adItem;
        this.view = view;
    }


    @Override
    public void run() {
        AdDetailController.bindPlayerFor(controller, adData, view);
    }
}
