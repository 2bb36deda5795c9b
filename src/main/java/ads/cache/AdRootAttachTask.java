/*
 * Runnable that puts a reader-canvas ad's view into the reader's ad layout, shows the layout and
 * then passes state 0 or 3 to the banner controller. If the view is already the layout's only
 * child, it only makes the layout visible. After a fresh attach it posts the ad's postTask on the
 * view.
 */
package ads.cache;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.guide.DanmuGuideManager;
import app.reader.guide.ReaderLog;
import app.reader.menu.ReaderBridge;

public class AdRootAttachTask implements Runnable {
    public final ReaderCanvasAd ad;
    public final FBReader reader;

    public AdRootAttachTask(ReaderCanvasAd ad, FBReader reader) {
        this.ad = ad;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = reader.getAdLayout();
        // Without both the layout and the view the task does nothing, not even the margin
        // adjustment below.
        if (adRoot == null || ad.adView == null) {
            return;
        }
        DanmuGuideManager.getInstance().adjustLayoutMargin(false);

        // The view is already the sole child, so it is not removed and re-added; only visibility
        // is restored and the banner state is left alone.
        if (adRoot.getChildCount() == 1 && adRoot.getChildAt(0) == ad.adView) {
            adRoot.setVisibility(RelativeLayout.VISIBLE);
            return;
        }
        adRoot.removeAllViews();

        ReaderLog.debugTagged("adinside", "adRoot.removeAllViews(); ");
        // A view may have only one parent, so addView would throw if it stayed in another.
        // AdapterView parents are passed over because AdapterView.removeView throws
        // UnsupportedOperationException.
        if (ad.adView.getParent() != null && !AdapterView.class.isInstance(ad.adView.getParent())) {
            ((ViewGroup) ad.adView.getParent()).removeView(ad.adView);
            ReaderLog.debugTagged("adinside", "adRoot.removeView(mAdView) = " + ad.adView);
        }
        ReaderBridge.invokeNovelApi("setCurPageId", ad.curPageId);
        // 重新在Root中添加Ad
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        adRoot.addView(ad.adView, p);
        ReaderLog.debugTagged("adinside", "adRoot.addView(); ");
        adRoot.setVisibility(RelativeLayout.VISIBLE);

        // In tail mode the banner gets state 0 unless it is already in hidden mode; otherwise it
        // always gets state 3.
        if (ad.isTailMode()) {
            if (!BannerAdController.getInstance().isHiddenMode()) {
                BannerAdController.getInstance().setAdState(0);
            }
        } else {
            BannerAdController.getInstance().setAdState(3);
        }
        if (ad.postTask != null) {
            // A delay of 0 queues the task on the view's message queue, so it runs after this
            // attach has finished.
            ad.adView.postDelayed(ad.postTask, 0);

        }
    }
}
