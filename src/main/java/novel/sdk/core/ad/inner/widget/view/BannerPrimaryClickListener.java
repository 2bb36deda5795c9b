package novel.sdk.core.ad.inner.widget.view;

/**
 * Runnable that starts the object returned by BannerSecondaryClickListener.getListener for the
 * held instance, and skips it when that is null.
 */
public class BannerPrimaryClickListener implements Runnable {
    public final BannerSecondaryClickListener convertDownloadTask;

    public BannerPrimaryClickListener(BannerSecondaryClickListener bannerSecondaryClickListener) {
        this.convertDownloadTask = bannerSecondaryClickListener;
    }

    @Override
    public void run() {
        if (BannerSecondaryClickListener.getListener(this.convertDownloadTask) != null) {
            BannerSecondaryClickListener.getListener(this.convertDownloadTask).start();
        }
    }


}
