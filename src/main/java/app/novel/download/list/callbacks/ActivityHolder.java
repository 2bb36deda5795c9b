/*
 * Holds one fixed reference to a download list activity, so other code can reach it through a
 * single field.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ActivityHolder {
    public final NovelDownloadListActivity activity;

    public ActivityHolder(NovelDownloadListActivity activity) {
        this.activity = activity;
    }


}
