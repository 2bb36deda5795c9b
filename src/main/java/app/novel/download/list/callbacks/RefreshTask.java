/*
 * Runnable that reloads the download-list activity held by the given DownloadEventCallback, but
 * only when the purchase info it carries is non-null; the info is not otherwise read.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.model.MutiDownloadBuyInfo;

public class RefreshTask implements Runnable {
    public final MutiDownloadBuyInfo data;

    @Override
    public void run() {
        if (data != null) {
            NovelDownloadListActivity.refreshData(callback.hostActivity);
        }
    }

    public RefreshTask(DownloadEventCallback mDownloadEventCallback, MutiDownloadBuyInfo data) {

        this.callback = mDownloadEventCallback;
        this.data = data;
    }

    public final DownloadEventCallback callback;
}
