package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView$1;

import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;

public class BookmarkClickRunnable implements Runnable {

    public final VoiceEventListener listener;
    public final String bookmarkId;
    public final ReaderMarkMoreView$1 outerListener;
    /** Set when posted from the main menu instead of the bookmark list's "more" view. */
    public final MainMenuView menuView;

    public BookmarkClickRunnable(ReaderMarkMoreView$1 outer, VoiceEventListener listener, String bookmarkId) {
        outerListener = outer;
        menuView = null;
        this.listener = listener;
        this.bookmarkId = bookmarkId;
    }

    /** bookmarkId is passed through unchanged as the event value; the menu is hidden afterwards. */
    public BookmarkClickRunnable(MainMenuView menuView, VoiceEventListener listener, String bookmarkId) {
        outerListener = null;
        this.menuView = menuView;
        this.listener = listener;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public void run() {
        // The listener may be null; the dismiss still runs.
        if (listener != null) {
            listener.onEvent(ReaderEvents.EVENT_CLICK_BOOKMARK, bookmarkId);
        }
        // The dismiss (or the menu's hiding) happens after the bookmark event is sent, event or not.
        if (menuView != null) {
            menuView.hideMenu();
        } else {
            outerListener.this$0.dismiss(true);
        }
    }
}
