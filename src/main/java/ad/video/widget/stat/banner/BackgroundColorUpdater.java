/*
 * Install banner that reports a show event when it is built and a click event when it starts. Each
 * report goes to AdEventTracker under slotId with a code chosen by mode, and to ReaderStat on the
 * novel detail page with downloadUrl.
 */
package ad.video.widget.stat.banner;

import app.novel.ad.view.tracking.event.AdEventTracker;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;

public class BackgroundColorUpdater extends AbstractBannerAd {

    @Override
    public void onStart() {
        final AdActionType actionType = AdActionType.BUTTON;

        AdEventTracker.trackAd(slotId,
                "click", "install", isMode1 ? "1214" : "1220",
                null, null, null);

        ReaderStat.sendClick(AdPageType.NOVELDETAIL, actionType, downloadUrl);
    }
    /**
     * Only downloadUrl is kept. The other content is passed as null and position as 0.
     */
    public BackgroundColorUpdater(boolean isMode1, String downloadUrl) {
        super(isMode1, null, downloadUrl, null, null, 0, null);
    }

    @Override
    public void onTapFront() {
    }

    @Override
    public void onTapBack() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onScroll() {
    }

    /**
     * Runs inside the super constructor, after downloadUrl is assigned and after initFields has
     * set slotId, so both are available here.
     */
    @Override
    public void onShowExposure() {
        AdEventTracker.trackAd(slotId,
                "show", "install", isMode1 ? "1214" : "1220",
                null, null, null);

        ReaderStat.sendShow(AdPageType.NOVELDETAIL, AdActionType.IMAGE, downloadUrl);
    }

    @Override
    public void onClose() {
    }


}
