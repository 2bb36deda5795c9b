/*
 * Rebuilds the canvas ad's view and asks the stat listener for an interstitial to fill it. The old
 * view is detached and a fresh one is created by the host. Book details, reading time and two
 * display flags go into the NovelInfo and its extras. The callback may veto the page's paragraph
 * id. finishRefresh runs at the end whether or not a request was made, but not when adSource or
 * tracker is null.
 */
package ads.cache;

import android.view.View;
import android.view.ViewGroup;

import app.reader.data2.BookInfo;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.novel.reader.NetworkUtils2;
import app.novel.util2.ReaderUtils;

import com.baidu.searchbox.reader.ads.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;
import app.tasks.ControlTracker;
import app.encoding.util.Utils;

import java.util.Map;

public class PreAdRefreshTask implements Runnable {
    public final ReaderViewHost adSource;
    public final ControlTracker tracker;
    public final boolean preloadFlag;
    public final ReaderCanvasAd readerController;

    @Override
    public void run() {
        if (adSource == null || tracker == null) {
            return;
        }

        ReaderCanvasAd readerCanvasAd = readerController;
        // The old view is detached before the field is overwritten, which would otherwise lose the
        // reference to it.
        readerCanvasAd.detachView(readerCanvasAd.adView);
        boolean preload = !preloadFlag;
        readerController.adView = adSource.createTitleView("get_ad_view", null, "");

        final com.baidu.searchbox.reader.ads.ReaderAdCallback statListener = ReaderUtils.statListener;
        BookInfo readerHolder = ReaderBridge.getReaderMode();
        if (!(statListener == null || readerHolder == null)) {
            NovelInfo novelInfo = new NovelInfo();
            novelInfo.setNovelName(readerHolder.name);
            novelInfo.setAuthorName(readerHolder.author);
            novelInfo.setNovelId(readerHolder.id);
            novelInfo.setReaderDuration(ReaderBridge.getTotalReadTime());
            // preload is the negation of the constructor flag, so this is true only when adReady
            // is set and true was passed in. Example: adReady true with false passed gives false.
            boolean nightToggle = AdExposureHelper.adReady && !preload;
            novelInfo.setNightMode(nightToggle);
            View adView = readerController.adView;
            if (adView != null) {
                // The same flag is stored on the view under reader_pre_ad_tag.
                adView.setTag(R.id.reader_pre_ad_tag, nightToggle);
            }

            Map<String, String> extra = ReaderBridge.getExtraParams();
            extra.put("isShowFeed", nightToggle + "");
            // The reward-video check is consulted only when the flag is false; otherwise "false"
            // is sent.
            extra.put("isShowRVAd", !nightToggle ? Utils.newBuilder("")
                    .append(RewardVideoController.getInstance().shouldShowRewardVideo())
                    .toString() : "false");
            novelInfo.setExtInfo(extra);

            View view = readerController.adView;
            if (view != null && view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
                boolean result = true;
                ReaderAdCallback adCallback = readerController.adCallback;
                if (adCallback != null) {
                    String pid = Utils.getStringParam(tracker.lastParagraph, "");
                    result = adCallback.isAdEnabled(pid);
                }
                if (result) {
                    statListener.onRequestInterstitialAdView((ViewGroup) readerController.adView, novelInfo);
                }
            }
        }
        // Reached after a skipped or vetoed request too; only the early return above bypasses it.
        readerController.finishRefresh();

    }

    public PreAdRefreshTask(final ReaderCanvasAd readerController, final ReaderViewHost adSource,
                            ControlTracker tracker, final boolean preload) {
        this.readerController = readerController;
        this.adSource = adSource;
        this.tracker = tracker;
        this.preloadFlag = preload;
    }
}
