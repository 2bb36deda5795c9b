/*
 * Receives ad lifecycle callbacks for one ReaderAdController. A load posts an AdLayoutTask to the
 * UI thread, a close re-queries the banner and page ad states, and show and dismiss do nothing.
 */
package app.novel.banner;

import sdk.novel.bridge.ad.reader.state.banner.BannerAdState;
import sdk.novel.bridge.ad.reader.state.page.PageAdState;
import sdk.novel.bridge.ad.util.thread.UiThreadHelper;

public class AdStateListener implements AdCallback {
    public final ReaderAdController controller;

    public AdStateListener(ReaderAdController readerAdController) {
        this.controller = readerAdController;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onAdClose() {
        BannerAdState.query(true, false);
        PageAdState.query(true, false);
    }

    @Override
    public void onAdLoaded() {
        // Posted rather than run here because AdLayoutTask looks up and binds views, and Android
        // view work belongs on the UI thread.
        UiThreadHelper.runOnUiThread(new AdLayoutTask(this));
    }


}
