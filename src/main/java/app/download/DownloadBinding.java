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

    /** A change of any task re-announces this binding's record to the manager's listeners. */
    @Override
    public void onTaskChanged(InstallRecord task) {
        if (task == record) listener.notifyTaskChanged(record);
    }
}
