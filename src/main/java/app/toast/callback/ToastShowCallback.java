package app.toast.callback;

import app.novel.detail.info.panel.action.DownloadTask;
import novel.sdk.core.ad.download.app.callback.AdDownloadState;

/**
 * Receives the state of an ad's app download and its progress (a download task's state listener).
 */
public interface ToastShowCallback extends DownloadTask.StateListener {
    void onAction(AdDownloadState actionType, int costTime);

    @Override
    default void onStateChanged(AdDownloadState state, int progress) {
        onAction(state, progress);
    }
}
