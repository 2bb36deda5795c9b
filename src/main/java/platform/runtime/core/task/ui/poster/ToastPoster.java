package platform.runtime.core.task.ui.poster;

import app.novel.freeadauth.AuthTipsToast;
public class ToastPoster {

    /** Shows the tips toast on the main thread (its view and timers belong there). */
    public static void post(AuthTipsToast authTipsToast) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(authTipsToast);
    }
}
