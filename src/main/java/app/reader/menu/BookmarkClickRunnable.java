package app.reader.menu;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;

public class BookmarkClickRunnable implements Runnable {

    public final VoiceEventListener listener;
    public final String bookmarkId;
    /** The "more" menu whose bookmark button was tapped: it closes once the tap is reported. */
    public final ReaderMarkMoreView outerListener;

    public BookmarkClickRunnable(ReaderMarkMoreView outer, VoiceEventListener listener, String bookmarkId) {
        outerListener = outer;
        this.listener = listener;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public void run() {
        // The listener may be null; the dismiss still runs.
        if (listener != null) {
            listener.onEvent(ReaderEvents.EVENT_CLICK_BOOKMARK, bookmarkId);
        }
        // outerListener must be non-null. The dismiss happens after the bookmark event is sent.
        outerListener.dismiss(true);
    }
}
