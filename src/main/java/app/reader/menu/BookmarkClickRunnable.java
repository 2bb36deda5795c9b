package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;

public class BookmarkClickRunnable implements Runnable {

    public final VoiceEventListener listener;
    public final String bookmarkId;
    /** The "more" menu whose bookmark button was tapped: it closes once the tap is reported. */
    public final ReaderMarkMoreView outerListener;
    /** The main menu form: the menu is hidden once the tap is reported (null in the "more" menu form). */
    public final MainMenuView menuView;

    public BookmarkClickRunnable(ReaderMarkMoreView outer, VoiceEventListener listener, String bookmarkId) {
        outerListener = outer;
        menuView = null;
        this.listener = listener;
        this.bookmarkId = bookmarkId;
    }

    /**
     * bookmarkValue is passed through unchanged as the event value.
     */
    public BookmarkClickRunnable(MainMenuView menuView, VoiceEventListener statLogger, String bookmarkValue) {
        this.menuView = menuView;
        outerListener = null;
        this.listener = statLogger;
        this.bookmarkId = bookmarkValue;
    }

    @Override
    public void run() {
        // The listener may be null; the dismiss still runs.
        if (listener != null) {
            listener.onEvent(ReaderEvents.EVENT_CLICK_BOOKMARK, bookmarkId);
        }
        // The dismiss happens after the bookmark event is sent: the "more" menu closes, or the main menu is
        // hidden whether or not an event is sent.
        if (outerListener != null) {
            outerListener.dismiss(true);
        } else {
            menuView.hideMenu();
        }
    }
}
