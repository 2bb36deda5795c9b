package lib.reader.common.ui.dialog.download.batch;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.list.item.NovelDownloadListAdapter;
import novel.download.manager.NovelDownloadManager;

/**
 * The download list's download button: the checked chapters go into the download queue and the queue thread
 * (DownloadQueueThread) fetches them one after another. Chapters already on the device are not fetched again, so
 * pressing it after an interrupted download resumes with the chapters still missing.
 */
public class BatchDownloadHelper {

    /** Starts the download of the checked chapters; false when nothing is checked. */
    public static boolean show(NovelDownloadListActivity.HeaderState headerState, NovelDownloadListAdapter adapter,
                               boolean byUser) {
        if (adapter == null) {
            return false;
        }
        adapter.syncGroupStatus();
        if (NovelDownloadManager.getDownloadQueue() == null || NovelDownloadManager.getDownloadQueue().isEmpty()) {
            return false;
        }
        adapter.loadDownloadList();
        return true;
    }
}
