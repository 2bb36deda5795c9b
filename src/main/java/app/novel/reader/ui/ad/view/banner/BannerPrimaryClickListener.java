/*
 * Click listener that reports a dismiss to the banner view's registered listener, and does nothing
 * when none is set.
 */
package app.novel.reader.ui.ad.view.banner;


import app.novel.ad.banner.NovelAdBannerView;
import android.view.View;

/** Forwards a click to the banner view's listener. */
public class BannerPrimaryClickListener implements View.OnClickListener {

    public final NovelAdBannerView adView;

    public BannerPrimaryClickListener(NovelAdBannerView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (NovelAdBannerView.getListener(adView) != null) {
            // A click on this view is reported as onAdDismiss, not as a click event.
            NovelAdBannerView.getListener(adView).onAdDismiss();
        }
    }


}
