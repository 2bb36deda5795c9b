/*
 * Retry button handler that hides the error view, shows chapter loading and asks the adapter to
 * reload the list by book id.
 */
package app.novel.download.list.callbacks;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadRetryClickListener implements android.view.View.OnClickListener{
    public final NovelDownloadListActivity activity;

    public DownloadRetryClickListener(NovelDownloadListActivity novelDownloadListActivity) {
        activity = novelDownloadListActivity;
    }

    @Override
    public void onClick(View view) {
        // Skipped when there is no adapter or when the activity is finishing, so a closing
        // screen's views are not changed.
        if (NovelDownloadListActivity.getAdapter(activity) != null && !activity.isFinishing()) {
            activity.showErrorView(false);
            activity.showChapterLoading(true);
            NovelDownloadListActivity.getAdapter(activity).refresh(NovelDownloadListActivity.getBookIdFrom(activity));
        }
    }
}
