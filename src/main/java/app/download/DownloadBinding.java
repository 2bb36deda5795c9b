package app.download;

/**
 * Holds the view and record together; neither changes after construction.
 */
public class DownloadBinding implements DownloadManager2.ProgressListener {
    public final DownloadManager2 listener;
    public final InstallRecord record;

    public DownloadBinding(DownloadManager2 listener, InstallRecord record) {
        this.listener = listener;
        this.record = record;
    }
}
