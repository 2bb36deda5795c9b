/*
 * Process-wide holder (the static instance) that remembers chapter ids and page indexes flagged
 * during voice playback, and tells whether the page now shown matches one of them. addPosition
 * also asks the menu manager to update its state.
 */
package app.reader.ui;

import android.text.TextUtils;

import java.util.HashSet;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import reader.listener.ReaderHost;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;
import app.reader.page.ChapterPageAdapter;
import app.reader.page.ShiftPageViewController;

public class VoicePlaybackState {
    public static VoicePlaybackState instance = new VoicePlaybackState();
    public VoicePlayManager.State state = null;
    public int currentIndex = -1;
    public volatile boolean enabled = false;
    public HashSet<String> keys = new HashSet<>();
    public HashSet<Integer> positions = new HashSet<>();

    public static void reset(){}

    public void addKey(String key) {
        // Null and empty keys are never stored, and containsKey reports false for them without a
        // lookup.
        if (TextUtils.isEmpty(key))
            return;
        keys.add(key);
    }

    public boolean containsKey(String key) {
        if (TextUtils.isEmpty(key))
            return false;
        HashSet<String> keys = this.keys;
        if (keys == null)
            return false;
        return keys.contains(key);
    }

    public void addPosition(int index) {
        // Negative indexes are never stored, which matches the false answer hasPosition gives for
        // them.
        if (index < 0)
            return;
        this.positions.add(index);
        // The index stays stored even when no menu manager exists; only the menu update is
        // skipped.
        ReaderMenuManager readerMenuManager = ReaderBridge.getMenuManager();
        if (readerMenuManager == null)
            return;
        readerMenuManager.updateMenuState();
    }

    public boolean hasPosition(int index) {
        if (index < 0)
            return false;
        HashSet<Integer> positions = this.positions;
        if (positions == null)
            return false;
        return positions.contains(Integer.valueOf(index));
    }

    public boolean hasAdAtCurrent() {
        // Returns false unless the reader host, the FBReader activity, the page view and the
        // chapter cache all exist.
        ReadingController controller = (ReadingController) ReaderHost.instance;
        FBReader FBReader = ReaderBridge.getFBReader();
        if (controller != null && FBReader != null) {
            ShiftPageViewController ShiftPageViewController = ReaderBridge.getPageView();
            if (ShiftPageViewController == null)
                return false;
            int pageIndex = ShiftPageViewController.getPageIndex();
            ModelListCache ModelListCache = ChapterPageAdapter.getChapterManager();
            if (ModelListCache == null)
                return false;
            NovelChapterDirectory NovelChapterDirectory = ModelListCache.bookDirectory;
            if (NovelChapterDirectory != null) {
                // The page index must fall within the chapter count (0 to 9 for 10 chapters),
                // while the id tested comes from the chapter at currentIndex. For example,
                // pageIndex 3 with 10 chapters passes, and the result is true if that chapter's id
                // or page 3 was recorded.
                if (pageIndex < 0 || pageIndex >= NovelChapterDirectory.chapters.size())
                    return false;
                Chapter Chapter = NovelChapterDirectory.getChapter(currentIndex);
                String key = Chapter == null ? null : Chapter.chapterId;
                boolean hasKey = containsKey(key);
                boolean hasPos = hasPosition(pageIndex);
                if (hasKey || hasPos) {
                    ;
                } else {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
