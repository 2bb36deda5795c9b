package app.download;

/**
 * Holds the view and record together; neither changes after construction.
 */
public class DownloadBinding implements BannerAdContainerView.ProgressListener {
    public final BannerAdContainerView listener;
    public final InstallRecord record;

    public DownloadBinding(BannerAdContainerView listener, InstallRecord record) {
        this.listener = listener;
        this.record = record;
    }
}
