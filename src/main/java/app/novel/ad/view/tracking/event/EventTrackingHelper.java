package app.novel.ad.view.tracking.event;

import app.update.ShelfStatsTask;
public class EventTrackingHelper {

    public static /*?*/Object getPreferenceKey() { // GEN
        return null;
    }
    public static void submit(ShelfStatsTask a0, String a1, int a2) { // GEN
        
    }
}
