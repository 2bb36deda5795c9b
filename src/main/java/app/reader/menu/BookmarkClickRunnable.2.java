package app.reader.menu;

import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;

import com.baidu.searchbox.reader.view.MainMenuView;

public class BookmarkClickRunnable implements Runnable {
    public final VoiceEventListener statLogger;
    public final String bookmarkValue;
    public final MainMenuView menuView;

    /**
     * bookmarkValue is passed through unchanged as the event value.
     */
    public BookmarkClickRunnable(MainMenuView menuView, VoiceEventListener statLogger, String bookmarkValue) {
        this.menuView = menuView;
        this.statLogger = statLogger;
        this.bookmarkValue = bookmarkValue;
    }

    @Override
    public void run() {
        // Logging is optional, and the menu is hidden whether or not an event is sent.
        if (statLogger != null) {
            statLogger.onEvent(ReaderEvents.EVENT_CLICK_BOOKMARK, bookmarkValue);
        }
        menuView.hideMenu();
    }
}
