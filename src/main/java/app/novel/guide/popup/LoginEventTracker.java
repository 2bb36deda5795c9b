/*
 * Login-event callback that casts each event to ShelfItemBase and logs it under the guide view's
 * tag. For a non-null event it clears the view's loginPending flag, so the next activity resume is
 * not reported as an abandoned login.
 */
package app.novel.guide.popup;

import app.discovery.novel.listener.NovelLogger;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.image.cache2.RequestCallback;

/**
 * Second login-event callback, registered next to LoginEventSubscriber; both log under
 * LoginGuideView.TAG.
 */
public class LoginEventTracker implements RequestCallback {
    public final LoginGuideView guideView;

    @Override
    public void onEvent(Object event) {
        ShelfItemBase shelfItemBase = (ShelfItemBase) event
                ;
        NovelLogger.logDebugWithTag(LoginGuideView.TAG, "onLoginEvent");
        if (shelfItemBase != null) {
            guideView.loginPending = false;
        }
    }

    public LoginEventTracker(LoginGuideView guideView) {
        this.guideView = guideView;
    }
}
