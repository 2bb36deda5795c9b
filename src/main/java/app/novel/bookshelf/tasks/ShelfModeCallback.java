/*
 * Callback that reads the stored shelf mode from the NOVEL_SP_BOOK_SHELF preferences and sets it
 * on the tab's mode holder. It then reports the holder's resulting mode to onShelfModeChanged.
 * When hosted in NovelHomeActivity, it finally pushes the shelf view's current vertical scroll
 * offset to that activity.
 */
package app.novel.bookshelf.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.image.cache2.RequestCallback;
import app.novel.detail.entry.NovelStatsCollector;
import app.tts.config.PrefsManager;

/** Applies the stored shelf mode. */
public class ShelfModeCallback implements RequestCallback {

    public final NovelBookShelfTab bookShelfTab;

    public ShelfModeCallback(NovelBookShelfTab owner) {
        this.bookShelfTab = owner;
    }

    @Override
    public void applyShelfMode(Object anchorObj) {
        // The argument must be a NovelStatsCollector or null, or the cast throws.
        NovelStatsCollector anchor = (NovelStatsCollector) anchorObj;
        SharedPreferences preferences = PrefsManager.PrefsWrapper
                .getPreferences("NOVEL_SP_BOOK_SHELF").preferences;
        // Mode 2 is used both when the preferences object is missing and when the key is absent.
        int modeId = 2;
        if (preferences != null) {
            modeId = preferences.getInt("key_book_shelf_mode", 2);
        }
        if (NovelBookShelfTab.getModeHolder(this.bookShelfTab) != null) {
            NovelBookShelfTab.getModeHolder(this.bookShelfTab).setMode(modeId);
            // getMode() is reported rather than modeId, so the change handler sees whatever value
            // the holder kept after setMode.
            NovelBookShelfTab.onShelfModeChanged(this.bookShelfTab,
                    NovelBookShelfTab.getModeHolder(this.bookShelfTab).getMode());
        }

        Context ctx = this.bookShelfTab.getHostContext();
        // Any other host context skips the scroll-offset update.
        if (ctx instanceof NovelHomeActivity) {
            int offset = NovelBookShelfTab.defaultSelectGid(this.bookShelfTab)
                    .computeVerticalScrollOffset();
            ((NovelHomeActivity) ctx).updateScrollOffset(offset, true);
        }
    }
}
