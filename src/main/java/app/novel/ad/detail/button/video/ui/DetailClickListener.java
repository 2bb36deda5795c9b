/*
 * Routes a click to the detail controller's static sCurrentInfo listener by calling its
 * onHotAreaClick.
 */
package app.novel.ad.detail.button.video.ui;

import android.view.View;

import app.novel.ad.detail.button.video.ui.handler.BackgroundColorUpdater;

public class DetailClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The listener is looked up on every click; when sCurrentInfo is null, the click has no
        // effect.
        BackgroundColorUpdater listener = AdDetailController.sCurrentInfo;
        if (listener != null) listener.onHotAreaClick();
    }

    public DetailClickListener(AdDetailController context) {
        super();
    }


}
