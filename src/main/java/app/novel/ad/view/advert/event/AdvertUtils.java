package app.novel.ad.view.advert.event;

/**
 * Monitoring of the reader's image ads.
 */
public class AdvertUtils {

    /** Sends the ad's monitoring url (nothing for an empty one). */
    public static void sendStatistic(String text) {
        if (!android.text.TextUtils.isEmpty(text)) {
            app.novel.util.NovelUtils.sendStatistic(text);
        }
    }

    /** An ad event of the reader's image ad: the ad's command with its extras, for the chapter. */
    public static void sendAdEvent(String command, String threshold, String extra, String chapterId) {
        app.novel.ad.view.tracking.event.NovelEventCenter.reportEvent("ad", "event", command, threshold, extra, chapterId);
        if (!android.text.TextUtils.isEmpty(command)) {
            app.novel.util.NovelUtils.sendStatistic(command);
        }
    }
}
