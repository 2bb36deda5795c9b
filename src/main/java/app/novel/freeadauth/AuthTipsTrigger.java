package app.novel.freeadauth;

/** What the ad-free authorization tips toast's taps do: the picture opens the authorization offer, the cross closes. */
public class AuthTipsTrigger {

    public AuthTipsTrigger(AuthTipsToast toast) {
    }

    /** The toast goes (its timers stop). */
    public void dismiss() {
        if (AuthTipsUtil.toastTimer != null) {
            AuthTipsUtil.toastTimer.cancel();
        }
    }

    /** The tip's picture was tapped: the toast goes and the ad-free authorization dialog opens. */
    public void showAuthGuide() {
        dismiss();
        AuthTipsUtil.startAuthGuide();
    }

    /** The tip's close button. */
    public void close() {
        dismiss();
    }
}
