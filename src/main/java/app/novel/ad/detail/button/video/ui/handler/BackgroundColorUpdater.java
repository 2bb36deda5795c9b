/*
 * Handler for the video ad on the novel detail page. It reports the show event, turns clicks on
 * the title, subtitle, username, hot area, button and video into statistics and click reports, and
 * reports video pause and completion. Each click handler first picks a command: a deeplink when
 * one is set, else the video command or the banner button scheme. It sends that command to
 * StatisticHelper, reports the click through the inherited fields, and has AdDetailController
 * report show time. When no suitable command exists, the click is dropped.
 */
package app.novel.ad.detail.button.video.ui.handler;

import android.text.TextUtils;

import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import app.novel.ad.detail.button.video.ui.AdDetailController;
import app.novel.ad.detail.stat.helper.StatisticHelper;
import app.novel.ad.detail.tracking.event.AdTrackingEvent;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import java.util.List;

import app.novel.reader.NovelAdHelper;
import app.novel.model.AdItem;
import app.reader.data2.ReaderManager;
import app.reader.stat.AdActionType;
import app.reader.stat.AdEventType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;

public class BackgroundColorUpdater extends AsyncTasks {
    public boolean hasVideo;
    public long showStartTime;
    /** Set once the show time of this ad was reported (one report per bind). */
    public boolean shown;

    /**
     * Passes null flags to the base constructor, which does not keep them.
     */
    public BackgroundColorUpdater(boolean isBookAd, boolean needReport, AdItem adItem, String docId, List<String> showUrls, List<String> clickUrls) {
        super(isBookAd, needReport, adItem, docId, showUrls, clickUrls, null);
    }

    /**
     * reportShow
     */
    public void reportShow() {
        // The timestamp is overwritten on each call, so showing the ad again restarts it.
        this.showStartTime = System.currentTimeMillis();
        String adSource = NovelUtils.getAdSource(isBookAd);
        String adPageType = NovelUtils.getAdPageType(isBookAd, needReport);
        String currentLayout = layoutName;
        String mapShelfType = NovelUtils.mapShelfType(currentLayout);
        AdTrackingEvent.trackEvent(adSource, "show", "afd", adPageType, null, currentLayout, mapShelfType);
        int pageTurnMode = ReaderManager.getInstance(NovelSdk.getAppContext()).pageTurnMode;
        boolean vm = pageTurnMode == 2;
        AdEventType etype = AdEventType.SHOW;
        String docId = this.docId;
        String pageMode = vm ? "0" : "1";
        String emptyValue = "";
        String defaultFlag = "0";
        NovelAdHelper.reportAdEvent(etype, AdPageType.NOVELDETAIL, AdActionType.VIDEO, docId, pageMode, emptyValue, null, defaultFlag);
        // Show URLs are checked only when needReport is set; there is no helper fallback as in
        // reportClick.
        if (needReport) {
            ReaderStat.checkAllNotEmpty(showUrls);
        }
        // position and extra are checked on every show, whatever needReport is.
        NovelUtils.checkNonEmpty(position, extra);
    }

    /**
     * onTitleClick
     */
    public void onTitleClick() {
        String cmd;
        // A deeplink wins over videoCmd; with neither set, a title click sends no statistic and no
        // report.
        if (!TextUtils.isEmpty(deeplinkCmd)) {
            cmd = deeplinkCmd;
        } else if (TextUtils.isEmpty(videoCmd)) {
            return;
        } else {
            cmd = videoCmd;
        }
        StatisticHelper.sendStatistic(cmd);
        String url = "adurl";
        reportClickEvent(url);
        AdPageType detail = AdPageType.NOVELDETAIL;
        AdActionType actionType = AdActionType.TITLE;
        String docId = this.docId;
        boolean needReport = this.needReport;
        List<String> clickUrls = this.clickUrls;
        // Title and video clicks go through reportAdClickTrack with needReport and clickUrls, not
        // through the legacy reportClick path used by handleClick.
        NovelAdHelper.reportAdClickTrack(detail, actionType, docId, needReport, clickUrls);

        AdDetailController.reportShowTime(AdActionType.BUTTON);
    }


