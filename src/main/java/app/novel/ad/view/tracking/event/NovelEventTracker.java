package app.novel.ad.view.tracking.event;

import android.view.View;

/**
 * The book store page's event helpers under the name it uses (see NovelEventCenter): its statistics events
 * (source, type, page, value, ...) and the note that its view was made.
 */
public class NovelEventTracker extends NovelEventCenter {

    /** A statistics event of the page (source, type, page, value and three extras). */
    public static void trackEvent(String source, String type, String page, String value, Object ext1, Object ext2,
            Object ext3) {
        reportEvent(source, type, page, value, ext1, ext2, ext3);
    }

    /** Notes (as a statistics event) that the page's view was made. */
    public static void attachView(View view) {
        reportEvent("attach_view", view == null ? "" : view.getClass().getSimpleName());
    }
}
