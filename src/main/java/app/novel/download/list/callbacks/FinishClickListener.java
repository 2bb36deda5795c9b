/*
 * Click listener that closes the download-list activity by calling finish on it, whichever view
 * was clicked.
 */
package app.novel.download.list.callbacks;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class FinishClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public FinishClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
