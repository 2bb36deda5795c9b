package app.novel.ad.view.tracking.event;

import android.view.View;
public class NovelEventTracker {

    public static void attachView(View a0) { // GEN
        
    }
    public static void trackEvent(String a0, String a1, String a2, String a3, /*?*/Object a4, /*?*/Object a5, /*?*/Object a6) { // GEN
        
    }
}
