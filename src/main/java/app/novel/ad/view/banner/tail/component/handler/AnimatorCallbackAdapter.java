/*
 * Reports when an ad is shown and when its video is paused or completes, on the novel detail page.
 * reportShow records showStartTime first. It then logs a "show" event through AdEventLogger and
 * sends a SHOW event tagged with the first ad id. onVideoCompleted and onVideoPause both delegate
 * to reportVideoEvent, passing only a different event type. The reader's page-turn mode decides
 * the flag in reportShow, and the player's mode decides the flag in reportVideoEvent.
 */
package app.novel.ad.view.banner.tail.component.handler;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import bridge.impl.AppContextHolder;
import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.AdEventLogger;
import app.novel.reader.NovelAdHelper;
import app.novel.model.AdItem;
import app.reader.stat.AdActionType;
import app.reader.stat.AdEventType;
import app.reader.stat.AdPageType;
import app.reader.data2.ReaderManager;

public class AnimatorCallbackAdapter extends AsyncTasks {
    public boolean shown;
    public long showStartTime;

    public final void reportVideoEvent(NovelBaseVideoPlayer player, AdEventType type) {
        // The player's mode becomes a string flag: mode 1 gives "0" and any other mode gives "1".
        // This is the opposite sense of the page-turn mapping, where mode 2 gives "0".
        String str = player.getMode() == 1 ? "0" : "1";
        AdPageType adPageType = AdPageType.NOVELDETAIL;
        AdActionType adActionType = AdActionType.VIDEO;
        if (player.getAdRequest() != null) {
            player.getAdRequest();
        }
        StringBuilder builder = new StringBuilder();
        player.getAdRequest();
        String progress = builder.append(0).append("").toString();
        player.getAdRequest();
        // the player's values are read but "0" is reported for both positions
        NovelAdHelper.reportAdEvent(type, adPageType, adActionType, null, str, progress, String.valueOf(0), "0");
    }

    public AnimatorCallbackAdapter(boolean hasAd, AdItem adItem, String pageId) {
        super(hasAd, adItem, pageId, null);
    }

    public void reportShow() {
        // The timestamp is taken before any logging, so it marks the moment the show was reported
        // rather than the time the logging finished.
        this.showStartTime = System.currentTimeMillis();
        String enabledValue = NovelUtils.enabledValue(this.enabled);
        String buildParam = NovelUtils.buildParam(this.enabled, false);
        String str = this.adId;
        AdEventLogger.logEvent(enabledValue, "show", "afd", buildParam, null, str, NovelUtils.mapShelfType(str));
        int pageTurnMode = ReaderManager.getInstance(AppContextHolder.getContext()).pageTurnMode;
        // Page-turn mode 2 is sent as "0" and every other mode as "1". The same rule is used in
        // AsyncTasks.reportPage.
        boolean isPageTurnMode2 = pageTurnMode == 2;
        NovelAdHelper.reportAdEvent(AdEventType.SHOW, AdPageType.NOVELDETAIL, AdActionType.VIDEO, NovelAdHelper.getFirstAdId(), isPageTurnMode2 ? "0" : "1", "", null, "0");
        NovelUtils.checkNonEmpty(this.position, this.extra);
    }

    public void onVideoCompleted(NovelBaseVideoPlayer player) {
        reportVideoEvent(player, AdEventType.VIDEO_COMPLETED);
    }

    public void onVideoPause(NovelBaseVideoPlayer player) {
        reportVideoEvent(player, AdEventType.VIDEO_PAUSE);
    }


}
