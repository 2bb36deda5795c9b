package reader.listener;

import android.view.MotionEvent;
import android.view.View;

import app.reader.data2.page.PageTurnMode;

/**
 * Host-side reader operations. Subclasses provide state queries, display settings, view binding,
 * touch handling and settings storage.
 */
public abstract class ReaderHost {

    public static ReaderHost instance;

    public ReaderHost() {
        // Only one reference is kept. Each new subclass instance replaces the static one, so
        // instance reflects the last constructed host.
        instance = this;
    }

    public abstract boolean isVisible();

    public abstract long getDuration();

    public abstract int getCurrentPage();

    public abstract boolean hasBookmark();

    public abstract boolean isAutoPlay();

    public abstract boolean isLoading();

    public abstract void setAutoPlay(boolean value);

    public abstract boolean isNightMode();

    public abstract void setBrightness(int x);

    public abstract long getLastReadTime();

    public abstract void setFontSize(int fontSize);

    public abstract PageTurnMode getPageTurnMode();

    public abstract void attachView(View nightMask, String key);

    public abstract void bindView(View view, String key);

    public abstract int getTheme();

    public abstract void setPageSize(int w, int h);

    public abstract void refreshPage();

    public abstract void setPageTurnMode(PageTurnMode pageTurnMode);

    public abstract void notifyEvent(int eventKey, boolean value, String eventName);

    public abstract boolean canScroll();

    public abstract boolean dispatchTouch(MotionEvent ev);

    public abstract void clearSelection();

    public abstract boolean isOffline();

    public abstract String getChapterTitle();

    public abstract boolean isBookEnd();

    public abstract String getUserId();

    public abstract String resolveKey(String key);

    public abstract void saveSetting(String key, String value);

    /**
     * The result reports whether locking the given page succeeded.
     */
    public abstract boolean tryLockPage(int page, boolean locked);

    public abstract void closeReader();

    // ---- with defaults (the reading controller overrides them) ----

    /** Whether the voice reader is playing. */
    public boolean isPlaying() {
        return false;
    }

    /** The text of the page the key names (null: the current page). */
    public String getPageText(String key) {
        return null;
    }

    /** Selects the text between two offsets of the current page. */
    public void setSelection(int start, int end) {
    }

    /** Keeps the screen on while reading (or lets it sleep). */
    public void setScreenOn(boolean on) {
    }

    /** Whether the key (a KeyEvent code) turns pages; def when not set. */
    public boolean isKeyEnabled(int keyCode, boolean def) {
        return def;
    }

}
