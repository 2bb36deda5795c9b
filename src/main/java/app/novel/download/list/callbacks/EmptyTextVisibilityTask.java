/*
 * Runnable that shows the activity's notice view only when the text given at construction is
 * non-empty. Here the text only decides visibility and is not set on the view.
 */
package app.novel.download.list.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class EmptyTextVisibilityTask implements Runnable {
    public final String text;
    public final NovelDownloadListActivity activity;

    public EmptyTextVisibilityTask(NovelDownloadListActivity novelDownloadListActivity, String str) {
        activity = novelDownloadListActivity;
        text = str;
    }

    @Override
    public void run() {
        // The notice hides when text is null or empty.
        NovelDownloadListActivity.getNoticeView(activity).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
