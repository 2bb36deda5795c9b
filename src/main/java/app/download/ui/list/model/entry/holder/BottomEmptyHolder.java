package app.download.ui.list.model.entry.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.download.ui.list.model.entry.chapter.DownloadListViewHolder;
import app.download.ui.list.model.entry.item.ChapterItemBase;
import app.novel.download.list.item.NovelDownloadListAdapter;

/** The empty row at the end of the list (room above the download bar); it shows nothing. */
public class BottomEmptyHolder extends DownloadListViewHolder {

    public BottomEmptyHolder(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                             ViewGroup parent, LayoutInflater inflater, int layoutId) {
        super(activity, adapter, parent, layoutId, inflater);
    }

    @Override
    public void bind(int position, ChapterItemBase item) {
    }
}
