package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * Keeps a fixed reference to one download list activity.
 */
public class ActivityHolder {
    public final NovelDownloadListActivity hostActivity;

    public ActivityHolder(NovelDownloadListActivity activity) {
        hostActivity = activity;
    }


}
