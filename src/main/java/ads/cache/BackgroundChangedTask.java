/*
 * Passes the canvas ad view and the banner ad view, together with the current background value and
 * the night-mode flag, to the stat listener. This happens only when a listener is set.
 */
package ads.cache;

import android.view.View;
import android.view.ViewGroup;

import app.reader.menu.ReaderBridge;
import app.novel.util2.ReaderUtils;

import bridge.impl.NovelSdk;
import app.ubc.sdk.union.context.NightModeHelper;

public final class BackgroundChangedTask implements Runnable {
    @Override
    public void run() {
        boolean nightMode = NightModeHelper.isEnabled();

        View canvasView = ReaderCanvasAd.getInstance().adView;
        View bannerView = BannerAdController.getInstance().adView;
        int version = ReaderBridge.getBackgroundColor(NovelSdk.getContext());
        final com.baidu.searchbox.reader.ads.ReaderAdCallback statListener = ReaderUtils.statListener;
        if (statListener != null) {
            // Views that are not ViewGroups are passed as null rather than skipped.
            ViewGroup canvasParent = canvasView instanceof ViewGroup ? (ViewGroup) canvasView : null;
            ViewGroup bannerParent = bannerView instanceof ViewGroup ? (ViewGroup) bannerView : null;
            statListener.onReaderBackgroundChanged(canvasParent, bannerParent, version, nightMode);
        }
    }


}
