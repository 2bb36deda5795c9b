package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import app.novel.model.MutiDownloadBuyInfo;
import app.novel.sync.AdTaskHolder;
import app.novel.ad.view.tracking.event.AdEventTracker;

/**
 * Relays both outcomes of an AdTaskHolder request as tasks posted through AdEventTracker:
 * execute() posts DownloadListErrorToastTask, and onResult posts DownloadResultTask with the result.
 */
public class DownloadListCallback implements AdTaskHolder.ResultListener<MutiDownloadBuyInfo> {
    public final NovelDownloadListActivity activity;
    public final ArrayList list;

    public DownloadListCallback(NovelDownloadListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void execute() {
        AdEventTracker.post(new DownloadListErrorToastTask(this));
    }

    @Override
    public void onResult(MutiDownloadBuyInfo muti) {
        AdEventTracker.post(new DownloadResultTask(this, muti));
    }

}