    /**
     * handleClick
     */
    public final void handleClick(String layout, AdActionType actionType) {
        // Show time is reported before the early return, so it is recorded even when no command is
        // available.
        AdDetailController.reportShowTime(AdActionType.BUTTON);
        String cmd;
        // Example: an empty deeplinkCmd with a bannerButtonScheme set sends the scheme; if both
        // are empty, the method returns without statistics or click reports.
        if (!TextUtils.isEmpty(deeplinkCmd)) {
            cmd = deeplinkCmd;
        } else if (TextUtils.isEmpty(bannerButtonScheme)) {
            return;
        } else {
            cmd = bannerButtonScheme;
        }
        StatisticHelper.sendStatistic(cmd);
        String clickLayout = layout;
        // An empty layout skips the tracking event and a null actionType skips the legacy report,
        // so a caller can choose either report on its own.
        if (!TextUtils.isEmpty(clickLayout)) {
            reportClickEvent(clickLayout);
        }
        if (actionType != null) {
            AdPageType detail = AdPageType.NOVELDETAIL;
            reportClick(detail, actionType);
        }
    }

    /**
     * onSubTitleClick
     */
    public void onSubTitleClick() {
        // Subtitle, username, hot area and button clicks all share handleClick with the layout
        // addetailurl and differ only in their action type.
        String url = "addetailurl";
        AdActionType actionType = AdActionType.SUB_TITLE;
        handleClick(url, actionType);
    }

    /**
     * reportPlayerEvent
     */
    public final void reportPlayerEvent(NovelBaseVideoPlayer baseVideoPlayer, AdEventType adEventType) {
        // Player mode 1 maps to page mode "0" and every other mode to "1"; the doc id is sent as
        // null.
        boolean modeFlag = baseVideoPlayer.getMode() == 1;
        String pageMode = modeFlag ? "0" : "1";
        AdPageType detail = AdPageType.NOVELDETAIL;
        AdActionType actionType = AdActionType.VIDEO;
        // The player's position is read but not reported; zero is sent instead
        if (baseVideoPlayer.getPlayerInfo() != null) {
            baseVideoPlayer.getPlayerInfo().getPosition();
        }
        StringBuilder builder = new StringBuilder();
        baseVideoPlayer.getPlayerInfo();
        // The builder therefore always yields "0", the same value as the argument that follows it.
        builder.append(0).append("");
        baseVideoPlayer.getPlayerInfo();
        String defaultFlag = "0";
        NovelAdHelper.reportAdEvent(adEventType, detail, actionType, null, pageMode, builder.toString(), String.valueOf(0), defaultFlag);
    }
    /**
     * onVideoPause
     */
    public void onVideoPause(NovelBaseVideoPlayer baseVideoPlayer) {
        AdEventType eventType = AdEventType.VIDEO_PAUSE;
        reportPlayerEvent(baseVideoPlayer, eventType);
    }

    /**
     * onUsernameClick
     */
    public void onUsernameClick() {
        String url = "addetailurl";
        AdActionType actionType = AdActionType.USERNAME;
        handleClick(url, actionType);
    }

    /**
     * onVideoCompleted
     */
    public void onVideoCompleted(NovelBaseVideoPlayer baseVideoPlayer) {
        AdEventType eventType = AdEventType.VIDEO_COMPLETED;
        reportPlayerEvent(baseVideoPlayer, eventType);
    }

    /**
     * onVideoClick
     */
    public void onVideoClick() {
        // Only videoCmd counts here; unlike a title click, a deeplink is not preferred.
        if (TextUtils.isEmpty(videoCmd)) {
            return;
        }
        StatisticHelper.sendStatistic(videoCmd);
        String url = "adurl";
        reportClickEvent(url);

        AdPageType detail = AdPageType.NOVELDETAIL;
        AdActionType actionType = AdActionType.VIDEO;
        String docId = this.docId;
        boolean needReport = this.needReport;
        List<String> clickUrls = this.clickUrls;
        NovelAdHelper.reportAdClickTrack(detail, actionType, docId, needReport, clickUrls);
        AdDetailController.reportShowTime(AdActionType.BUTTON);
    }

    /**
     * onHotAreaClick
     */
    public void onHotAreaClick() {
        String url = "addetailurl";
        AdActionType actionType = AdActionType.HOT_AREA;
        handleClick(url, actionType);
    }

    /**
     * onButtonClick
     */
    public void onButtonClick() {
        String url = "addetailurl";
        AdActionType actionType = AdActionType.BUTTON;
        handleClick(url, actionType);
    }


}
