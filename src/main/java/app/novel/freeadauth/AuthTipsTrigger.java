package app.novel.freeadauth;

import bridge.impl.AppContextHolder;

public class AuthTipsTrigger {

    public void dismiss() {
        // Cancels the timer of the latest tips toast; toastTimer must already be set.
        AuthTipsUtil.toastTimer.cancel();

    }


    public void showAuthGuide() {
        AuthTipsUtil.toastTimer.cancel();
        AppContextHolder.getCurrentActivity();

    }

    public AuthTipsTrigger(AuthTipsToast toast) {}

    public void close() {
    }
}
