/*
 * Runnable that shows or hides the activity's state view according to the flag fixed at
 * construction. It calls the view's own show or hide, then sets the matching visibility.
 */
package app.novel.download.list.callbacks;

import android.view.View;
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
        // change.
        if (NovelDownloadListActivity.getStateView(activity) != null) {
            if (visible) {
                NovelDownloadListActivity.getStateView(activity).show();
            } else {
                NovelDownloadListActivity.getStateView(activity).hide();
            }
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            NovelDownloadListActivity.getStateView(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
