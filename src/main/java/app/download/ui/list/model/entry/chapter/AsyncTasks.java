/*
 * Base for download-list row views: the constructor inflates the row layout into adsById and keeps
 * the activity and adapter, and each subclass fills its views in bind.
 */
package app.download.ui.list.model.entry.chapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.download.ui.list.model.entry.item.ChapterItemBase;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.list.item.NovelDownloadListAdapter;

/**
 * 下载列表条目视图基类
 */
public abstract class AsyncTasks {

    public NovelDownloadListActivity activity;
    /** 条目根布局 **/
    public final ViewGroup adsById;

    public NovelDownloadListAdapter adsByPosition;

    public AsyncTasks(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                      ViewGroup parentContainer, int id, LayoutInflater inflater) {
        this.activity = activity;

        adsByPosition = adapter;
        // Passing false for attachToRoot means the parent only supplies layout params, so the row
        // is not added to it here.
        adsById = (ViewGroup) inflater.inflate(id, parentContainer, false);
    }

    /**
     * 绑定视图，处理逻辑
     */
    public abstract void bind(int position, ChapterItemBase item);


}
