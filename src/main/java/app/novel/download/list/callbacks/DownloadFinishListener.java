/*
 * On a download-finished event, logs it, hides the activity's cover view and then tells the
 * activity that the download is done.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.image.cache2.RequestCallback;
import app.novel.detail.entry.NovelEntryTemplate;
import app.discovery.novel.listener.AppLog;

public class DownloadFinishListener implements RequestCallback {
    public final NovelDownloadListActivity activity;

    public DownloadFinishListener(NovelDownloadListActivity novelDownloadListActivity) {
        activity = novelDownloadListActivity;
    }

    @Override
    public void onEvent(Object obj) {
        NovelEntryTemplate novelEntryTemplate = (NovelEntryTemplate) obj;
        AppLog.logDebugWithTag(NovelDownloadListActivity.TAG, "NovelDownloadFinishEvent");
        // 8 is View.GONE, so the cover is hidden and takes no layout space before the finish
        // handler runs.
        activity.setCoverVisibility(8);
        NovelDownloadListActivity.onDownloadFinished(activity);
    }
}
