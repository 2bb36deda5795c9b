package platform.runtime.core.task.ui.poster;

import app.novel.freeadauth.AuthTipsToast;
public class ToastPoster {

    public static void post(AuthTipsToast authTipsToast) {
    }
}
