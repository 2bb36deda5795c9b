/*
 * After a VIP-opened event, logs it and then has the adapter reload the download list for the book
 * id held by the activity.
 */
package app.novel.download.list.callbacks;

import app.image.cache2.RequestCallback;
import app.novel.detail.entry.AppContextHolder;
import app.discovery.novel.listener.AppLog;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadOpenVipListener implements RequestCallback {
    public final NovelDownloadListActivity activity;

    public DownloadOpenVipListener(NovelDownloadListActivity novelDownloadListActivity) {
        activity = novelDownloadListActivity;
    }

    @Override
    public void onEvent(Object obj) {
        AppContextHolder novelOpenVipEvent = (AppContextHolder) obj;
        AppLog.logDebugWithTag(NovelDownloadListActivity.TAG, "NovelDownloadOpenVipEvent");
        // When the adapter is null, for example before the list is set up, the event is only
        // logged and nothing is reloaded.
        if (NovelDownloadListActivity.getAdapter(activity) != null) {
            NovelDownloadListActivity.getAdapter(activity).refresh(NovelDownloadListActivity.getBookIdFrom(activity));
        }
    }
}
