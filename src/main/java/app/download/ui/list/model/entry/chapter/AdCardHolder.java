/*
 * Click handler for a range row's container: it flips the row's allSelected flag and passes the
 * adapter the group position that ChapterItemView.bind stored in chapterCount, calling
 * checkGroupAt when the flag was set and expandGroup when it was clear.
 */
package app.download.ui.list.model.entry.chapter;

import android.view.View;

import app.download.ui.list.model.entry.item.ChapterList;

import app.novel.download.list.item.NovelDownloadListAdapter;

/**
 * 区间条目展开/收起
 */
public class AdCardHolder implements View.OnClickListener {

    public final ChapterItemView owner;

    public AdCardHolder(ChapterItemView chapterItemView) {
        this.owner = chapterItemView;
    }

    @Override
    public void onClick(View v) {
        ChapterList chapter = owner.chapter;

        NovelDownloadListAdapter adapter = owner.adsByPosition;
        // The flag changes only when an adapter exists, so with a null adapter the click has no
        // effect.
        if (chapter.allSelected) {
            if (adapter != null) {
                chapter.allSelected = false;
                adapter.checkGroupAt(chapter.chapterCount, chapter);
            }
        } else {
            if (adapter != null) {
                chapter.allSelected = true;
                adapter.expandGroup(chapter.chapterCount, chapter);
            }
        }
    }


}
