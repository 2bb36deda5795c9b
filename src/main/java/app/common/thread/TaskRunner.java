package app.common.thread;

import app.novel.ChapterIndexRunnable;
import app.novel.tts.playback.SendCommandTask;
import ad.banner.countdown.CountDownStarter;
import app.novel.pay.listener.PayMultiUpdateTask;
import ad.banner.countdown.BannerLoadTask;
import app.novel.pay.listener.NetworkErrorToast;
import app.novel.tts.playback.PlayFromJsonTask;
import app.common.thread.TaskRunner;
public class TaskRunner {

    public Object context;

    public static Object getContext(TaskRunner inst) {
        return inst.context;
    }

    public static void execute(PlayFromJsonTask playFromJsonTask) {
    }

    public static void execute(Runnable runnable) {
    }

    public static void execute(SendCommandTask sendCommandTask) {
    }

    public static void logException(Exception exception) {
    }

    public static void post(BannerLoadTask bannerLoadTask) {
    }

    public static void post(CountDownStarter countDownStarter) {
    }

    public static void postRunnable(NetworkErrorToast networkErrorToast) {
    }

    public static void postRunnable(PayMultiUpdateTask payMultiUpdateTask) {
    }

    public static Object runTask(Runnable runnable, String text, int value) {
        return null;
    }

    public static void postDelayed(ChapterIndexRunnable chapterIndexRunnable, String text, int value) {
    }
}
