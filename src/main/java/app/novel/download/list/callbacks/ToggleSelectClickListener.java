/*
 * Click handler that flips the current chapter info's selected flag and tells the adapter to
 * select or deselect it, ignoring taps flagged as too frequent or made while chapter info is null.
 */
package app.novel.download.list.callbacks;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.util.NovelUtils;

public class ToggleSelectClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public ToggleSelectClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NovelUtils.isTooFrequent(500L)) {
            return;
        }


        if (NovelDownloadListActivity.getChapterInfo(activity) == null) {
            return;
        }
        // Example: selected true becomes false and deselect receives the loading value and the
        // info; the false case mirrors this with select.
        if (NovelDownloadListActivity.getChapterInfo(activity).selected) {
            // The flag changes only together with the adapter call, so with no adapter the
            // selection stays as it was.
            if (NovelDownloadListActivity.getAdapter(activity) != null) {
                NovelDownloadListActivity.getChapterInfo(activity).selected = false;
                NovelDownloadListActivity.getAdapter(activity).deselect(NovelDownloadListActivity.getChapterInfo(activity).loading,
                        NovelDownloadListActivity.getChapterInfo(activity));
            }
        } else {
            if (NovelDownloadListActivity.getAdapter(activity) != null) {
                NovelDownloadListActivity.getChapterInfo(activity).selected = true;
                NovelDownloadListActivity.getAdapter(activity).select(NovelDownloadListActivity.getChapterInfo(activity).loading,
                        NovelDownloadListActivity.getChapterInfo(activity));
            }
        }
    }

}
