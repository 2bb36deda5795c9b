/*
 * Receives download buy-info results and failures for the download list activity. Neither is
 * handled inline: each is submitted as a task to DbTask.DataTask, a result as a refresh task and a
 * failure as a network error toast task.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.model.MutiDownloadBuyInfo;
import app.novel.ad.view.tracking.event.DbTask;
import app.novel.sync.AdTaskHolder.ResultListener;

public class DownloadEventCallback implements ResultListener {
    public final NovelDownloadListActivity hostActivity;

    public DownloadEventCallback(NovelDownloadListActivity novelDownloadListActivity) {
        hostActivity = novelDownloadListActivity;
    }

    @Override
    public void onDownloadEvent(Object obj) {
        MutiDownloadBuyInfo mutiDownloadBuyInfo = (MutiDownloadBuyInfo) obj;
        // The result is handled by RefreshTask on DbTask.DataTask (the main thread), not here.
        DbTask.DataTask.submit(new RefreshTask(this, mutiDownloadBuyInfo));
    }

    @Override
    public void execute() {
        // Failure path: only a toast is queued, and the list is left as it is.
        DbTask.DataTask.submit(new NetworkErrorToastTask(this));
    }

}
