/*
 * Runnable that reads the coupon detail view from the held BannerSecondaryClickListener through
 * its static accessor on each run and calls start on it, skipping the call when the accessor
 * returns null.
 */
package novel.sdk.core.ad.inner.widget.view;

import ad.inner.download.view.BannerSecondaryClickListener;

public class BannerPrimaryClickListener implements Runnable {
    public final BannerSecondaryClickListener convertDownloadTask;

    public BannerPrimaryClickListener(BannerSecondaryClickListener bannerSecondaryClickListener) {
        this.convertDownloadTask = bannerSecondaryClickListener;
    }

    @Override
    public void run() {
        if (BannerSecondaryClickListener.getCouponDetailView(this.convertDownloadTask) != null) {
            BannerSecondaryClickListener.getCouponDetailView(this.convertDownloadTask).start();
        }
    }


}
