/*
 * Re-applies the current theme to a chapter menu's catalog and bookmark fragments, skipping
 * whichever of the two is absent.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangeChapterMenuView;

public class ChapterMenuRunnable implements Runnable {
    public final ChangeChapterMenuView chapterMenuView;

    public ChapterMenuRunnable(ChangeChapterMenuView menuView) {
        this.chapterMenuView = menuView;
    }

    @Override
    public void run() {
        if (ChangeChapterMenuView.getCatalogFragment(chapterMenuView) != null) {
            // The fragment is fetched again here rather than kept from the check, and is refreshed
            // with the menu view's own context.
            ChangeChapterMenuView.getCatalogFragment(chapterMenuView).refreshCatalogTheme(chapterMenuView.getContext());
        }

        if (ChangeChapterMenuView.getBookmarkFragment(chapterMenuView) != null) {
            ChangeChapterMenuView.getBookmarkFragment(chapterMenuView).refreshTheme(chapterMenuView.getContext());
        }
    }
}
