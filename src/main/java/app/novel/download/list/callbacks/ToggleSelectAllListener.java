/*
 * Click handler for the select-all control. Unless NovelUtils.isTooFrequent reports a click too
 * soon after the last one, it calls the activity's toggleSelectAll with both flags true.
 */
package app.novel.download.list.callbacks;

import android.view.View;

import app.novel.util.NovelUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ToggleSelectAllListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public ToggleSelectAllListener(NovelDownloadListActivity novelDownloadListActivity) {
        activity = novelDownloadListActivity;
    }

    @Override
    public void onClick(View view) {
        // ignore clicks within 500 ms of the previous one
        if (!NovelUtils.isTooFrequent(500L)) {
            activity.toggleSelectAll(true, true);
        }
    }
}
