/*
 * Base for ad interaction handlers. The constructor copies an ad item's layout, commands, video
 * info, position and extra into public fields, together with the doc id and the show and click URL
 * lists. The two reporting methods then read those fields. reportClickEvent sends a tracking event
 * tagged with a source, page type and shelf type, all derived from the book-ad flag, the report
 * flag and the layout. reportClick sends a legacy click report, then either lets the helper report
 * click URLs or passes the stored click URLs on.
 */
package app.novel.ad.detail.button.video.ui.handler;

import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import app.novel.ad.detail.button.video.ui.AdDetailController;
import app.novel.ad.detail.tracking.event.AdTrackingEvent;

import java.util.List;

import app.novel.reader.NovelAdHelper;
import app.novel.model.AdItem;
import app.novel.stat.ad.type.AdStatus;
import app.reader.data2.ReaderManager;
import app.model.data.ItemFlags;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;

public abstract class AsyncTasks {

    public List<String> clickUrls;

    public List<String> showUrls;

    public String docId;
    public String bannerButtonScheme;
    public String videoCmd;
    public boolean isBookAd;
    public int position;
    public String layoutName;
    public String extra;
    public String deeplinkCmd;
    public AdItem.BannerInfo videoInfo;
    public boolean needReport;

    /**
     * A null adItem leaves every ad-derived field null or zero, so reports later send a null
     * layout; the flags argument is never stored.
     */
    public AsyncTasks(boolean isBookAd, boolean needReport, AdItem adItem, String docId, List<String> showUrls, List<String> clickUrls, ItemFlags flags) {
        String str;
        this.isBookAd = isBookAd;
        this.needReport = needReport;
        if (adItem != null) {
            this.layoutName = adItem.layout;
            // Vertical ads use the vertical variant of the video layouts
            if (adItem.rank == 3) {
                // Example: with rank 3, largeVideoDownload becomes largeVideoDownloadVertical,
                // while any other layout name is kept unchanged.
                if ("largeVideo".equals(layoutName)) {
                    str = "largeVideoVertical";
                } else if ("largeVideoDownload".equals(layoutName)) {
                    str = "largeVideoDownloadVertical";
                } else {
                    str = layoutName;
                }
                this.layoutName = str;
            }
            this.deeplinkCmd = adItem.deeplinkCmd;
            this.videoCmd = adItem.videoCmd;
            this.videoInfo = adItem.videoInfo;
            // bannerButtonScheme stays null when the item has no video info, so handleClick
            // returns early unless a deeplink is set.
            if (videoInfo != null) {
                this.bannerButtonScheme = videoInfo.bannerButtonScheme;
            }
            this.position = adItem.position;
            this.extra = adItem.extra;
        }
        this.docId = docId;
        this.showUrls = showUrls;
        this.clickUrls = clickUrls;
    }

    public void reportClickEvent(String layout) {
        String adSource = NovelUtils.getAdSource(isBookAd);
        String adPageType = NovelUtils.getAdPageType(isBookAd, needReport);
        String currentLayout = layoutName;
        String mapShelfType = NovelUtils.mapShelfType(currentLayout);
        AdTrackingEvent.trackEvent(adSource, "click", "afd", adPageType, layout, currentLayout, mapShelfType);
    }

    public void reportClick(AdPageType detail, AdActionType actionType) {
        int pageTurnMode = ReaderManager.getInstance(NovelSdk.getAppContext()).pageTurnMode;
        boolean vm = false;
        if (pageTurnMode == 2) {
            vm = true;
        }
        AdStatus etype = AdStatus.CLICK;
        String docId = this.docId;
        // Page turn mode 2 is reported as "0", every other mode as "1"
        String pageMode = vm ? "0" : "1";
        String defaultFlag = "0";
        NovelAdHelper.reportAdEventLegacy(etype, detail, actionType, docId, pageMode, null, null, defaultFlag);
        // With needReport false the helper reports click URLs itself; otherwise the stored
        // clickUrls list goes to ReaderStat.
        if (!needReport) {
            NovelAdHelper.reportClickUrls();
        } else {
            ReaderStat.checkAllNotEmpty(clickUrls);
        }
        // Every click reported here also reports show time, always tagged BUTTON whatever
        // actionType was passed in.
        AdDetailController.reportShowTime(AdActionType.BUTTON);
    }


}
