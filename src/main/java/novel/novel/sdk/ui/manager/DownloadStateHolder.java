package novel.novel.sdk.ui.manager;

/**
 * The shelf's current download action: reset before a book's download is started, stopped or
 * opened.
 */
public enum DownloadStateHolder {
    INSTANCE;

    public volatile long activeDownloadId = -1L;

    public void resetState() {
        activeDownloadId = -1L;
    }
}
