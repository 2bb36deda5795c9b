/*
 * Click handler for a range row's left selection icon: it passes the row's chapter range and
 * adapter to ChapterItemView.applySelection with fromClick set to true, which toggles the range's
 * check status.
 */
package app.download.ui.list.model.entry.chapter;

import android.view.View;

import app.download.ui.list.model.entry.item.ChapterList;

import app.novel.download.list.item.NovelDownloadListAdapter;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * 区间条目选中状态切换
 */
public class BannerAdContainerView implements View.OnClickListener {
    public final ChapterItemView owner;

    public BannerAdContainerView(ChapterItemView chapterItemView) {
        this.owner = chapterItemView;
    }

    @Override
    public void onClick(View v) {
        ChapterList chapter = owner.chapter;
        NovelDownloadListAdapter adapter = owner.adsByPosition;
        NovelDownloadListActivity act = owner.activity;
        ChapterItemView.applySelection(chapter, adapter, true);
    }


}
