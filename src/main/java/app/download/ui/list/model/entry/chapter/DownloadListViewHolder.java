package app.download.ui.list.model.entry.chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.download.ui.list.model.entry.holder.ItemBinder;
import app.novel.download.list.item.NovelDownloadListAdapter;

/** A row of the download list: inflates its layout and keeps the list screen and its adapter. */
public abstract class DownloadListViewHolder extends ItemBinder {
    public NovelDownloadListActivity activity;
    public NovelDownloadListAdapter adapter;
    public View itemView;

    public DownloadListViewHolder(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                                  ViewGroup parent, int layoutId, LayoutInflater inflater) {
        this.activity = activity;
        this.adapter = adapter;
        this.itemView = inflater.inflate(layoutId, parent, false);
        this.rootView = itemView;
    }
}
