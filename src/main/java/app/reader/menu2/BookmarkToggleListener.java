/*
 * Toggles the catalog's sort order between ascending and descending, then redraws the list and the
 * header's sort button to match.
 */
package app.reader.menu2;

import android.view.View;

import app.reader.tabbar.TabStyle;

/**
 * 点击时翻转列表状态并刷新列表与头部 (the catalog's sort button: ascending <-> descending)
 */
public class BookmarkToggleListener implements View.OnClickListener {
    public final ChapterMenuFragment2 fragment;
    public final TabStyle headerHolder;

    public BookmarkToggleListener(ChapterMenuFragment2 fragment, TabStyle headerHolder) {
        this.fragment = fragment;
        this.headerHolder = headerHolder;
    }

    @Override
    public void onClick(View view) {
        if (ChapterMenuFragment2.getChapterAdapter(fragment) != null) {
            // The adapter takes the negated flag before the flag itself is flipped below, so both
            // end up holding the same new order. Swapping these two steps would leave them
            // opposite.
            ChapterMenuFragment2.getChapterAdapter(fragment).setAscending(!ChapterMenuFragment2.isAscending(fragment));
            ChapterMenuFragment2.getChapterAdapter(fragment).notifyDataSetChanged();
            ChapterMenuFragment2.setAscending(fragment, !ChapterMenuFragment2.isAscending(fragment));
            ChapterMenuFragment2.updateSortButtonStatic(fragment, headerHolder);
        }
    }
}
