/*
 * Click handler for a single chapter row. It asks the activity to build its menu items only when
 * the row's item passes three checks in turn, and any failed check ends the click with no effect.
 */
package app.download.ui.list.model.entry.chapter;

import android.view.View;

import app.download.ui.list.model.entry.item.ChapterItem;

import app.novel.download.list.item.NovelDownloadListAdapter;
import novel.download.manager.DownloadStatus2;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * 单章条目点击监听
 */
public class AnimatorCallbackAdapter implements View.OnClickListener {
    public final ChapterViewHolder holder;

    public AnimatorCallbackAdapter(ChapterViewHolder h) {
        holder = h;
    }

    @Override
    public void onClick(View view) {
        ChapterViewHolder h = holder;
        ChapterItem item = h.item;
        // Only items with saleType 2 go on; any other value returns at once.
        if (item.saleType != 2) {
            return;
        }
        if (item.downloadStatus == DownloadStatus2.STATUS_CANT_NOT_CHECK
                || item.downloadStatus == DownloadStatus2.STATUS_DOWNLOADED) {
            return;
        }

        NovelDownloadListAdapter adapter = h.adapter;
        // A null adapter or null currentSection does not block the click; only a section whose
        // adsByPosition equals 1 does.
        if (adapter != null && adapter.currentSection != null &&
                adapter.currentSection.adsByPosition == 1) {
            return;
        }
        NovelDownloadListActivity activity = h.activity;
        if (activity != null) {
            activity.buildMenuItems();
        }
    }


}
