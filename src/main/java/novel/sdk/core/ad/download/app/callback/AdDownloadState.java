package novel.sdk.core.ad.download.app.callback;

/**
 * States of an ad's app download, in the order their handlers number them.
 */
public enum AdDownloadState {
    STATE_NONE,
    STATE_DOWNLOADING,
    STATE_PAUSE,
    STATE_PREPARE,
    STATE_COMPLETED,
    STATE_INSTALLING,
    STATE_CANCELLED,
    STATE_FAILED,
    STATE_INSTALLED,
    STATE_OPEN_APK,
    STATE_RESUMED
}
