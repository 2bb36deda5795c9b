package app.novel.ad.view.tracking.event;

import android.app.Activity;
public class TopActivityHolder {

    public static Activity topActivity;

    public static Activity getTopActivity() {
        return topActivity;
    }
}
