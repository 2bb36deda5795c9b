/*
 * Runnable that shows or hides the activity's VIP banner button; hidden true sets GONE, so the
 * button also stops taking layout space, and false sets VISIBLE.
 */
package app.novel.download.list.callbacks;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class VisibilityRunnable implements Runnable {

    public final boolean hidden;
    public final NovelDownloadListActivity activity;

    public VisibilityRunnable(NovelDownloadListActivity activity, boolean hidden) {

        this.activity = activity;
        this.hidden = hidden;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getVipBannerButton(activity).setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
