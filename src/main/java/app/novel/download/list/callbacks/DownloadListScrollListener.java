/*
 * Keeps the download list's header in step with scrolling. Each scroll-state change records the
 * header item's current height on the activity, and each scroll movement asks the activity to
 * update the header offset.
 */
package app.novel.download.list.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadListScrollListener extends RecyclerView.OnScrollListener {

    public final NovelDownloadListActivity activity;

    public DownloadListScrollListener(NovelDownloadListActivity novelDownloadListActivity) {
        activity = novelDownloadListActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        NovelDownloadListActivity activity2 = activity;
        // The height is measured again on every state change, so a change in header height is
        // picked up the next time scrolling starts or stops.
        NovelDownloadListActivity.setHeaderHeight(activity2, NovelDownloadListActivity.getHeaderItem(activity2).getHeight());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        activity.updateHeaderOffset();
    }
}
