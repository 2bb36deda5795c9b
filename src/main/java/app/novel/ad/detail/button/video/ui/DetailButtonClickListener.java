/*
 * Click listener that forwards each click to the handler stored in the static
 * AdDetailController.sCurrentInfo, and ignores clicks while that field is null.
 */
package app.novel.ad.detail.button.video.ui;

import android.view.View;

import app.novel.ad.detail.button.video.ui.handler.BackgroundColorUpdater;

public class DetailButtonClickListener implements View.OnClickListener {

    public DetailButtonClickListener(AdDetailController adDetailController) {
    }

    @Override
    public void onClick(View v) {
        BackgroundColorUpdater info = AdDetailController.sCurrentInfo;
        if (info != null) {
            info.onButtonClick();
        }
    }
}
