/*
 * Refreshes the download list when a deletion result arrives, but only while the activity is not
 * finishing, has an adapter, and NovelDownloadManager holds at least one pending chapter.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import novel.download.manager.NovelDownloadManager;
import app.image.cache2.RequestCallback;
import app.novel.detail.entry.NovelEntryHolder;

public class DeleteConfirmCallback implements RequestCallback<NovelEntryHolder> {
    public final NovelDownloadListActivity activity;

    public DeleteConfirmCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NovelEntryHolder entryHolder) {
        // The finishing check keeps a closing screen from being redrawn, and the null check keeps
        // refresh from being called on a missing adapter.
        if (NovelDownloadListActivity.getAdapter(activity) != null && !activity.isFinishing()) {
            if (NovelDownloadManager.pendingChapters != null && NovelDownloadManager.pendingChapters.size() > 0) {
                // The list is refreshed first, then the header offset is recomputed.
                NovelDownloadListActivity.getAdapter(activity).refresh();
                activity.updateHeaderOffset();
            }
        }
    }
}
