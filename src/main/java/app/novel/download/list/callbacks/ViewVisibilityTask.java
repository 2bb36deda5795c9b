package app.novel.download.list.callbacks;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ViewVisibilityTask implements Runnable {

    public final NovelDownloadListActivity activity;

    public final boolean visible;

    public ViewVisibilityTask(NovelDownloadListActivity novelDownloadListActivity, boolean z) {
        activity = novelDownloadListActivity;
        visible = z;
    }

    @Override
    public void run() {
        // Does nothing when the action view is null. Otherwise it is shown (VISIBLE) or removed
        // from layout (GONE).
        if (NovelDownloadListActivity.getActionView(activity) != null) {
            NovelDownloadListActivity.getActionView(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
