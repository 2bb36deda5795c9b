package app.novel.download.list.callbacks;

import android.text.TextUtils;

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
        // 8 is View.GONE and 0 is View.VISIBLE, so the notice hides when text is null or empty.
        NovelDownloadListActivity.getNoticeView(activity).setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
    }
}
