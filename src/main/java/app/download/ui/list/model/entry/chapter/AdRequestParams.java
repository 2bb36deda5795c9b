/*
 * Row view that only inflates its layout through the AsyncTasks constructor. Its bind ignores the
 * position and item, so the row keeps the inflated layout as it is.
 */
package app.download.ui.list.model.entry.chapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.download.ui.list.model.entry.item.ChapterItemBase;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.list.item.NovelDownloadListAdapter;

public class AdRequestParams extends AsyncTasks {

    public AdRequestParams(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                           ViewGroup parentContainer, LayoutInflater inflater, int layoutId) {
        super(activity, adapter, parentContainer, layoutId, inflater);

    }

    /**
     * Every view is left untouched on each bind.
     */
    @Override
    public void bind(int position, ChapterItemBase item) {
    }


}
