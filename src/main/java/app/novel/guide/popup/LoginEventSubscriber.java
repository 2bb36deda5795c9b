package app.novel.guide.popup;

import app.discovery.novel.listener.NovelLogger;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.image.cache2.RequestCallback;

/**
 * Login-event callback that LoginGuideView registers for the sign-in page's login events when it
 * is attached to a window.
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
            // signed in: coming back to the guide is no abandoned login
            guideView.loginPending = false;
        }
    }

    public LoginEventSubscriber(LoginGuideView guideView) {
        this.guideView = guideView;
    }
}
