package base.novel.sdk.ad.view.tracking;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.novel.ad.view.tracking.event.NovelEventCenter;

/** Ad click/show statistics and the night tint of ad pictures. */
public class AdClickTracker {

    /** Darkens a picture for night mode. */
    public static final ColorFilter nightColor = new PorterDuffColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);

    public static ColorFilter getNightColor() {
        return nightColor;
    }

    public static void reportAdEvent(Object obj, String text, String text2, String text3, String text4, Object obj5, String text6) {
        NovelEventCenter.reportEvent(obj, text, text2, text3, text4, obj5, text6);
    }
}
