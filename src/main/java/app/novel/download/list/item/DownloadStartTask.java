/*
 * Applies the loaded state of the download list screen. It refreshes the adapter, sets the select
 * or select-all icon, the multi-download flag, the top tip, book state and VIP visibility from the
 * cached flags. Then it either reselects cached items or applies origin-specific selection. The
 * flags in cachedItems are ints compared with 1.
 */
package app.novel.download.list.item;

import android.text.TextUtils;

import app.download.ui.list.model.entry.item.ChapterItem;
import app.download.ui.list.model.entry.item.ChapterList;
import app.model.data.CachedItems;
import novel.download.manager.DownloadStatus2;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadStartTask implements Runnable {
    public final NovelDownloadListAdapter presenter;
    public final boolean downloadedOnly;
    public final CachedItems cachedItems;
    public final ChapterItem updateTask;
    public final ChapterList queueThread;

    @Override
    public void run() {
        // The refresh runs even when the activity is gone; only the later steps need it.
        presenter.refreshView();
        NovelDownloadListActivity activity = presenter.activity;
        if (activity == null) return;
        // In downloaded-only mode the selection is forced to STATUS_DOWNLOADED instead of
        // refreshing the select-all icon.
        if (downloadedOnly) {
            activity.setSelectStatus(DownloadStatus2.STATUS_DOWNLOADED);
        } else {
            activity.updateSelectAllIcon();
        }
        presenter.activity.setMultiDownloadFlag(downloadedOnly);
        presenter.activity.updateTopTip(cachedItems.topTip);
        presenter.activity.applyBookState(cachedItems.bookId,
                (cachedItems.detailFlag == 1));

        presenter.activity.updateVipVisibility(!downloadedOnly,
                cachedItems.detailFlag == 1);

        // Cached items take priority: they are reselected and the origin handling below is
        // skipped.
        if (presenter.hasCachedItems()) {
            presenter.selectMatchingItems();
            return;
        }

        String from = presenter.activity.onBeforeFinish();

        // Example: from "reader_setting", settingFlag 0 and detailFlag 1 gives
        // updateItemSelection(true, updateTask, queueThread). Any origin returns here, whichever
        // branch ran.
        if (!TextUtils.isEmpty(from) && !downloadedOnly) {
            boolean isNovelDetail = cachedItems.detailFlag == 1;
            boolean isReaderSettingMode = cachedItems.settingFlag == 1;
            if ("detail".equalsIgnoreCase(from)) {
                presenter.updateAllSelection(isNovelDetail, isReaderSettingMode);
            } else if ("reader_setting".equalsIgnoreCase(from)) {
                if (isReaderSettingMode) {
                    presenter.updateItemStatus(isNovelDetail, updateTask, queueThread);
                } else {
                    presenter.updateItemSelection(isNovelDetail, updateTask, queueThread);
                }
            }
            return;
        }

        // Reached only in downloaded-only mode or with an empty origin; only the reader-setting
        // origin scrolls to the given item.
        if (downloadedOnly && !TextUtils.isEmpty(from) && "reader_setting".equalsIgnoreCase(from)) {
            presenter.scrollToItem(updateTask);
        }
    }

    public DownloadStartTask(NovelDownloadListAdapter presenter,
                             boolean downloadedOnly,
                             CachedItems cachedItems,
                             ChapterItem updateTask,
                             ChapterList queueThread) {
        this.presenter = presenter;
        this.downloadedOnly = downloadedOnly;
        this.cachedItems = cachedItems;
        this.updateTask = updateTask;
        this.queueThread = queueThread;
    }
}
