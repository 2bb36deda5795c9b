/*
 * On a click it first checks for a repeated tap, then reports a tracking event, then asks
 * NovelAdRepository to load ads. Which load it asks for depends on the inherited showDetail flag.
 * Results go through a forwarder that wraps this instance, and the second argument is an AdAction
 * that runs this listener's loading action.
 */
package callback;



import app.browser.light.bridge.listener2.ActionListener;
import app.novel.lib.core.ads.ResultConsumer;
import app.discovery.novel.listener.NovelHomeRefresher2;
import novel.ad.request.AdInfo;
import app.ads.NovelAdRepository;
import app.novel.model.AdListener;
import app.novel.sync.AdTaskHolder;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import app.novel.util.NovelUtils;
import novel.ad.inner.download.tracking.event.AdTrackingEvent;

/** The reward entry's click: loads a reward ad (or the chapter-end ad) and opens its video page (AdCardModel). */
public class BannerPrimaryClickListener extends AdCardModel implements NovelAdInnerJiliTextView.ActionListener {
    public String imageUrl;
    public boolean isEncourage;

    public BannerPrimaryClickListener(AdListener adListener, String imageUrl) {
        this.adListener = adListener;
        this.imageUrl = imageUrl;
    }

    public BannerPrimaryClickListener(boolean showDetail, AdListener adListener, String imageUrl) {
        this.showDetail = showDetail;
        this.adListener = adListener;
        this.imageUrl = imageUrl;
    }

    /**
     * Leaves adListener, imageUrl and showDetail as initialized by the class and its parent.
     */
    public BannerPrimaryClickListener() {

    }

    @Override
    public void handleClick() {
        // Returns early when the utility flags a repeated click within a 2000 ms window, so
        // nothing is reported or loaded.
        if (NovelHomeRefresher2.ViewUtils.isRepeatedClick(2000L)) {
            return;
        }

        // The fourth argument is 1404 when showDetail is set and 1086 otherwise.
        AdTrackingEvent.reportClick(
                NovelUtils.createTrackingArgs(true),
                "click",
                "afd",
                showDetail ? "1404" : "1086",
                null,
                null,
                "encourage"
        );

        // The chapter-end path uses CardResultForwarder with AdCardBinder, and the reward path
        // uses ResultForwarder with AdCardCloser.
        if (showDetail) {
            NovelAdRepository.instance.loadChapterEndAd(new CardResultForwarder(this), new AdCardBinder(this));
        } else {
            NovelAdRepository.instance.loadRewardAds(new ResultForwarder(this), new AdCardCloser(this));
        }
    }


}
