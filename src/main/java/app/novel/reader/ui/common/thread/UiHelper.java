package app.novel.reader.ui.common.thread;

import app.novel.reader.ui.ad.chaptertail.AdRequestParams;
import app.novel.reader.ui.ad.chaptertail.HideAdRunnable;
import app.novel.reader.ui.ad.chaptertail.ShowAdRunnable;
public class UiHelper {

    public static void postToMain(AdRequestParams adRequestParams) {
    }

    public static void postToMain(HideAdRunnable hideAdRunnable) {
    }

    public static void postToMain(ShowAdRunnable showAdRunnable) {
    }
}
