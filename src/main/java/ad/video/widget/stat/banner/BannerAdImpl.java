/*
 * Operating banner that reports a show event when built. A front tap, back tap, scroll or close
 * each counts as a click, reported with the context fields derived in AbstractBannerAd.
 */
package ad.video.widget.stat.banner;

import app.novel.ad.view.tracking.event.AdEventTracker;
import com.teltavik.ad.button.util.common.StatisticUtils;

public class BannerAdImpl extends AbstractBannerAd {
    public String adTag;

    public BannerAdImpl(boolean isMode1, String adTag) {
        // super runs onShowExposure before adTag is assigned, so the show event cannot use adTag.
        super(isMode1);
        this.adTag = adTag;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTapFront() {
        reportClick();
    }

    @Override
    public void onTapBack() {
        reportClick();
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onScroll() {
        reportClick();
    }

    @Override
    public void onShowExposure() {
        AdEventTracker.track(slotId,
                "show", "readpage", "operating", "banner",
                pageKey,
                channelId,
                extraInfo
        );

    }

    @Override
    public void onClose() {
        reportClick();
    }

    /**
     * Sends the adTag statistic first, then the tracker click. onStart and onEnd report nothing.
     */
    public final void reportClick() {
        // 上报点击
        StatisticUtils.sendStatistic(adTag);
        AdEventTracker.track(slotId,
                "click", "readpage", "operating", "banner",
                pageKey,
                channelId, extraInfo);
    }


}
