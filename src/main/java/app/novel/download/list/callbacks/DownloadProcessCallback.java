/*
 * Callback for a chapter processing result that writes a debug log under the download-list
 * activity's TAG and does not read the chapter passed in.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.discovery.novel.listener.AppLogger;
import app.image.cache2.RequestCallback;
import app.novel.detail.entry.NovelEntryBase;

public class DownloadProcessCallback implements RequestCallback<NovelEntryBase> {
    public final NovelDownloadListActivity activity;

    public DownloadProcessCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NovelEntryBase chapter) {
        // Only the fixed event name is logged, with no chapter detail.
        AppLogger.logDebugWithTag(NovelDownloadListActivity.TAG, "NovelDownloadProcessEvent");
        // always ends in a NullPointerException
        throw null;
    }


}
