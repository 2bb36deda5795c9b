// Stand-in for the Pangle download API's download status listener.
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

public interface DownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController);

    void onDownloadActive(DownloadShortInfo shortInfo, int percent);

    void onDownloadPaused(DownloadShortInfo shortInfo, int percent);

    void onDownloadFailed(DownloadShortInfo shortInfo);

    void onDownloadFinished(DownloadShortInfo shortInfo);

    void onInstalled(DownloadShortInfo shortInfo);
}
