package app.novel.guide.popup;

import app.discovery.novel.listener.NovelLogger;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.image.cache2.RequestCallback;

/**
 * Login-event callback that LoginGuideView registers for ShelfItemBase events when it is attached
 * to a window.
 */
public class LoginEventSubscriber implements RequestCallback {
    public final LoginGuideView guideView;

    @Override
    public void onEvent(Object event) {
        // A non-ShelfItemBase event fails this cast with ClassCastException; a null event passes.
        ShelfItemBase shelfItemBase = (ShelfItemBase) event
                ;
        NovelLogger.logDebugWithTag(LoginGuideView.TAG, "onLoginEvent");
        if (shelfItemBase != null) {
            throw null;
        }
    }

    public LoginEventSubscriber(LoginGuideView guideView) {
        this.guideView = guideView;
    }
}
