package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadViewStateTask implements Runnable {

    public final NovelDownloadListActivity activity;

    public final boolean visible;

    public DownloadViewStateTask(NovelDownloadListActivity novelDownloadListActivity, boolean z) {
        activity = novelDownloadListActivity;
        visible = z;
    }

    @Override
    public void run() {
        // Does nothing when the state view is null. start or stop runs before the visibility
        // change, where 0 is VISIBLE and 8 is GONE.
        if (NovelDownloadListActivity.getStateView(activity) != null) {
            if (visible) {
                NovelDownloadListActivity.getStateView(activity).show();
            } else {
                NovelDownloadListActivity.getStateView(activity).hide();
            }
            NovelDownloadListActivity.getStateView(activity).setVisibility(visible ? 0 : 8);
        }
    }
}
