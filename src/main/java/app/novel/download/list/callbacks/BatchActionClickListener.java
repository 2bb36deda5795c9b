/*
 * Click handler that opens the batch-download helper for the activity's current chapter info and
 * adapter.
 */
package app.novel.download.list.callbacks;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.util.NovelUtils;
import lib.reader.common.ui.dialog.download.batch.BatchDownloadHelper;

public class BatchActionClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public BatchActionClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap that NovelUtils.isTooFrequent(500L) flags is ignored, so a flagged repeat tap does
        // nothing.
        if (NovelUtils.isTooFrequent(500L)) {
            return;
        }

        // Without chapter info there is nothing to show, so the click is ignored; the getter is
        // called again below rather than kept in a local.
        if (NovelDownloadListActivity.getChapterInfo(activity) == null) {
            return;

        }

        BatchDownloadHelper.show(NovelDownloadListActivity.getChapterInfo(activity),
                NovelDownloadListActivity.getAdapter(activity), true);


    }


}
